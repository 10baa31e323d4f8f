/*
 * Base toolbar activity that reads the application status from BaseApplication both when created
 * and when given a new intent. Status -1 starts MainActivity with key_home_action set to 12 and
 * finishes this activity. Statuses 2 and 1 only log, and any other value does nothing.
 */
package com.talvilia.box.blind.config;

import android.content.Intent;
import android.os.Bundle;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.Presenter;
import com.talvilia.box.blind.ui.function.MainActivity;

public abstract class BaseMyActivity<T extends Presenter> extends BeamToolBarActivity<T> {


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs after super.onNewIntent, so a reused instance is checked again each time it
        // receives a new intent.
        checkKillApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkKillApp();

    }

    // 判断APP是否被杀，被杀则重启
    public void checkKillApp() {
        BaseApplication app = BaseApplication.getInstance();
        int status = app.getmAppStatus();
        switch (status) {
            case 2://应用正常启动
                JLog.e("STATUS_NORMAL");
                break;
            case -1://应用资源未初始化，被回收或者拉活
                JLog.e("STATUS_FORCE_KILLED");
                protectApp();
                break;
            case 1://应用组件未初始化或者异常，被回收，用户重新点击icon启动
                JLog.e("STATUS_KICK_OUT");
                break;
        }
    }

    /**
     * 该app被系统强制杀死,park保护，即重启app
     */
    protected void protectApp() {
        Intent intent = new Intent(BaseMyActivity.this, MainActivity.class);
        intent.putExtra("key_home_action",12 );
        startActivity(intent);
        finish();
    }
}
