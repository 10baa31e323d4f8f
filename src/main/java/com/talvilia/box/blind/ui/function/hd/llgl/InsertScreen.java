/*
 * Loads one full-screen video ad through the ad SDK and shows it as soon as its video is cached.
 * Init must run first because it stores the context and creates the TTAdNative that loadAd uses,
 * and each call starts a new preload request. When the ad material arrives, the load callback
 * keeps the ad and attaches interaction and download listeners to it. The cached callback then
 * plays the ad on the stored context, which must be an Activity. Only a completed play posts an
 * RxBus event, and every other callback only logs or updates a flag.
 */
package com.talvilia.box.blind.ui.function.hd.llgl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.JUtils;

public class InsertScreen {

    /**
     * The single instance keeps mContext in a static reference, which is why the lint warning
     * about static field leaks is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static InsertScreen _Instance;
    private final String TAG = "csj-InsertScreen";
    //用于标记是否有广告缓存
    private boolean mIsLoaded = false;
    /**
     * Holds the most recent ad from onFullScreenVideoAdLoad, and each new load replaces it.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    private Context mContext;
    private TTAdNative mTTAdNative;
    /**
     * Set true on the first onDownloadActive callback and reset to false by onIdle.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Creates the instance on the first call only, so later calls get the same object with
     * whatever context and native the last Init stored.
     */
    public static InsertScreen Inst() {
        if (_Instance == null)
            _Instance = new InsertScreen();
        return _Instance;
    }

    /**
     * ctx must be an Activity, because onFullScreenVideoCached casts it to one before showing the
     * ad. orientation is passed unchanged into the AdSlot.
     */
    public void Init(Context ctx, String codeId, int orientation) {
        mContext = ctx;
        // Must be assigned before loadAd, which calls loadFullScreenVideoAd on this object.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        loadAd(codeId, orientation);
    }

    /**
     * 主动请求广告：loadFullScreenVideoAd调用、TTFullScreenVideoAd配置等
     */
    private void loadAd(String codeId, int orientation) {
        //step2:创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求为预加载
                .setOrientation(orientation)//期望视频的播放方向
                .build();
        //step3:创建全屏广告监听器,加载全屏广告并展示
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // A load error is logged and its message shown as a toast. Nothing retries the
            // request, so no ad appears until Init is called again.
            @Override
            public void onError(int code, String message) {
                JLog.e(TAG + "Callback --> onError: " + code + ", " + message);
                JUtils.Toast(message);
            }

            // This no-argument variant only logs, while the overload that receives the ad is the
            // one that shows it.
            @Override
            public void onFullScreenVideoCached() {
                JLog.e(TAG + " onFullScreenVideoCached");
            }

            //视频广告素材加载到，如title,视频url等,播放视频广告
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                JLog.e("csj-InsertScreenCallback --> onFullScreenVideoAdLoad " + "广告类型：" + getAdType(ad.getFullVideoAdType()) + "===");
                // Stored before the listeners are attached. mIsLoaded is cleared because the video
                // itself is not cached yet, and it turns true only in the cached callback.
                mttFullVideoAd = ad;
                mIsLoaded = false;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    //广告展示
                    @Override
                    public void onAdShow() {
                        JLog.e("csj-InsertScreenCallback --> FullVideoAd show");
                    }

                    //广告下载栏点击
                    @Override
                    public void onAdVideoBarClick() {
                        JLog.e("csj-InsertScreenCallback --> FullVideoAd bar click");
                    }

                    //广告点击叉叉关闭
                    @Override
                    public void onAdClose() {
                        JLog.e("csj-InsertScreenCallback --> FullVideoAd close");
                    }

                    //视频播放完成
                    @Override
                    public void onVideoComplete() {
                        JLog.e("csj-InsertScreenCallback --> FullVideoAd complete");
                        // Only a finished video publishes the "EVENT_CSJ_VIDEO_STATE" event with
                        // code 1. Closing or skipping the ad only logs, so subscribers hear
                        // nothing in those cases.
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CSJ_VIDEO_STATE").setCode(1));
                    }

                    @Override
                    public void onSkippedVideo() {
                        JLog.e("csj-InsertScreenCallback --> FullVideoAd skipped");
                    }
                });
//素材的下载状态更新事件
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    //当弹出框弹出并且正在下载的时候[下载中]
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        JLog.e("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // Progress callbacks repeat during a download, and the flag stays true
                        // across them until onIdle clears it.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    //下载暂停
                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        JLog.e("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    //下载失败
                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        JLog.e("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    //下载成功
                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        JLog.e("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    //安装完成
                    @Override
                    public void onInstalled(String fileName, String appName) {
                        JLog.e("onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }

            //广告素材加载到且视频下载完成
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                JLog.e("Callback --> onFullScreenVideoCached");
                // Marks the cached ad as ready just before it is shown.
                mIsLoaded = true;
                //视频缓存完成后展示广告
                ad.showFullScreenVideoAd(((Activity) mContext), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }
        });
    }

    /**
     * 返回全屏视频广告类型的描述文字
     *
     * @param type 广告类型
     */
    private String getAdType(int type) {
        // Maps the SDK's type code to a label used only in the load log. For example, type 1 gives
        // the Playable label ending in "type=1", and an unlisted code such as 5 falls to the
        // default label ending in "type=5".
        switch (type) {
            case 0:
                return "普通全屏视频，type=" + type;
            case 1:
                return "Playable全屏视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            case 3:
                return "直播流，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }

}
