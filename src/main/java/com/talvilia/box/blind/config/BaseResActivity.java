/*
 * Base AppCompat activity that pins the font scale at 1, swallows left and right D-pad keys and
 * modifier keys, wraps its context through MultiLanguages, and releases its one Rx subscription
 * when destroyed. Subclasses assign subscribe, and onDestroy unsubscribes it only if it is still
 * active.
 */
package com.talvilia.box.blind.config;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.language.MultiLanguages;

import rx.Subscription;

public abstract class BaseResActivity extends AppCompatActivity {

    public Subscription subscribe;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips a null field or a subscription that was already released.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        /** 防止修改系统字体大小，而导致应用的字体大小改变问题 */
        if (newConfig.fontScale != 1){
            // Called only for its side effect of resetting the configuration before the superclass
            // handles the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 防止修改系统字体大小，而导致应用的字体大小改变问题
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) {
            android.content.res.Configuration configuration = new  android.content.res.Configuration();
            // setToDefaults gives fontScale 1 and clears the other fields, and updateConfiguration
            // applies this to the same Resources object, so later calls see scale 1 and skip this
            // branch.
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 禁用遥控左键右键及修饰键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.e("onKeyDown",event.getKeyCode()+"===");
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                || KeyEvent.isModifierKey(event.getKeyCode())) {
            // Returning true consumes the event, so focused views never receive it; every key code
            // is logged before this check.
            return true;/*禁用左右键*/
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        /** 绑定语种 */
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }
}
