/*
 * Turns a count of seconds since the epoch into date text: each public method hands its pattern to
 * format, which builds a new formatter for that call with the China locale and the device's
 * default time zone.
 */
package com.talvilia.box.blind.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts from ten-digit (seconds) timestamps.
 */
public class SdfUtils {
    /**
     * Day only, used to tell whether something was saved today.
     */
    public static SimpleDateFormat talvilia_sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private static String format(String pattern, int seconds) {
        // The 1000L makes the product a long, so a count such as 1667557589 gives 1667557589000 ms
        // instead of overflowing int.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /**
     * e.g. "2022.11.04"
     */
    public static String tenStamp2str4(int seconds) {
        return format("yyyy.MM.dd", seconds);
    }

    /**
     * e.g. "11月04日 18:26"
     */
    public static String tenStamp2str6(int seconds) {
        return format("MM月dd日 HH:mm", seconds);
    }

    /**
     * e.g. "2022-11-04 18:26:29"
     */
    public static String tenStamp2str7(int seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds);
    }

    /**
     * e.g. "11-04 18:26"
     */
    public static String tenStamp2str8(int seconds) {
        return format("MM-dd HH:mm", seconds);
    }
}
