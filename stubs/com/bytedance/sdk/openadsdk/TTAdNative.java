/*
 * Stand-in for the Pangle ad SDK's TTAdNative (com.bytedance.sdk.openadsdk): loads a full-screen
 * video ad and tells the listener.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener);
}
