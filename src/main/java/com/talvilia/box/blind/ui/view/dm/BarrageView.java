/*
 * Runs two chains of posts on one main-thread handler: showNext adds one view per item and
 * reschedules itself, while moveAll places every flying view each frame until none remain. flying
 * and startTimes are parallel lists, matched by index. Setters and setData go before start().
 */
package com.talvilia.box.blind.ui.view.dm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Danmaku: the items of setData fly one by one from the right edge to the left on one of
 * displayLines rows, each for animationTime ms, a random min..max interval apart; with repeat on
 * the list starts over at its end. The host forwards onResume/onPause/onDestroy. Items are moved
 * by a frame task on the main handler.
 */
public class BarrageView extends RelativeLayout {
    private static final long FRAME = 16L;

    public interface ViewHolder {
        View getItemView(Context context, Object item, int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final List<View> flying = new ArrayList<>();
    private final List<Long> startTimes = new ArrayList<>();
    private List<?> data = new ArrayList<>();
    private ViewHolder viewHolder;
    private boolean repeat;
    private int displayLines = 1;
    private long minIntervalTime = 1000;
    private long maxIntervalTime = 3000;
    private long animationTime = 6000;
    private int index;
    private int lastLine = -1;
    private boolean started;
    private boolean paused;
    private long pausedAt;

    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    private final Runnable moveFrame = new Runnable() {
        @Override
        public void run() {
            moveAll();
        }
    };

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<?> data, ViewHolder viewHolder) {
        // The list is copied, so later changes to the caller's list do not reach the running
        // danmaku.
        this.data = new ArrayList<>(data);
        this.viewHolder = viewHolder;
        index = 0;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setDisplayLines(int displayLines) {
        // Keeps at least one row, since random.nextInt in showNext needs a positive bound and the
        // height is divided by this count.
        this.displayLines = Math.max(1, displayLines);
    }

    public void setMinIntervalTime(long minIntervalTime) {
        this.minIntervalTime = minIntervalTime;
    }

    public void setMaxIntervalTime(long maxIntervalTime) {
        this.maxIntervalTime = maxIntervalTime;
    }

    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    public void start() {
        // While paused, onResume first shifts the start times; the showNext it posts is removed
        // just below, so only one showNext chain runs.
        if (paused) {
            onResume();
        }
        started = true;
        paused = false;
        handler.removeCallbacks(showNext);
        handler.post(showNext);
    }

    public void onResume() {
        if (!started || !paused) {
            return;
        }
        paused = false;
        // The pause does not count as flying time.
        long pause = SystemClock.uptimeMillis() - pausedAt;
        for (int i = 0; i < startTimes.size(); i++) {
            startTimes.set(i, startTimes.get(i) + pause);
        }
        handler.post(showNext);
        handler.post(moveFrame);
    }

    public void onPause() {
        if (paused) {
            return;
        }
        paused = true;
        pausedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(showNext);
        handler.removeCallbacks(moveFrame);
    }

    public void onDestroy() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        flying.clear();
        startTimes.clear();
        removeAllViews();
    }

    private void showNext() {
        if (!started || paused || data.isEmpty() || viewHolder == null) {
            return;
        }
        // At the end of the list the chain stops here, or starts over at the first item when
        // repeat is on.
        if (index >= data.size()) {
            if (!repeat) {
                return;
            }
            index = 0;
        }
        if (getWidth() == 0) {
            // Not laid out yet: try again shortly.
            handler.postDelayed(showNext, minIntervalTime);
            return;
        }
        View item = viewHolder.getItemView(getContext(), data.get(index), index);
        index++;
        int line = random.nextInt(displayLines);
        // With several rows, the same row twice is avoided: with 3 rows, last row 1 and a draw of
        // 1 gives row 2; from 2 it wraps to 0.
        if (displayLines > 1 && line == lastLine) {
            line = (line + 1) % displayLines;
        }
        lastLine = line;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Rows split the height evenly: height 300 and 3 rows put row 2 at 200 px down.
        lp.topMargin = line * getHeight() / displayLines;
        item.setTranslationX(getWidth());
        addView(item, lp);
        flying.add(item);
        startTimes.add(SystemClock.uptimeMillis());
        // The first flying view restarts the frame loop, which ends itself whenever the list
        // empties; with more views it is already running.
        if (flying.size() == 1) {
            handler.post(moveFrame);
        }
        // Wait is uniform in [min, max): 1000 and 3000 with a draw of 0.25 gives 1500 ms; max not
        // above min gives exactly min.
        long gap = maxIntervalTime > minIntervalTime ? (long) (random.nextDouble() * (maxIntervalTime - minIntervalTime)) : 0;
        handler.postDelayed(showNext, minIntervalTime + gap);
    }

    private void moveAll() {
        long now = SystemClock.uptimeMillis();
        for (int i = flying.size() - 1; i >= 0; i--) {
            View item = flying.get(i);
            float done = (now - startTimes.get(i)) / (float) animationTime;
            if (done >= 1) {
                flying.remove(i);
                startTimes.remove(i);
                removeView(item);
            } else {
                // Linear from the right edge (done 0, x = width) to fully past the left (done 1, x
                // = -itemWidth): width 1000, item 200, done 0.5 gives 400.
                item.setTranslationX(getWidth() - done * (getWidth() + item.getWidth()));
            }
        }
        if (!flying.isEmpty()) {
            handler.postDelayed(moveFrame, FRAME);
        }
    }
}
