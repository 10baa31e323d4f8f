package com.talvilia.box.blind;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

import backend.State;

/**
 * For tests of the paid path only: an Alipay cashier where the user pays. It marks the stand-in
 * server's order for this order string paid, then answers "9000".
 * Use with {@code @Config(shadows = PaidCashier.class, instrumentedPackages = "com.alipay.sdk.app")}.
 */
@Implements(PayTask.class)
public class PaidCashier {

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (Host.server.state) {
            for (State.PayOrder p : Host.server.state.payOrders.values()) {
                if (p.ok.equals(orderInfo)) p.paid = true;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        return result;
    }
}
