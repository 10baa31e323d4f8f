/*
 * Sets up the app once per launch, only in the main process, and offers shared services to the
 * rest of the program. onCreate exits early in any other process. In the main process it sets up
 * language tracking, the frame's activity delegates, toasts, SVGA, extra Glide decoders and the
 * update checker. Activity lifecycle callbacks track whether the app is in the foreground and
 * start or pause one looping background track depending on which screen resumes. Two HTTP clients
 * with different timeouts are built lazily and used by several JSON POST helpers, whose callbacks
 * show toasts, launch screens or fill the share info that the share_url_* builders read.
 */
package com.talvilia.box.blind.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.multidex.MultiDexApplication;

import cn.kalac.easymediaplayer.EasyMediaPlayer;
import cn.kalac.easymediaplayer.MediaManager;
import cn.kalac.easymediaplayer.handle.LoopMediaHandle;
import cn.kalac.easymediaplayer.listener.LoopMediaListener;

import com.bumptech.glide.Glide;
import com.caverock.androidsvg.SVG;
import com.pelronex.frame.Bean;
import com.pelronex.frame.base.activity.BeamBaseActivity;
import com.pelronex.frame.bijection.ActivityLifeCycleDelegate;
import com.pelronex.frame.bijection.ActivityLifeCycleDelegateProvider;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.hjq.language.MultiLanguages;
import com.hjq.language.OnLanguageListener;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.ToastAliPayStyle;
import com.kymjs.rxvolley.rx.RxBus;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGASoundManager;
import com.opensource.svgaplayer.utils.log.DefaultLogCat;
import com.opensource.svgaplayer.utils.log.SVGALogger;
import com.talvilia.box.blind.BuildConfig;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.svg.SvgDecoder;
import com.talvilia.box.blind.svg.SvgDrawableTranscoder;
import com.talvilia.box.blind.ui.function.hd.llgl.GameLlglActivity;
import com.talvilia.box.blind.ui.function.hd.poolcar.free.PoolCarFreeDetailsActivity;
import com.talvilia.box.blind.ui.function.hd.poolcar.spesa.PoolSpesaDetailsActivity;
import com.talvilia.box.blind.ui.function.home.HomeFragment;
import com.talvilia.box.blind.ui.function.home.details.BoxOpenGoodslDetailsActivity;
import com.talvilia.box.blind.ui.function.integral.details.IntegralDetailsActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.TokenInterceptor;
import com.talvilia.box.blind.ui.json.api.RequestAgent;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.json.api.RequestIntegral;
import com.talvilia.box.blind.ui.json.api.RequestMain;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.json.api.RequestPool;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.HeHeLeBean;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.model.ShareBean;
import com.talvilia.box.blind.ui.model.WakeUpBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.webp.WebpBytebufferDecoder;
import com.talvilia.box.blind.webp.WebpResourceDecoder;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.InputStream;
import java.net.Proxy;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

/**
 * Acts as its own activity-delegate provider and its own lifecycle-callback sink; onCreate
 * registers both with the frame and the platform.
 */
public class BaseApplication extends MultiDexApplication implements ActivityLifeCycleDelegateProvider, Application.ActivityLifecycleCallbacks {

    /**
     * Assigned only in onCreate after the main-process check, so in any other process getInstance
     * returns null.
     */
    private static BaseApplication instance;

    public boolean is_change_bgm() {
        return is_change_bgm;
    }

    public BaseApplication setIs_change_bgm(boolean is_change_bgm) {
        this.is_change_bgm = is_change_bgm;
        return this;
    }

    /**
     * When true, the next initMusicManager call discards the current player and builds a new one,
     * then clears this flag.
     */
    private boolean is_change_bgm;
    private String oaid = "";

    public String getOaid() {
        // Maps a null value to an empty string, so request builders never receive null.
        return oaid == null ? "" : oaid;
    }

    public BaseApplication setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public boolean isZh_Tw() {
        return isZh_Tw;
    }

