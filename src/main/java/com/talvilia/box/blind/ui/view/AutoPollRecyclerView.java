package com.talvilia.box.blind.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that, once startRoll() is called, scrolls itself a little every TIME_AUTO_POLL
 * milliseconds until stopRoll(). Meant for adapters that repeat their items endlessly.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final int STEP_PX = 2;
    private long TIME_AUTO_POLL = 16;
    private boolean running;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // A tick still queued when the screen goes away stops here.
            if (running && isAttachedToWindow()) {
                scrollBy(STEP_PX, STEP_PX);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTIME_AUTO_POLL(long time) {
        TIME_AUTO_POLL = time;
    }

    public void startRoll() {
        stopRoll();
        running = true;
        postDelayed(pollTask, TIME_AUTO_POLL);
    }

    public void stopRoll() {
        running = false;
        removeCallbacks(pollTask);
    }
}
