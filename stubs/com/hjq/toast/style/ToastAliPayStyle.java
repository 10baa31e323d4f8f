/*
 * Stand-in for the hjq Toast library's ToastAliPayStyle (com.hjq.toast): the style handed to
 * ToastUtils.init; it holds nothing, since the system toast look is used.
 */
package com.hjq.toast.style;

import android.content.Context;

public class ToastAliPayStyle {

    public ToastAliPayStyle(Context context) {
    }
}