    public BaseApplication setZh_Tw(boolean zh_Tw) {
        isZh_Tw = zh_Tw;
        return this;
    }

    /**
     * True when the app language tag contains "TW", for example "zh-TW". It is computed once at
     * startup and recomputed by both locale listeners.
     */
    private boolean isZh_Tw;

    /**
     * Starts at -1; this class only stores it, through the public field or the chained setter.
     */
    public int mAppStatus = -1;

    public int getmAppStatus() {
        return mAppStatus;
    }

    public BaseApplication setmAppStatus(int mAppStatus) {
        this.mAppStatus = mAppStatus;
        return this;
    }

    public boolean isForground() {
        return isForground;
    }

    public BaseApplication setForground(boolean forground) {
        isForground = forground;
        return this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Set true on any activity resume and set false only when activeCount drops to zero in
     * onActivityStopped.
     */
    private boolean isForground;

    /**
     * 返回进程名
     */
    private static String getProcessName(Context cxt, int pid) {
        // Finds the name of the process with the given pid by scanning the running-process list.
        // It returns null when the list is null or no entry matches; onCreate treats that like a
        // non-main process and stops.
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    //渠道码
    public String getChannelName() {
        return channelName == null ? "" : channelName;
    }

    public BaseApplication setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public BaseApplication setMac(String mac) {
        this.mac = mac;
        return this;
    }

    /**
     * Both default to an empty string, and their getters also turn a null into an empty string.
     */
    private String mac = "";
    private String channelName = "";

    /**
     * 是否是主进程
     */
    public boolean isMainProcess() {
        // Returns true only when the current pid's entry carries the package name as its process
        // name; returns false when no entry matches the pid.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getApplication2().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return getApplication2().getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }


    public void initappupdate() {
        // Hands a fixed configuration to AppUpdateUtils: no debug output, a notification using the
        // launcher icon, no extra headers or params, no silent background download and no MD5
        // check. onCreate calls it once, at the end of main-process setup.
        UpdateConfig update = new UpdateConfig()
                .setDebug(false)
                .setMethodType(20)
                .setDataSourceType(10)
                .setShowNotification(true)
                .setNotificationIconRes(R.mipmap.ic_launcher)
                .setRequestHeaders(null)
                .setRequestParams(null)
                .setAutoDownloadBackground(false)
                .setNeedFileMD5Check(false)
                .setUiThemeType(312);
        AppUpdateUtils.init(getApplication2(), update);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The main process is named after the package, so any other process, such as a service
        // declared with its own process, skips all of the setup below.
        String processName = BaseApplication.getProcessName(getApplication2(), android.os.Process.myPid());
        if (!getApplication2().getPackageName().equals(processName)) {
            //非主进程不执行onCreate里面操作
            JLog.e("protectApp 非主进程不执行onCreate里面操作");
            return;
        }


        // Set before any library setup, so callbacks registered below can already reach
        // getInstance().
        instance = this;

        //初始化多语言
        MultiLanguages.init(getApplication2());
        MultiLanguages.setOnLanguageListener(new OnLanguageListener() {
            @Override
            public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
                JLog.e("监听到应用切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale);
                // Recomputes the Traditional Chinese flag from the language the app now uses after
                // an in-app switch.
                setZh_Tw(MultiLanguages.getAppLanguage().toLanguageTag().contains("TW"));
            }

            @Override
            public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
                JLog.e("监听到系统切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale + "，是否跟随系统：" + MultiLanguages.isSystemLanguage());
                //应用不在前台且语种发生变化时通知刷新
                if (!(isForground()) && !oldLocale.equals(newLocale)) {
                    // The refresh event is posted only while the app is in the background and the
                    // locale really changed; a change while in the foreground posts nothing.
                    RxBus.getDefault().post(new EventBusEntity<String>().setMsg("EVENT_CHANGE_LANGUAGE"));
                }

                setZh_Tw(MultiLanguages.getAppLanguage().toLanguageTag().contains("TW"));
            }
        });

        //当前语言是否是繁体
        setZh_Tw(MultiLanguages.getAppLanguage().toLanguageTag().contains("TW"));


        // Helper setup runs first; then the frame registry is set up, this object becomes its
        // delegate provider, and it is also registered for platform lifecycle callbacks.
        JUtils.initialize(getApplication2());
        //容器类注册
        Bean.init(getApplication2());
        //设置Activity生命周期代理
        Bean.setActivityLifeCycleDelegateProvider(this);
        //注册Activity生命周期回调
        getApplication2().registerActivityLifecycleCallbacks(this);

        //Toast初始化
        ToastUtils.init(getApplication2(), new ToastAliPayStyle(getApplication2()));


        //SVGA解析器初始化
        SVGAParser.Companion.shareParser().init(getApplication2());
        //屏幕适配自动设置
        AutoSizeConfig.getInstance().setExcludeFontScale(true);

        //加载网络图片drawable 以及 webp 动态图片
        WebpResourceDecoder webpResourceDecoder = new WebpResourceDecoder(getApplication2());
        // prepend places the two WebP decoders ahead of Glide's built-in InputStream and
        // ByteBuffer decoders, so animated WebP is tried first. append adds the SVG decoder after
        // the defaults, and the transcoder turns a decoded SVG into a PictureDrawable.
        WebpBytebufferDecoder webpBytebufferDecoder = new WebpBytebufferDecoder(getApplication2());
        Glide.get(getApplication2()).getRegistry()
                .prepend(InputStream.class, Drawable.class, webpResourceDecoder)
                .prepend(ByteBuffer.class, Drawable.class, webpBytebufferDecoder)
                .register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());

        //SVGA加载
        SVGALogger.INSTANCE.injectSVGALoggerImp(new DefaultLogCat());
        // Routes SVGA logs to logcat and prepares its sound manager before any SVGA animation
        // plays.
        SVGASoundManager.INSTANCE.init();


        initappupdate();

        JLog.e("success");

    }

    /**
     * Builds a client with both timeouts in milliseconds; getMyOkHttp passes 10000 (10 s) and
     * getMyOkHttp2 passes 30000 (30 s). Each request passes through TokenInterceptor and then
     * BASIC logging, and failed connections are retried. The returned client's dispatcher allows
     * up to 48 parallel requests per host instead of OkHttp's default of 5.
     */
    public OkHttpClient initHttp(long connectTimeout, long readTimeout) {


        // BASIC logs only the request line and the response status with its size, not headers or
        // bodies.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        //连接超时  读取超时
        OkHttpClient client = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .build();
        // blind.server (e.g. http://127.0.0.1:PORT, the stand-in backend) receives every request, whatever host the code wrote
        final String server = System.getProperty("blind.server");
        // Without the property the client is returned as built. HttpUrl.get throws
        // IllegalArgumentException if the property value is not a valid http or https URL.
        if (server != null) {
            final HttpUrl to = HttpUrl.get(server);
            // Replaces only scheme, host and port, so path and query survive. For example, a
            // request to a path on the API host becomes the same path on the configured host.
            // Because this interceptor is added after the token and logging interceptors, both of
            // them see the URL as the code wrote it.
            client = client.newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build())).build();
        }

        //调整单个主机的最大并发请求数
        client.dispatcher().setMaxRequestsPerHost(48);
        return client;
    }

