package com.talvilia.box.blind.ui.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.pelronex.frame.base.activity.BeamBaseActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.kymjs.rxvolley.rx.RxBus;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.pgyer.pgyersdk.callback.CheckoutCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.ActivityManagerEasy;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogSpecialNoteTip;
import com.talvilia.box.blind.ui.function.cabinet.CabinetFragment;
import com.talvilia.box.blind.ui.function.hd.DialogHuodong;
import com.talvilia.box.blind.ui.function.home.HomeFragment;
import com.talvilia.box.blind.ui.function.integral.IntegralFragment;
import com.talvilia.box.blind.ui.function.login.LoginMenuActivity;
import com.talvilia.box.blind.ui.function.login.LoginSMSActivity;
import com.talvilia.box.blind.ui.function.mine.MineFragment;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.WakeUpBean;
import com.talvilia.box.blind.ui.utils.DoubleClickExitHelper;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.talvilia.box.blind.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@RequiresPresenter(MainActivityPresenter.class)
public class MainActivity extends BeamBaseActivity<MainActivityPresenter> implements RadioGroup.OnCheckedChangeListener {
    private int todo;
    /**
     * Pending deep-link parameters. They are set from the launching intent, from onNewIntent or
     * from OpenInstall data, and read by initWakeUPData.
     */
    WakeUpBean wakeUpBean;
    public RadioGroup main_rg_group;
    public ImageView main_tab_menu_mine_iv;
    private DoubleClickExitHelper mDoubleClickExit;
    public ViewPager main_vp;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Radio button id of the tab now shown, 0 until the first selection. checkBottomChange uses it
     * to ignore a repeated selection and to restore the previous tab.
     */
    public int checkId = 0;
    Subscription subscribe;
    /**
     * Only cleared here, on logout. While it is false, user-info and coupon events ask the
     * presenter for activity data.
     */
    boolean flag_huodong;
    public DialogSpecialNoteTip dialogSpecialNoteTip;

    @Override
    protected void onStart() {
        super.onStart();
        JLog.e("onStart");
    }

