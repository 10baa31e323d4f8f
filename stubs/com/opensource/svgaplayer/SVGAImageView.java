/*
 * Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer): an ImageView showing an
 * SVGADrawable. The renderer is not rebuilt, so playing does not wait for the frames: right after
 * start (posted on the main thread) the callback gets the last frame's onStep, and, when a
 * finite loop count is set, onFinished. With loops 0 (endless) it is never finished.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private int loops;
    private SVGACallback callback;
    private boolean clearsAfterStop;
    private boolean clearsAfterDetached;
    private boolean playing;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable play = new Runnable() {
        @Override
        public void run() {
            if (!playing || !(getDrawable() instanceof SVGADrawable)) {
                return;
            }
            int frames = ((SVGADrawable) getDrawable()).videoItem.frames;
            if (callback != null) {
                callback.onStep(Math.max(frames - 1, 0), 1.0);
            }
            if (loops > 0) {
                playing = false;
                if (callback != null) {
                    callback.onFinished();
                }
                if (clearsAfterStop) {
                    clear();
                }
            }
        }
    };

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(new SVGADrawable(videoItem, new SVGADynamicEntity()));
    }

    public void startAnimation() {
        handler.removeCallbacks(play);
        playing = true;
        handler.post(play);
    }

    /** With andPlay the animation plays from that frame; without, it stops there. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) {
            startAnimation();
        } else {
            playing = false;
            handler.removeCallbacks(play);
        }
    }

    public void stopAnimation() {
        playing = false;
        handler.removeCallbacks(play);
        if (clearsAfterStop) {
            clear();
        }
    }

    public void clear() {
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        playing = false;
        handler.removeCallbacks(play);
        if (clearsAfterDetached) {
            clear();
        }
    }
}
