/*
 * Stand-in for SVGAPlayer's DefaultLogCat (com.opensource.svgaplayer): writes the player's errors
 * to Logcat.
 */
package com.opensource.svgaplayer.utils.log;

import android.util.Log;

public class DefaultLogCat {

    public void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