    public static void luanchActivity(Activity activity, int todo, WakeUpBean wakeUpBean) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("wakeUpBean", wakeUpBean);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops events from reaching this destroyed activity. The dialog calls that
        // follow dismiss any open windows before the activity goes away.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        wakeUpBean = null;
        closeDialog();
        if (dialogSpecialNoteTip != null && dialogSpecialNoteTip.isShowing()) {
            dialogSpecialNoteTip.dismiss();
        }
    }

    public DialogHuodong dialogHuodong;

    /**
     * The dialog is created on the first call and reused on later calls.
     */
    public void initHuodongDialog() {
        //初始化活动弹窗
        if (dialogHuodong == null) {
            dialogHuodong = new DialogHuodong(this);
        }
        dialogHuodong.show();
    }

    public void closeDialog() {
        // The adapter's timers are cancelled even when the dialog is no longer showing. Both steps
        // are skipped if the dialog was never created.
        if (dialogHuodong != null) if (dialogHuodong.adapter != null) {
            dialogHuodong.adapter.cancelAllTimers();
        }
        if (dialogHuodong != null) {
            if (dialogHuodong.isShowing()) {
                dialogHuodong.dismiss();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JLog.e("onPause");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //通知界面更新
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity notificationEventBusEntity) {
                if (notificationEventBusEntity.getMsg().equals("EVENT_LOGIN_ACCOUNT")) {
                    // protectMain acts only on code 11, which applies pending wake-up data after
                    // login.
                    protectMain(notificationEventBusEntity.getCode());
                }
                if (notificationEventBusEntity.getMsg().equals("EVENT_LOGOUT")) {
                    // Closing the other screens and clearing the flag lets the next login request
                    // activity data again.
                    ActivityManagerEasy.Instance().finishOtherActivity();
                    flag_huodong = false;
                }
                if (notificationEventBusEntity.getMsg().equals("EVENT_MAIN_HOME")) {//首页
                    // Checking a radio button fires onCheckedChanged, which is what actually moves
                    // the pager.
                    main_rg_group.check(R.id.main_tab_menu_home);
                }
                if (notificationEventBusEntity.getMsg().equals("EVENT_MAIN_CABINET")) {
                    main_rg_group.check(R.id.main_tab_menu_cabinet);
                }
                if (notificationEventBusEntity.getMsg().equals("EVENT_MAIN_INTEGRAL")) {
                    main_rg_group.check(R.id.main_tab_menu_integral);
                }
                if (notificationEventBusEntity.getMsg().equals("EVENT_MAIN_MINE")) {
                    main_rg_group.check(R.id.main_tab_menu_mine);
                }
                if (notificationEventBusEntity.getMsg().equals("EVENT_CHANGE_LANGUAGE")) {
                    // protectApp opens SplashActivity and finishes this activity, so every screen
                    // is rebuilt in the new language.
                    ActivityManagerEasy.Instance().finishOtherActivity();
                    protectApp(1);
                }
                if (notificationEventBusEntity.getMsg().equals("EVENT_RED_POINT_MINE")) {//红点
                    // Code 0 hides the red dot on the mine tab; any other code shows it.
                    main_tab_menu_mine_iv.setVisibility(notificationEventBusEntity.getCode() == 0 ? View.GONE : View.VISIBLE);
                }
                // Events that report isEqual_uid are ignored. Otherwise, while flag_huodong is
                // false, activity data is requested with argument 0 and the MAC address is fetched
                // with an empty channel.
                if (notificationEventBusEntity.getMsg().equals("EVENT_MINE_USER_INFO") && !notificationEventBusEntity.isEqual_uid()) {
                    if (!flag_huodong) {
                        getPresenter().getHuodongData(0);
                        //获取mac地址信息
                        BaseApplication.getInstance().getMacAddr("");
                    }
                }
                if (notificationEventBusEntity.getMsg().equals("EVENT_MAIN_COUPON")) {
                    JLog.e("EVENT_TEHUIHUODONG" + "---a3a---" + notificationEventBusEntity.getCode());
                    // A logged-in user with flag_huodong false gets a presenter request with
                    // argument 1. Everyone else receives EVENT_TEHUIHUODONG with code 1 at once.
                    if (UserDataManager.newInstance().getUserInfo().isLoginStatus() && !flag_huodong) {
                        //需要请求接口判断是否显示
                        JLog.e("EVENT_TEHUIHUODONG" + "---a2a");
                        getPresenter().getHuodongData(1);
                    } else {
                        //弹出特惠弹窗
                        JLog.e("EVENT_TEHUIHUODONG" + "---a1a");
                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TEHUIHUODONG").setCode(1));
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns, a logged-in user triggers a user-info refresh event and an
        // order request from the presenter.
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));//刷新个人信息
            getPresenter().getOrderBu();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra defaults to 11, so only an explicit 12 skips reading new wake-up data. A
        // null bean leaves the earlier one in place.
        if (intent.getIntExtra("key_home_action", 11) != 12) {
            WakeUpBean wakeUp = (WakeUpBean) intent.getSerializableExtra("wakeUpBean");
            if (wakeUp != null) {
                JLog.e("getWakeUp===" + wakeUp.toString());
                wakeUpBean = wakeUp;
            } else {
                JLog.e("getWakeUp==wakeUpBean==null");
            }
            JLog.e("getWakeUp==onNewIntent");
        }
        // Runs for every new intent. When no new version exists, the callback applies the stored
        // wake-up data.
        checkPgyUpdate();
    }

    public void initWakeUPData() {
        // Applies pending wake-up data. An invite code is always saved when present, and a
        // bancheid takes precedence over xyx_ptid. Logged-in users go straight to the target;
        // others are sent to login with argument 11 for bancheid or 1 for xyx_ptid. The bean is
        // not cleared, so each later call repeats the action.
        if (wakeUpBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(wakeUpBean.getYqm())) {
            SPHelp.setUserParam("SP_AGREE_CODE", wakeUpBean.getYqm());
        }
        if (!TextUtils.isEmpty(wakeUpBean.getBancheid())) {
            if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                BaseApplication.getInstance().getcarIdToCar(2, this, wakeUpBean.getBancheid(), 2);
            } else {
                LoginMenuActivity.luanchActivity(this, 11);//登录
            }
        } else if (!TextUtils.isEmpty(wakeUpBean.getXyx_ptid())) {
            if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                getPresenter().requestPuzzleAct(wakeUpBean.getXyx_ptid());
            } else {
                LoginMenuActivity.luanchActivity(this, 1);//登录
            }
        }
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        WakeUpBean wakeUp = (WakeUpBean) getIntent().getSerializableExtra("wakeUpBean");
        if (wakeUp != null) {
            wakeUpBean = wakeUp;
        }
        checkPgyUpdate();
    }

    @Override
    public void initView() {
        super.initView();

        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);
        mDoubleClickExit = new DoubleClickExitHelper(this, getString(R.string.app_tip_double_click_exit));
        main_rg_group = get(R.id.main_rg_group);
        main_tab_menu_mine_iv = get(R.id.main_tab_menu_mine_iv);
        main_rg_group.setOnCheckedChangeListener(this);

        initViewPager();
        // On first creation checkId is 0, so the home tab is checked. That fires onCheckedChanged,
        // which calls checkBottomChange with order 2 and shows pager page 2.
        main_rg_group.check(checkId <= 0 ? R.id.main_tab_menu_home : checkId);
    }

    public void initTip(boolean once_today, int code) {
        // The dialog is built once and its type is set to code before each show. When the dialog
        // closes with type 1, its two branches are the same login and flag_huodong test that the
        // EVENT_MAIN_COUPON handler in onCreate runs.
        if (once_today) {
            if (dialogSpecialNoteTip == null) {
                dialogSpecialNoteTip = new DialogSpecialNoteTip(MainActivity.this, new DialogSpecialNoteTip.Listener() {
                    @Override
                    public void close(int type) {
                        switch (type) {
                            case 1:
                                if (!UserDataManager.newInstance().getUserInfo().isLoginStatus() || flag_huodong) {
                                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TEHUIHUODONG").setCode(1));
                                } else {
                                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_COUPON"));
                                }
                                break;
                        }
                    }
                });
            }
            // The tip is shown from a delayed timer, so the activity may already be closing, and
            // showing a window for it would fail.
            if (!isFinishing()) {
                if (!dialogSpecialNoteTip.isShowing()) {
                    dialogSpecialNoteTip.type = code;
                    dialogSpecialNoteTip.show();
                }
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void initData() {
        super.initData();

        BaseApplication.getInstance().changeMianMenu(this, 1);


        // Install parameters arrive asynchronously, and openInstallData merges them into
        // wakeUpBean.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData data) {
                openInstallData("onInstall", data);
            }
        });
        // The timer runs on an IO thread and the callback runs on the main thread, where the
        // dialog can be shown. DialogSpecialNoteTip.isOpen decides whether it appears.
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                initTip(DialogSpecialNoteTip.isOpen(), 1);
            }
        });

        csjinit();
    }

    private void openInstallData(String from_type, AppData data) {
        String channelName = data.getChannel();
        String str = from_type + "getWakeUp===" + channelName + "===getInstall : installData = " + data.toString();
        JLog.e(str);
        // test_ins is first set to a marker and replaced by the full data string when a payload
        // exists. It becomes "null" if parsing throws, and test_hq is written only after all three
        // fields were read.
        SPHelp.setUserParam("test_ins", "test_ins");

        String strJson = data.getData();
        if (!TextUtils.isEmpty(strJson)) {
            try {
                SPHelp.setUserParam("test_ins", data.toString());
                String pintuan = new JSONObject(strJson).optString("pintuan");//分享拼团id
                String yqm = new JSONObject(strJson).optString("yqm");//邀请码
                String bancheid = new JSONObject(strJson).optString("bancheid");
                SPHelp.setUserParam("test_hq", data.toString());
                if (todo == 1 && wakeUpBean == null) {
                    wakeUpBean = JsonManager.jsonToBean(pintuan, WakeUpBean.class);
                    if (wakeUpBean == null && (!TextUtils.isEmpty(yqm) || !TextUtils.isEmpty(bancheid))) {
                        wakeUpBean = new WakeUpBean();
                    }
                    if (wakeUpBean != null) {
                        if (TextUtils.isEmpty(wakeUpBean.getYqm()) && !TextUtils.isEmpty(yqm)) {
                            wakeUpBean.setYqm(yqm);
                        }
                        if (TextUtils.isEmpty(wakeUpBean.getBancheid()) && !TextUtils.isEmpty(bancheid)) {
                            wakeUpBean.setBancheid(bancheid);
                        }
                    }
                }
                if (wakeUpBean != null && !TextUtils.isEmpty(wakeUpBean.getYqm())) {
                    SPHelp.setUserParam("SP_AGREE_CODE", wakeUpBean.getYqm());
                }
            } catch (Exception e) {
                e.printStackTrace();
                SPHelp.setUserParam("test_ins", "null");
            }

        }
        //获取mac地址信息
        BaseApplication.getInstance().getMacAddr(channelName);
    }

    /**
     * 初始化ViewPager相关
     */
    private void initViewPager() {
        // Page order is integral 0, cabinet 1, home 2 and mine 3. onCheckedChanged uses these
        // indexes, so any reordering here must be mirrored there.
        main_vp = findViewById(R.id.main_vp);
        fragments.add(new IntegralFragment());
        fragments.add(new CabinetFragment());
        fragments.add(new HomeFragment());
        fragments.add(new MineFragment());
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(this.getSupportFragmentManager(), fragments);
        main_vp.setAdapter(viewPagerAdapter);
        // Setting the offscreen limit to the page count keeps all four fragments alive rather than
        // recreating them as the user swipes.
        main_vp.setOffscreenPageLimit(fragments.size());
    }

    public void checkBottomChange(int checkId, int your_order) {
        // The cabinet tab, order 1, is gated on the zother_4 channel or any channel containing
        // channel_msm. There, a logged-out user is sent to SMS login and the previous tab is
        // checked again. That re-check calls back here with the unchanged checkId and returns at
        // once.
        if (this.checkId == checkId) {
            return;
        }
        JLog.e(your_order + "===" + BaseApplication.getInstance().getChannelName() + "===" + UserDataManager.newInstance().getUserInfo().isLoginStatus());
        if (your_order == 1 && (BaseApplication.getInstance().getChannelName().equals("zother_4") || BaseApplication.getInstance().getChannelName().contains("channel_msm")) && !UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            LoginSMSActivity.luanchActivity(this, 2);
            main_rg_group.check(this.checkId);
        } else {
            this.checkId = checkId;
            main_vp.setCurrentItem(your_order, false);
            // The tab is reported 1-based, so the cabinet tab sends "2".
            LhjUtlis.setOpenInstallPoint("" + (your_order + 1), 1);
        }
    }

    protected void protectApp(int UItype) {
        // UItype only appears in the log. The restart happens for any value.
        JLog.e("protectApp");
        JLog.e(BaseApplication.getInstance().getmAppStatus() + "======" + UItype);
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    /**
     * 这里进行页面跳转  只有登录当前app 之后才能进行跳转
     *
     * @param UItype 跳转的页面类型
     */
    protected void protectMain(int UItype) {
        // Only type 11 has a case; other values are ignored.
        switch (UItype) {
            case 11:
                initWakeUPData();
                break;
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps tab ids to the pager indexes set in initViewPager. An unknown id is only logged.
        switch (checkedId) {
            case R.id.main_tab_menu_cabinet:
                checkBottomChange(checkedId, 1);
                JLog.e("222");
                break;
            case R.id.main_tab_menu_home:
                checkBottomChange(checkedId, 2);
                JLog.e("111");
                break;
            case R.id.main_tab_menu_integral:
                checkBottomChange(checkedId, 0);

                JLog.e("333");
                break;
            case R.id.main_tab_menu_mine:
                checkBottomChange(checkedId, 3);
                JLog.e("444");
                break;
            default:
                JLog.e("666");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // DoubleClickExitHelper decides whether the back press is consumed. Other keys keep
            // the default handling.
            return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void checkPgyUpdate() {
        // When a newer build exists, its download URL, version number, name, change log and force
        // flag go to AppUpdateUtils. With no new version, the stored wake-up data is applied, so
        // while an update is offered the deep link waits. Failures are only logged.
        PgyerSDKManager.checkVersionUpdate(this,new CheckoutCallBack(){
            @Override
            public void onNewVersionExist(CheckSoftModel model) {
                JLog.e("pgy\n" +model.toString());
                if(model.isBuildHaveNewVersion()){
                    // getBuildVersionNo must be a decimal integer string, or parseInt throws
                    // inside this callback.
                    DownloadInfo info = new DownloadInfo()
                            .setApkUrl(model.getDownloadURL())
                            .setProdVersionCode(Integer.parseInt(model.getBuildVersionNo()))
                            .setProdVersionName(model.getBuildVersion())
                            .setUpdateLog(model.getBuildUpdateDescription())
                            .setForceUpdateFlag(model.isNeedForceUpdate()?1:0);
                    JLog.e(model.getDownloadURL());
                    AppUpdateUtils.getInstance().checkUpdate(info);
                }
            }
            @Override
            public void onNonentityVersionExist(String msg) {
                JLog.e("pgy\n" + msg);
                initWakeUPData();
            }
            @Override
            public void onFail(String error) {
                JLog.e("pgy\n" + error);
            }
        });
    }

    public void csjinit() {
        // Starts the ad SDK on the application object with TextureView playback, notifications
        // allowed, debug off and a single process. The init result is only logged.
        TTAdSdk.init(BaseApplication.getInstance().getApplication2(),
                new TTAdConfig.Builder()
                        .appId("YOUR_CSJ_APP_ID")
                        .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(getString(R.string.app_name2))
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程，true支持
                        .customController(new TTCustomController() {
                            @Override
                            public boolean isCanUsePhoneState() {
                                return super.isCanUsePhoneState();
                            }

                            @Override
                            public String getDevImei() {
                                return super.getDevImei();
                            }

                            @Override
                            public boolean isCanUseLocation() {
                                // Location is the only check answered explicitly, and it denies
                                // the SDK location. Every other override returns the SDK's
                                // default.
                                return false;
                            }

                            @Override
                            public LocationProvider getTTLocation() {
                                return super.getTTLocation();
                            }

                            @Override
                            public boolean isCanUseWriteExternal() {
                                return super.isCanUseWriteExternal();
                            }

                            @Override
                            public String getDevOaid() {
                                return super.getDevOaid();
                            }

                            @Override
                            public boolean alist() {
                                return super.alist();
                            }

                            @Override
                            public boolean isCanUseAndroidId() {
                                return super.isCanUseAndroidId();
                            }

                            @Override
                            public boolean isCanUseWifiState() {
                                return super.isCanUseWifiState();
                            }

                            @Override
                            public String getMacAddress() {
                                return super.getMacAddress();
                            }
                        })
                        .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                JLog.e("csj===success");
            }

            @Override
            public void fail(int code, String msg) {
                JLog.e("csj===" + code+"==fail==" + msg);
            }
        });
    }
}
