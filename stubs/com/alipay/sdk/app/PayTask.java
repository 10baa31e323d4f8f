/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The served SDK talks to
 * Alipay's own servers, which can't be had here, so this cashier never takes money: every payment
 * answers unpaid, as a user who leaves the cashier without paying ("6001").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
