/*
 * Stand-in for SwipeBackHelper's SwipeBackPage (com.jude.swipbackhelper): whether a page may be
 * closed by swiping. No gesture is built, so the flag is only kept.
 */
package com.jude.swipbackhelper;

public class SwipeBackPage {

    private boolean swipeBackEnable = true;

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }
}
