/*
 * Stand-in for the flayone OAID library's MyOAID (com.flayone.oaid). The vendors' advertising-id
 * services are not rebuilt: the id given is the device's ANDROID_ID, reported later on the main
 * thread as the real lookup would be.
 */
package com.flayone.oaid;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public final class MyOAID {

    private MyOAID() {
    }

    public static void getOAID(Application application, final ResultCallBack callBack) {
        final String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onResult(id == null ? "" : id);
            }
        });
    }
}
