/*
 * Ties SwipeBackHelper to the lifecycle of the wrapped activity: onCreate registers it and turns
 * off the right-swipe back gesture, onPostCreate passes the saved state through, and onDestroy
 * releases it, each after the superclass callback has run.
 */
package com.talvilia.box.blind.config;

import android.app.Activity;
import android.os.Bundle;

import com.pelronex.frame.bijection.ActivityLifeCycleDelegate;
import com.jude.swipbackhelper.SwipeBackHelper;

public class ActivityDelegate extends ActivityLifeCycleDelegate {
    public ActivityDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        SwipeBackHelper.onCreate(getActivity());
        SwipeBackHelper.getCurrentPage(getActivity())
                .setSwipeBackEnable(false);//禁止右划返回手势
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(getActivity());
    }

    @Override
    public void onPostCreate(Bundle saved) {
        super.onPostCreate(saved);
        SwipeBackHelper.onPostCreate(getActivity());
    }

}
