/*
 * Makes an activity's status bar see-through, with the content laid out beneath it; with() only
 * wraps the activity, and init() changes its window.
 */
package com.talvilia.box.blind.ui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar: transparent, with the layout drawn underneath it. Screens then pad their
 * top by JUtils.getStatusBarHeight(). Use as StatusBarUtil.with(activity).init().
 */
public class StatusBarUtil {
    private final Activity mActivity;

    private StatusBarUtil(Activity activity) {
        mActivity = activity;
    }

    public static StatusBarUtil with(Activity activity) {
        return new StatusBarUtil(activity);
    }

    public void init() {
        Window window = mActivity.getWindow();
        // Translucent status would override the colour set below, so it is cleared;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // ORing into the current flags keeps any set earlier, such as a light status bar;
        // LAYOUT_FULLSCREEN puts content under the bar and LAYOUT_STABLE keeps the insets steady.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
