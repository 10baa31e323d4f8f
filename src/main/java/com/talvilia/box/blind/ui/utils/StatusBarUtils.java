/*
 * Paints the status bar one colour and picks the icon shade from that colour's luminance through
 * StatusBarUtilsss.
 */
package com.talvilia.box.blind.ui.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

/**
 * A solid status bar colour; on a light colour the status bar icons turn dark.
 */
public class StatusBarUtils {

    public static void setStatusBar(Activity activity, @ColorInt int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Luminance runs from 0 (black) to 1 (white); white at 1.0 gets dark icons, black at 0
        // light ones.
        if (ColorUtils.calculateLuminance(color) > 0.5) {
            StatusBarUtilsss.setDarkMode(activity);
        } else {
            StatusBarUtilsss.setLightMode(activity);
        }
    }
}
