package com.talvilia.box.blind.ui.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hjq.toast.ToastUtils;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.function.login.LoginMenuActivity;

/**
 * App-wide helpers: toasts (also from worker threads), server error codes to messages, sizes, and
 * sending a signed-out user to the login screen.
 */
public class JUtils {
    private static Context mContext;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void initialize(Application app) {
        mContext = app.getApplicationContext();
    }

    public static void Toast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.show(msg);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(msg);
                }
            });
        }
    }

    /**
     * A failure status code (see MainActivityPresenter) is shown as its message.
     */
    public static void Toast(int code) {
        ToastError(code);
    }

    /**
     * code is a server err, an HTTP status, 0/-1 when the request never got an answer,
     * URLConstant.JSON_ERROR for a reply that failed to parse, or 345 when a points item is chosen
     * for exchange.
     */
    public static void ToastError(int code) {
        String msg;
        if (code == 0 || code == -1) {
            msg = mContext.getString(R.string.util_error_net);
        } else if (code == URLConstant.JSON_ERROR) {
            msg = mContext.getString(R.string.util_error_json);
        } else if (code == 401) {
            msg = mContext.getString(R.string.util_error_login);
        } else if (code == 345) {
            msg = mContext.getString(R.string.util_error_zhihuan);
        } else if (code >= 500 && code < 600) {
            msg = mContext.getString(R.string.util_error_server);
        } else {
            msg = mContext.getString(R.string.util_error_code, code);
        }
        Toast(msg);
    }

    /**
     * A 401 (token refresh already failed in TokenInterceptor) opens the login screen with mode as
     * its todo; any other status is shown as an error.
     */
    public static void toLogin(Activity activity, int statusCode, int mode) {
        if (statusCode == 401) {
            LoginMenuActivity.luanchActivity(activity, mode);
        } else {
            ToastError(statusCode);
        }
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(int pxValue) {
        return (int) (pxValue / mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getStatusBarHeight() {
        int resId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? mContext.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static void copyInvitedCode(Context context, String code) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("code", code));
        Toast(context.getString(R.string.util_copy_ok));
    }
}
