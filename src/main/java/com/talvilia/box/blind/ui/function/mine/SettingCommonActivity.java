/*
 * Settings screen that shows and stores two on/off switches, shows the cache size and lets the
 * user clear it, shows the current app language and a fixed version label, and routes taps to the
 * language, about, privacy, user-agreement, cancellation, logout and update-check actions.
 * initView must run before initData and before any click handler, because both write into the
 * views that initView looks up. Each switch keeps one value in three places: the int field, the
 * stored user parameter, and the icon and text. changeNotice and changeTip update all three
 * together. The update check asks the Pgyer SDK for a newer build and passes any it finds to
 * AppUpdateUtils.
 */
package com.talvilia.box.blind.ui.function.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.Presenter;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.hjq.language.MultiLanguages;
import com.kymjs.rxvolley.rx.RxBus;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.pgyer.pgyersdk.callback.CheckoutCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.common.WebViewCommonActivity;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.UserDataBean;
import com.talvilia.box.blind.ui.utils.DataClearUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

import java.util.Locale;

public class SettingCommonActivity extends BeamToolBarActivity<Presenter> {
    private TextView set_common_language_tv;
    private ImageView set_common_notice_iv;
    private TextView set_common_notice_tv;

    private ImageView set_common_tip_iv;
    private TextView set_common_tip_tv;

    private TextView set_common_clear_tv;

    private TextView set_version_tv;


    //接收通知
    int notice;
    //特别提醒
    int tip;

