/*
 * Shows one ProgressDialog per delegate: the dialog is created lazily for the Activity and then
 * reused, with only its message changed on each call.
 */
package com.pelronex.frame.delegage;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * 默认的界面扩展：第一次 showProgressDialog 时创建 mProgressDialog，之后复用
 */
public class DefaultViewExpansionDelegate extends ViewExpansionDelegate {

    private final Activity mActivity;
    public Dialog mProgressDialog;

    public DefaultViewExpansionDelegate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void showProgressDialog(String title) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
        }
        ((ProgressDialog) mProgressDialog).setMessage(title);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing before the first show or once the dialog is already dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
