package com.talvilia.box.blind.config;

import android.util.Log;

import com.talvilia.box.blind.BuildConfig;

/**
 * App log: writes to logcat under one tag, only in debug builds.
 */
public class JLog {
    private static final String TAG = "JLog";

    public static void e(String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (BuildConfig.DEBUG) {
            Log.w(TAG, msg);
        }
    }
}
