/*
 * Base list activity that carries the same app-status check as the toolbar base. Here onCreate and
 * onNewIntent only call the superclass, so checkKillApp runs only when a subclass calls it. On
 * status -1, protectApp starts MainActivity with key_home_action 12 but, unlike the toolbar base,
 * leaves this activity running.
 */
package com.talvilia.box.blind.config;

import android.content.Intent;
import android.os.Bundle;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.talvilia.box.blind.ui.function.MainActivity;

public abstract class BaseMyListActivity<T extends BeamListActivityPresenter,M> extends BeamListActivity<T,M> {


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    // 判断APP是否被杀，被杀则重启
    public void checkKillApp() {
        BaseApplication app = BaseApplication.getInstance();
        int status = app.getmAppStatus();
        // Status values other than 2, -1 and 1 match no case and do nothing; 2 and 1 only log.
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
        Intent intent = new Intent(BaseMyListActivity.this, MainActivity.class);
        intent.putExtra("key_home_action",12 );
        startActivity(intent);
    }
}
