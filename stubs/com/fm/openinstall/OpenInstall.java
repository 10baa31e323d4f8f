/*
 * Stand-in for the OpenInstall attribution SDK (com.fm.openinstall). The attribution service is
 * not rebuilt: the install query reports empty data (no channel, no parameters), a wake-up is
 * never recognised, and init, debug and register reports do nothing.
 */
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {

    private OpenInstall() {
    }

    public static void setDebug(boolean debug) {
    }

    public static void init(Context context, Configuration configuration) {
    }

    public static void getInstall(final AppInstallAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(new AppData("", ""));
            }
        });
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
    }

    public static void reportRegister() {
    }

    public static void reportEffectPoint(String pointId, long value) {
    }
}
