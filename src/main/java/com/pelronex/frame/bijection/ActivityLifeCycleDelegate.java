/*
 * Base for per-Activity lifecycle hooks: BeamAppCompatActivity calls onCreate, onPostCreate and
 * onDestroy after its own super calls. Each defaults to doing nothing.
 */
package com.pelronex.frame.bijection;

import android.app.Activity;
import android.os.Bundle;

/**
 * 每个 Beam Activity 的生命周期代理，由 {@link ActivityLifeCycleDelegateProvider} 创建
 */
public abstract class ActivityLifeCycleDelegate {

    private final Activity activity;

    public ActivityLifeCycleDelegate(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }
}
