/*
 * Creates a WeChat API instance for the app id on each received broadcast and discards it.
 */
package com.talvilia.box.blind.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//监听微信注册
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
    }
}