    @Override
    public ActivityLifeCycleDelegate createActivityLifeCycleDelegate(Activity activity) {
        // Each activity gets its own new ActivityDelegate; nothing is shared between activities
        // here.
        return new ActivityDelegate(activity);
    }

    private MyOkHttp mMyOkhttp;

    public MyOkHttp getMyOkHttp() {
        // Built on the first call and reused afterwards, so all callers share one client with 10 s
        // timeouts.
        if (mMyOkhttp == null) {

            mMyOkhttp = new MyOkHttp(initHttp(10000, 10000));
        }
        return mMyOkhttp;
    }

    private MyOkHttpLong mMyOkhttp2;

    public MyOkHttpLong getMyOkHttp2() {
        if (mMyOkhttp2 == null) {
            // The same lazy pattern, with 30 s timeouts, wrapped in MyOkHttpLong.
            mMyOkhttp2 = new MyOkHttpLong(initHttp(30000, 30000));
        }
        return mMyOkhttp2;
    }

    /**
     * Returns this object, so getApplication2() and this refer to the same Application.
     */
    public Application getApplication2() {
        return this;
    }

    /**
     * Adds each created activity to ActivityManagerEasy; onActivityDestroyed removes it again.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        //添加新的Activity
        ActivityManagerEasy.Instance().addActivity(activity);
    }

    //统计当前打开的Activity的数量
    private int activeCount;

    @Override
    public void onActivityStarted(Activity activity) {
        // Counts activities that are started and not yet stopped. If A starts (1), B starts (2)
        // and A stops (1), the app still counts as foreground.
        activeCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

        isForground = true;
        // Screens whose local class name contains either substring start the music; any other
        // screen pauses it. The 1 or 2 passed in only shows up in the log, because changeBgMusic
        // does not use musicType to pick a track.
        if (activity.getLocalClassName().contains("BoxDetailsActivity") || activity.getLocalClassName().contains("PatchBoxActivity")) {
            changeBgMusic(1, true);
        } else {
            changeBgMusic(2, false);
        }


    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the music screens pause on leaving; the next screen's onActivityResumed then
        // decides whether to play.
        if (activity.getLocalClassName().contains("BoxDetailsActivity") || activity.getLocalClassName().contains("PatchBoxActivity")) {
            changeBgMusic(1, false);
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeCount--;
        // The foreground flag falls only when the last started activity stops, not when a single
        // screen goes away.
        if (activeCount == 0) {
            isForground = false;

        }
    }

    MediaManager mediaManager;

    /**
     * Always makes sure a player exists first. It plays only when start is true and the stored
     * SP_MUSIC_BGM value is 0, and does not restart a track that is already playing. Any other
     * case, including a nonzero setting, pauses it. The cast expects SPHelp to return an Integer
     * for this key.
     */
    public void changeBgMusic(int musicType, boolean start) {
        JLog.e("changeBgMusic" + musicType + "===" + start);
        initMusicManager();

        if (start && ((int) SPHelp.getUserParam("SP_MUSIC_BGM", 0) == 0)) {
            if (!mediaManager.isPlaying())
                mediaManager.start();
        } else {
            mediaManager.pause();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        //Activity销毁时，activity从集合管理类中移除Activity
        ActivityManagerEasy.Instance().removeActivity(activity);
    }

    public void initMusicManager() {
        // Rebuilds when no player exists yet or a rebuild was requested. The old player is paused
        // first so two tracks never play at once.
        if (mediaManager == null || is_change_bgm) {
            if (mediaManager != null) {
                mediaManager.pause();
            }
            //媒体播放
            mediaManager = EasyMediaPlayer.with(BaseApplication.getInstance().getApplication2())
                    .listener(new LoopMediaListener() {

                        @Override
                        public void onComplete(int position) {

                            super.onComplete(position);
                            JLog.e("initMusicManager onComplete: " + position);

                        }

                        @Override
                        public void onLoopComplete() {
                            super.onLoopComplete();
                            JLog.e("initMusicManager onLoopComplete: ");
                            // Starts the player again each time a loop cycle completes, so the
                            // track keeps repeating until something pauses it.
                            if (mediaManager != null) {
                                mediaManager.start();
                            }


                        }

                        @Override
                        public void onError(String message) {
                            super.onError(message);
                            JLog.e("initMusicManager onError1: " + message);
                        }
                    })
                    .load(getString(R.string.user_music_bg_1))
                    .handle(new LoopMediaHandle(1));
            // Cleared only after the new player is built, so a later call keeps the current player
            // until the flag is set again.
            is_change_bgm = false;
        }

    }

    public void getMacAddr(String pac) {
        // Packs device and user data into a RequestMain JSON: mac, the caller's pac, user id, app
        // version string, OS release, OAID, channel, manufacturer and model. It posts this to an
        // endpoint that needs no token; the result is only logged.
        String aa = JsonManager.beanToJson(new RequestMain().setMac(getInstance().getMac()).setPac(pac).setUid(UserDataManager.newInstance().getUserInfo().getId()).setAppversion("3.8.2-71").setSystemversion(android.os.Build.VERSION.RELEASE).setOaid(getOaid()).setChannel(getInstance().getChannelName()).setBrand(Build.MANUFACTURER).setPhoneType(Build.MODEL));
        JLog.e(aa);
        getInstance().getMyOkHttp()
                .post()
                .url("https://api.mystery-shop.example/manghe/notoken/saveuserinfo")
                .jsonParams(aa + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);

                    }

                });
    }


    public static String getUserAgent() {
        String defaultUserAgent;
        // On API 17 and above it uses the WebView default agent and falls back to the http.agent
        // system property if that call throws; older devices use the property directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                defaultUserAgent = WebSettings.getDefaultUserAgent(getInstance().getApplication2());
            } catch (Exception e) {
                defaultUserAgent = System.getProperty("http.agent");
            }
        } else {
            defaultUserAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        //可打印ASCII以外的字符转成\\uXXXX形式
        for (int i = 0, length = defaultUserAgent.length(); i < length; i++) {
            char c = defaultUserAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    public void requestGameUrl(Context context, int jump) {
        // Sends the user id with the access token in the Authorization header. jump == 1 makes
        // error results silent, but a missing game address still shows its toast.
        String aa = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(aa);
        getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mystery-shop.example/manghe/user/getxiaoyouxiurl")
                .jsonParams(aa + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {

                            // optInt returns 0 when "err" is absent, so a reply without it counts
                            // as success.
                            int err = response.optInt("err");
                            if (err == 0) {
                                //请求成功  逻辑处理
                                String ok = response.optString("ok", "");
                                if (!TextUtils.isEmpty(ok)) {
                                    // A non-empty "ok" value is passed to the game screen as the
                                    // address to open, together with 99.
                                    GameLlglActivity.luanchActivity(context, 99, ok);
                                } else {
                                    JUtils.Toast("游戏地址不存在");
                                }

                            } else {
                                //请求失败逻辑处理
                                if (jump != 1) {
                                    JUtils.ToastError(err);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (jump != 1) {
                                JUtils.ToastError(URLConstant.JSON_ERROR);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        if (jump != 1) {
                            JUtils.ToastError(statusCode);
                        }

                    }

                });
    }

    public void changeMianMenu(Context context, int jump) {
        // Posts an empty body to a no-token endpoint. jump selects the follow-up: 3 opens the
        // HeHeLe screen when a config is present, 1 moves the main screen home when state is "3",
        // and 1 also suppresses error toasts.
        getInstance().getMyOkHttp()
                .post()
                .url("https://api.mystery-shop.example/manghe/notoken/getappstate")
                .jsonParams("")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {

                            int err = response.optInt("err");
                            // Both fields default to an empty string when absent, so the equals
                            // check on state below never sees null.
                            String state = response.optString("state", "");
                            String bbhconf = response.optString("bbhconf", "");
                            if (err == 0) {
                                //请求成功  逻辑处理


                                if (!TextUtils.isEmpty(bbhconf)) {
                                    // The config is parsed whenever it is non-empty, but only jump
                                    // == 3 uses it.
                                    HeHeLeBean heHeLeBean = JsonManager.jsonToBean(bbhconf, HeHeLeBean.class);
                                    if (jump == 3) {
                                        //跳转 合合乐
                                        HomeFragment.gotoHehele(context, heHeLeBean);
                                    }
                                }

                                //界面主动跳转
                                if (jump == 1) {
                                    //底部设置
                                    if (state.equals("3")) {
                                        // The home-tab event is posted only for jump 1 with state
                                        // "3"; other states post nothing.
                                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_HOME"));
                                    }

                                }


                            } else {
                                //请求失败逻辑处理
                                if (jump != 1) {
                                    JUtils.ToastError(err);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (jump != 1) {
                                JUtils.ToastError(URLConstant.JSON_ERROR);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        if (jump != 1) {
                            JUtils.ToastError(statusCode);
                        }

                    }

                });
    }


    /**
     * Created empty; getAgentUserCode fills title, url and invite code. The other URL fields read
     * by the share builders are not set in this class.
     */
    private ShareBean shareBean = new ShareBean();

    public ShareBean getShareBean() {
        return shareBean;
    }

    public String share_url_defalut(String boxhehe) {
        // Builds base + payload + "&yqm=" + code + "&sctm=" + current millis. The base is the
        // shared url, or the fixed pintuan prefix when that is empty. The payload is boxhehe, or a
        // WakeUpBean JSON holding the invite code when boxhehe is empty. For example, with an
        // empty url, boxhehe "abc" and code "X1", the result is prefix + "abc&yqm=X1&sctm=" +
        // millis.
        return (TextUtils.isEmpty(getShareBean().getUrl()) ?
                "https://www.mystery-shop.example/mobile/?pintuan="
                :
                getShareBean().getUrl()) +
                (TextUtils.isEmpty(boxhehe) ?
                        JsonManager.beanToJson(new WakeUpBean().setYqm(getShareBean().getYqm())) :
                        boxhehe)
                + "&yqm=" + getInstance().getShareBean().getYqm()
                + "&sctm=" + System.currentTimeMillis();
    }

    public String share_url_agent(String boxhehe) {
        // Same shape as share_url_defalut, but the base comes from the agent URL field.
        return (TextUtils.isEmpty(getShareBean().get_agent_url()) ?
                "https://www.mystery-shop.example/mobile/?pintuan="
                :
                getShareBean().get_agent_url())
                + (TextUtils.isEmpty(boxhehe) ? JsonManager.beanToJson(new WakeUpBean().setYqm(getShareBean().getYqm())) : boxhehe)
                + "&yqm=" + getInstance().getShareBean().getYqm()
                + "&sctm=" + System.currentTimeMillis();
    }

    public String share_url_puzzle(String boxhehe) {
        // Same shape, with the puzzle URL field as base.
        return (TextUtils.isEmpty(getShareBean().get_puzzle_url()) ?
                "https://www.mystery-shop.example/mobile/?pintuan="
                :
                getShareBean().get_puzzle_url()) +
                (TextUtils.isEmpty(boxhehe) ?
                        JsonManager.beanToJson(new WakeUpBean().setYqm(getShareBean().getYqm())) :
                        boxhehe)
                + "&yqm=" + getInstance().getShareBean().getYqm()
                + "&sctm=" + System.currentTimeMillis();
    }

    public String share_url_pool_car(String boxhehe) {
        // Unlike the others, boxhehe is never used as the payload. It always goes into the
        // WakeUpBean JSON as bancheid and is also appended as "&bancheid=", so an empty id still
        // produces both parts.
        return (TextUtils.isEmpty(getShareBean().get_pool_car_free_url()) ?
                "https://www.mystery-shop.example/mobile/?pintuan="
                :
                getShareBean().get_pool_car_free_url()) + JsonManager.beanToJson(new WakeUpBean().setYqm(getShareBean().getYqm()).setBancheid(boxhehe)) +
                "&bancheid=" + boxhehe
                + "&yqm=" + getInstance().getShareBean().getYqm()
                + "&sctm=" + System.currentTimeMillis();
    }

    public String share_url_game_llgl(String boxhehe) {
        // Same shape, with the link-game URL field as base.
        return (TextUtils.isEmpty(getShareBean().get_game_llgl_url()) ?
                "https://www.mystery-shop.example/mobile/?pintuan="
                :
                getShareBean().get_game_llgl_url()) +
                (TextUtils.isEmpty(boxhehe) ?
                        JsonManager.beanToJson(new WakeUpBean().setYqm(getShareBean().getYqm())) :
                        boxhehe)
                + "&yqm=" + getInstance().getShareBean().getYqm()
                + "&sctm=" + System.currentTimeMillis();
    }

    public String share_url_game_zhuli(String boxhehe) {
        // When the zhuli URL is set, the result is url + boxhehe + "&pintuan=" + JSON. When it is
        // empty, the result is prefix + JSON and boxhehe is dropped. Both forms end with the yqm
        // and sctm parameters.
        String juText = JsonManager.beanToJson(new WakeUpBean().setYqm(getShareBean().getYqm()));
        return (TextUtils.isEmpty(getShareBean().get_game_zhuli_url()) ?
                "https://www.mystery-shop.example/mobile/?pintuan=" + juText
                :
                getShareBean().get_game_zhuli_url() + boxhehe + "&pintuan=" + juText)
                + "&yqm=" + getInstance().getShareBean().getYqm()
                + "&sctm=" + System.currentTimeMillis();
    }

    public void getAgentUserCode() {
        // Requests the share title, URL and invite code with style, channel, version code and user
        // id, sending the access token in the header. Failures are only logged and leave the
        // previous share values in place.
        String aa = JsonManager.beanToJson(new RequestAgent().setStyle("android_default").set_channel(getInstance().getChannelName()).set_v_code(BuildConfig.VERSION_CODE).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(aa);
        getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mystery-shop.example/manghe/user/agentgetyqcode")
                .jsonParams(aa + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {

                            // A missing "err" defaults to 0 and counts as success.
                            int err = response.optInt("err", 0);

                            String title = response.optString("title", "");
                            String url = response.optString("url", "");
                            String ok = response.optString("ok", "");
                            // On success all three values are overwritten even when they arrive
                            // empty; an empty url then makes the share builders fall back to the
                            // fixed prefix.
                            if (err == 0) {
                                //请求成功  逻辑处理
                                getShareBean().setTitle(title).setUrl(url).setYqm(ok);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);

                    }
                });
    }

    /**
     * 获取盲盒盒子 详情
     */
    public void requestGoodsDetailsBox(Activity context, int boxtype, int uid, boolean isfinish) {
        ((BeamBaseActivity) context).getExpansion().showProgressDialog(context.getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) context).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) context).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        // The caller must pass a BeamBaseActivity whose expansion is a
        // DefaultViewExpansionDelegate, or the casts above throw ClassCastException. The progress
        // dialog is made non-cancelable and is dismissed first in both callbacks.
        String aa = JsonManager.beanToJson(new RequestBox().setId(uid).setBoxtype(boxtype));
        JLog.e(aa);
        getInstance().getMyOkHttp()
                .post()
                .url("https://api.mystery-shop.example/manghe/notoken/boxgoodsdetail")
                .jsonParams(aa + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) context).getExpansion().dismissProgressDialog();
                        try {

                            int err = response.optInt("err");
                            // The box details are read from the "bindbox" field; with no default
                            // given, optString returns "" when the field is absent.
                            String ok = response.optString("bindbox");
                            if (err == 0) {
                                //请求成功  逻辑处理
                                MangHeBoxDetailsBean mangHeBoxDetailsBean = JsonManager.jsonToBean(ok, MangHeBoxDetailsBean.class);

                                // The detail screen is launched before the caller finishes, so the
                                // launch still starts from a live activity.
                                BoxOpenGoodslDetailsActivity.luanchActivity(context, mangHeBoxDetailsBean, 0);

                                if (isfinish) {
                                    context.finish();
                                }


                            } else {
                                //请求失败逻辑处理
                                JUtils.ToastError(err);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure or a launch error inside the try shows the generic
                            // JSON error toast; the dialog is already gone by then.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);

                        ((BeamBaseActivity) context).getExpansion().dismissProgressDialog();
                        JUtils.ToastError(statusCode);
                    }

                });

    }

    /**
     * 获取积分商品 详情
     */
    public void requestGoodsDetailsIntegral(Activity context, int id, boolean isfinish, int isCost) {
        ((BeamBaseActivity) context).getExpansion().showProgressDialog(context.getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) context).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) context).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // Uses the same progress-dialog rules and casts as requestGoodsDetailsBox; the request
        // holds only the goods id and needs no token.
        String aa = JsonManager.beanToJson(new RequestIntegral().setId(id));
        JLog.e(aa);
        getInstance().getMyOkHttp()
                .post()
                .url("https://api.mystery-shop.example/manghe/notoken/clickgoodsdetail")
                .jsonParams(aa + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) context).getExpansion().dismissProgressDialog();
                        try {

                            int err = response.optInt("err");
                            String goods = response.optString("goods");
                            long now = response.optLong("now");
                            if (err == 0) {
                                //请求成功  逻辑处理
                                IntegralBean integralBean = JsonManager.jsonToBean(goods, IntegralBean.class);

                                // isCost is passed through unchanged to the integral detail
                                // screen.
                                IntegralDetailsActivity.luanchActivity(context, integralBean, isCost);

                                if (isfinish) {
                                    context.finish();
                                }


                            } else {
                                //请求失败逻辑处理
                                JUtils.ToastError(err);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);

                        ((BeamBaseActivity) context).getExpansion().dismissProgressDialog();
                        JUtils.ToastError(statusCode);
                    }

                });

    }

    /**
     * 根据车id 查询车的详情
     */
    public void getcarIdToCar(int jump, Activity context, String cheId, int cartype) {
        ((BeamBaseActivity) context).getExpansion().showProgressDialog(context.getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) context).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) context).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // Looks up a car by id with the user's token and routes on the reply. A car with style
        // above 0 goes to the paid-car screen and any other style goes to the free-car screen. The
        // dialog rules match the other detail helpers.
        String aa = JsonManager.beanToJson(new RequestPool().setCheid(cheId).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mystery-shop.example/manghe/user/getkaicheinfobycheid")
                .jsonParams(aa + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) context).getExpansion().dismissProgressDialog();
                        try {


                            String ok = response.optString("ok", "");
                            int err = response.optInt("err");
                            if (err == 0) {
                                //请求成功  逻辑处理
                                PoolCarBean poolCarBean = JsonManager.jsonToBean(ok, PoolCarBean.class);

                                // For a paid car, jump 2 opens the screen only when status is
                                // above 0 and otherwise shows a toast. Any nonzero jump other than
                                // 2 opens it regardless of status, and jump 0 opens nothing. For
                                // example, style 1 with status 0 shows a toast for jump 2 but
                                // opens the screen for jump 1.
                                if (poolCarBean.getStyle() > 0) {
                                    //付费车
                                    if (jump == 2) {

                                        if (poolCarBean.getStatus() > 0) {
                                            PoolSpesaDetailsActivity.luanchActivity(context, cartype, poolCarBean);
                                        } else {
                                            JUtils.Toast("该车辆信息不存在");
                                        }


                                    } else {

                                        if (jump != 0) {
                                            PoolSpesaDetailsActivity.luanchActivity(context, cartype, poolCarBean);
                                        }


                                    }
                                } else {
                                    //免费车


                                    //发车详情
                                    PoolCarFreeDetailsActivity.luanchActivity(context, 0);
                                }


                            } else {
                                //请求失败逻辑处理
                                JUtils.ToastError(err);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);

                        ((BeamBaseActivity) context).getExpansion().dismissProgressDialog();
                        JUtils.ToastError(statusCode);
                    }

                });
    }
}
