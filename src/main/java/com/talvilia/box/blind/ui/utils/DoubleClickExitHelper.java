/*
 * Turns the back key into a two-step exit: onKeyDown compares the current time with the time of
 * the last press that showed the hint.
 */
package com.talvilia.box.blind.ui.utils;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Back pressed once shows a hint; pressed again within two seconds closes the activity.
 */
public class DoubleClickExitHelper {
    private static final long EXIT_TIME = 2000L;
    private final Activity mActivity;
    private final String mTip;
    /**
     * This starts at 0, so the first press always shows the hint.
     */
    private long mLastTime;

    public DoubleClickExitHelper(Activity activity, String tip) {
        mActivity = activity;
        mTip = tip;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - mLastTime < EXIT_TIME) {
            mActivity.finish();
        } else {
            mLastTime = now;
            JUtils.Toast(mTip);
        }
        // Every back press is consumed, and other keys return false so the activity handles them.
        return true;
    }
}
