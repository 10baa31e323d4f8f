/*
 * Stand-in for the Pangle ad SDK's TTAdSdk (com.bytedance.sdk.openadsdk). The ad service is not
 * rebuilt: init reports success (there is nothing to set up), and every ad load answers the
 * listener's onError, so no ad is ever served.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    /** Error code given to ad loads: there is no ad service. */
    private static final int NO_AD = -1;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager() {
            @Override
            public TTAdNative createAdNative(Context context) {
                return new TTAdNative() {
                    @Override
                    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(NO_AD, "no ad: the ad service is not available");
                            }
                        });
                    }
                };
            }
        };
    }
}