    /**
     * 跳转
     */
    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, SettingCommonActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(getString(R.string.mine_set_tv13));
    }

    /**
     * 改变通知状态
     */
    public void changeNotice(int s){
        // Only 0 gives the open icon and the mine_set_tv8 text. 1 and every other value give the
        // closed state. The value is then stored and kept in the field, so the next toggle flips
        // from it.
        set_common_notice_iv.setImageResource(s==0?R.mipmap.ic_switch_open:R.mipmap.ic_switch_close);
        set_common_notice_tv.setText(getString(s==0?R.string.mine_set_tv8:R.string.mine_set_tv9));
        SPHelp.setUserParam("SP_NOTICE",s);
        notice=s;
    }

    /**
     * 改变特别提醒状态
     */
    public void changeTip(int s){
        set_common_tip_iv.setImageResource(s==0?R.mipmap.ic_switch_open:R.mipmap.ic_switch_close);
        set_common_tip_tv.setText(getString(s==0?R.string.mine_set_tv8:R.string.mine_set_tv9));
        // Works like changeNotice, but with the tip views and key. The value is stored again even
        // when initData is only restoring it.
        SPHelp.setUserParam("SP_SPECIAL_NOTE",s);
        tip=s;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_setting);
    }


    @Override
    public void initView() {
        super.initView();
        set_common_language_tv = get(R.id.set_common_language_tv);

        set_common_notice_iv = get(R.id.set_common_notice_iv);
        set_common_notice_tv = get(R.id.set_common_notice_tv);

        set_common_tip_iv = get(R.id.set_common_tip_iv);
        set_common_tip_tv = get(R.id.set_common_tip_tv);
        set_common_clear_tv = get(R.id.set_common_clear_tv);

        set_version_tv=get(R.id.set_version_tv);

    }

    @Override
    public void initData() {
        super.initData();
        // Reads the stored value, falling back to the field's default of 0. The cast expects an
        // int, which changeNotice always stores. Going through changeNotice draws the switch and
        // writes the same value back.
        changeNotice((int) SPHelp.getUserParam("SP_NOTICE",notice));
        changeTip((int) SPHelp.getUserParam("SP_SPECIAL_NOTE",tip));

        String clear=DataClearUtil.getTotalCacheSize(this);
        // A size string that contains "Byte" is shown as blank. The clear handler treats a blank
        // label as nothing to clear, so such small caches cannot be cleared from this screen.
        set_common_clear_tv.setText(clear.contains("Byte")?"":clear);
        set_version_tv.setText("3.8.2");

        //设置语言
        Locale locale = MultiLanguages.getAppLanguage();
        // Only the Locale.TAIWAN app language shows mine_set_tv12. Every other locale shows
        // mine_set_tv11.
        if (Locale.TAIWAN.equals(locale)) {
            set_common_language_tv.setText(getString(R.string.mine_set_tv12));
        } else {
            set_common_language_tv.setText(getString(R.string.mine_set_tv11));
        }
    }

    public void clear() {
        // Deletes the caches, then measures again so the label shows what is left. The cache
        // directory is recreated through LhjUtlis only after that measurement.
        DataClearUtil.cleanAllCache(this);
        JUtils.Toast("清除缓存成功");
        String clear=DataClearUtil.getTotalCacheSize(this);

        LhjUtlis.CreateACacheDir();
        set_common_clear_tv.setText(clear.contains("Byte")?"":clear);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Registers this activity as the click handler for ten rows, and each id has a matching
        // case in onClick.
        setOnClickListener(this, R.id.set_common_language, R.id.set_common_notice, R.id.set_common_tip,
                R.id.set_common_about, R.id.set_common_privacy, R.id.set_common_user, R.id.set_common_cancellation,
                R.id.set_common_clear,R.id.set_version_rl,R.id.set_common_logout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_common_language:
                LanguageActivity.luanchActivity(this, 0);
                break;
            case R.id.set_common_notice:
                // Flips 0 to 1 and any nonzero value to 0. For example, a stored 1 becomes 0,
                // which shows as on.
                changeNotice(notice==0?1:0);
                break;
            case R.id.set_common_tip:
                changeTip(tip==0?1:0);
                break;
            case R.id.set_common_about:
                AboutPlatformActivity.luanchActivity(this,0);
                break;
            case R.id.set_common_privacy:
                WebViewCommonActivity.luanchActivity(this,1);
                break;
            case R.id.set_common_user:
                WebViewCommonActivity.luanchActivity(this,2);
                break;
            case R.id.set_common_cancellation:
                CancellationActivity.luanchActivity(this,0);
                break;
            case R.id.set_common_clear:
                // A blank label means the measured size contained "Byte", so the tap is ignored.
                if(TextUtils.isEmpty(set_common_clear_tv.getText().toString())){
                    return;
                }
                clear();
                break;
            case R.id.set_common_logout://退出登录
                // Logout replaces the stored user with an empty UserDataBean and posts
                // EVENT_LOGOUT on the default RxBus. This screen does not finish itself here.
                UserDataManager.newInstance().setUserInfo(new UserDataBean());
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_LOGOUT"));
                break;
            case R.id.set_version_rl:
                checkPgyUpdate();
                break;
        }
    }

    /**
     * 蒲公英更新
     */
    public void checkPgyUpdate() {

        PgyerSDKManager.checkVersionUpdate(this, new CheckoutCallBack() {
            @Override
            public void onNewVersionExist(CheckSoftModel model) {
                JLog.e(model.toString());
                if(model.isBuildHaveNewVersion()){
                    // Maps the Pgyer result into a DownloadInfo. Integer.parseInt throws
                    // NumberFormatException if the build number is not a plain integer. For
                    // example, build number "42" with force update true gives version code 42 and
                    // force flag 1.
                    DownloadInfo info=new DownloadInfo()
                            .setApkUrl(model.getDownloadURL())
                            .setProdVersionCode(Integer.parseInt(model.getBuildVersionNo()))
                            .setProdVersionName(model.getBuildVersion())
                            .setUpdateLog(model.getBuildUpdateDescription())
                            .setForceUpdateFlag(model.isNeedForceUpdate()?1:0);
                    JLog.e(model.getDownloadURL());
                    AppUpdateUtils.getInstance().checkUpdate(info);
                }else{
                    JUtils.Toast("已经是最新的版本");
                }
            }

            @Override
            public void onNonentityVersionExist(String msg) {
                JLog.e(msg);
                // Both "no newer version" paths show the same toast.
                JUtils.Toast("已经是最新的版本");
            }

            @Override
            public void onFail(String msg) {
                JLog.e(msg);
                // A failed check only logs the SDK message and shows ToastError with code 0.
                JUtils.ToastError(0);
            }
        });
    }
}
