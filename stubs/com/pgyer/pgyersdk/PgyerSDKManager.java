/*
 * Stand-in for the Pgyer SDK (com.pgyer.pgyersdk). The distribution service is not rebuilt: the
 * version check always finds no newer build, reported exceptions go to Logcat, and starting the
 * SDK does nothing.
 */
package com.pgyer.pgyersdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pgyer.pgyersdk.callback.CheckoutCallBack;

public final class PgyerSDKManager {

    private PgyerSDKManager() {
    }

    public static void checkVersionUpdate(Context context, final CheckoutCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onNonentityVersionExist("no newer version");
            }
        });
    }

    public static void reportException(Exception e) {
        Log.e("PgyerSDKManager", "reported exception", e);
    }

    public static class Init {
        public Init setContext(Application application) {
            return this;
        }

        public void start() {
        }
    }
}
