package com.talvilia.box.blind.ui.utils;

import android.app.Activity;
import android.view.View;

/**
 * Status bar icon colour: dark icons for light backgrounds, light icons for dark ones.
 */
public class StatusBarUtilsss {

    /**
     * 设置黑色字体
     */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 设置白色字体
     */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
