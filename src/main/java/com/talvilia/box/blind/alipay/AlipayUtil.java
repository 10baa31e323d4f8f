package com.talvilia.box.blind.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.talvilia.box.blind.config.JLog;

import java.util.Map;

/**
 * Alipay payment (the twin of WeChatPayForUtil): hands the signed order string from the server
 * to the Alipay SDK on a worker thread and reports its answer on the main thread. resultStatus
 * "9000" is paid, "6001" cancelled by the user; anything else is an error with that code.
 */
public class AlipayUtil {
    private static final String PAID = "9000";
    private static final String CANCELLED = "6001";

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface AliPayListener {
        void onPaySuccess();

        void onPayError(int code, String msg);

        void onPayCancel();
    }

    private AlipayUtil(Activity activity) {
        this.activity = activity;
    }

    public static AlipayUtil getInstance(Activity activity) {
        return new AlipayUtil(activity);
    }

    public void startAliPay(final String orderInfo, final AliPayListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                JLog.e("支付宝支付结果：" + result);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        if (PAID.equals(status)) {
                            listener.onPaySuccess();
                        } else if (CANCELLED.equals(status)) {
                            listener.onPayCancel();
                        } else {
                            int code;
                            try {
                                code = Integer.parseInt(status);
                            } catch (NumberFormatException e) {
                                code = -1;
                            }
                            listener.onPayError(code, result.get("memo"));
                        }
                    }
                });
            }
        }).start();
    }
}
