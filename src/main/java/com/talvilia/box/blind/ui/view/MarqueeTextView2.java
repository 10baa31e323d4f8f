package com.talvilia.box.blind.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that keeps scrolling to the left when it is wider than the view, whether or
 * not it has focus. mHandler drives the scrolling; its messages may be removed to stop it.
 */
public class MarqueeTextView2 extends AppCompatTextView {
    private static final long STEP_DELAY = 30L;
    private static final int STEP_PX = 2;

    public Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            int visible = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
            float textWidth = getPaint().measureText(getText().toString());
            if (visible <= 0 || textWidth <= visible) {
                scrollTo(0, 0);
                return;
            }
            int x = getScrollX() + STEP_PX;
            // Once the text has left on the left side, it comes in again from the right.
            scrollTo(x > textWidth ? -visible : x, 0);
            mHandler.postDelayed(this, STEP_DELAY);
        }
    };

    public MarqueeTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(null);
    }

    private void restart() {
        mHandler.removeCallbacks(scrollStep);
        scrollTo(0, 0);
        mHandler.postDelayed(scrollStep, STEP_DELAY);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called once from the TextView constructor, before mHandler exists.
        if (mHandler != null && isAttachedToWindow()) {
            restart();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(scrollStep);
        super.onDetachedFromWindow();
    }
}
