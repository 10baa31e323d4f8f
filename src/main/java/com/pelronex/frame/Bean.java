/*
 * Keeps the app-wide Context and the Activity lifecycle delegate provider in static fields, set
 * from the Application through init and setActivityLifeCycleDelegateProvider.
 * BeamAppCompatActivity asks createActivityLifeCycleDelegate for a delegate in its onCreate, so an
 * Activity created before the provider is set gets none. AbsModel reads getContext when it builds
 * a model.
 */
package com.pelronex.frame;

import android.app.Activity;
import android.content.Context;

import com.pelronex.frame.base.activity.BeamBaseActivity;
import com.pelronex.frame.bijection.ActivityLifeCycleDelegate;
import com.pelronex.frame.bijection.ActivityLifeCycleDelegateProvider;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.pelronex.frame.delegage.ViewExpansionDelegate;

/**
 * 框架入口：在 Application 中初始化，并设置 Activity 生命周期代理
 */
public class Bean {

    private static Context sContext;
    private static ActivityLifeCycleDelegateProvider sDelegateProvider;

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * init 传入的 Context，之前为 null
     */
    public static Context getContext() {
        return sContext;
    }

    public static void setActivityLifeCycleDelegateProvider(ActivityLifeCycleDelegateProvider provider) {
        sDelegateProvider = provider;
    }

    /**
     * 没有设置 provider 时返回 null
     */
    public static ActivityLifeCycleDelegate createActivityLifeCycleDelegate(Activity activity) {
        return sDelegateProvider == null ? null : sDelegateProvider.createActivityLifeCycleDelegate(activity);
    }

    /**
     * Returns a new DefaultViewExpansionDelegate on every call, so no dialog state is shared
     * between Activities.
     */
    public static ViewExpansionDelegate createViewExpansionDelegate(BeamBaseActivity activity) {
        return new DefaultViewExpansionDelegate(activity);
    }
}
