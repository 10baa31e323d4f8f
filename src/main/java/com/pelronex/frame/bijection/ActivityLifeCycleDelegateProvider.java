package com.pelronex.frame.bijection;

import android.app.Activity;

/**
 * 为每个 Beam Activity 提供生命周期代理，通过 Bean.setActivityLifeCycleDelegateProvider 设置
 */
public interface ActivityLifeCycleDelegateProvider {
    ActivityLifeCycleDelegate createActivityLifeCycleDelegate(Activity activity);
}
