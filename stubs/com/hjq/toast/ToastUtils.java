/*
 * Stand-in for the hjq Toast library's ToastUtils (com.hjq.toast): init keeps the application,
 * show puts the text up as a short android.widget.Toast (call it on the main thread). The style
 * given to init is not applied; the system toast look is used.
 */
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

import com.hjq.toast.style.ToastAliPayStyle;

public final class ToastUtils {

    private static Application sApplication;

    private ToastUtils() {
    }

    public static void init(Application application, ToastAliPayStyle style) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
    }
}
