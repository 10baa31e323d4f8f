package com.talvilia.box.blind.ui.function.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.talvilia.box.blind.ui.view.TextViewSpannableString;
import com.talvilia.box.blind.wxpay.WeChatPayForUtil;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(LoginMenuActivityPresenter.class)
public class LoginMenuActivity extends BeamToolBarActivity<LoginMenuActivityPresenter> {


    private ImageView login_auth_iv;
    private TextView login_auth_tv;
    private ShapeLinearLayout login_auth_ll;
    private ImageView login_agree_iv;
    /**
     * Created on the first authorization tap by initAuth and reused for every later tap.
     */
    private WeChatPayForUtil weChatPayForUtil;
    /**
     * Kept so onDestroy can unsubscribe; without that the bus would keep delivering events to this
     * finished activity.
     */
    Subscription subscribe;
    /**
     * Read from the intent in getExtra and forwarded to the account and SMS screens; the presenter
     * also posts it as the code of the login event.
     */
    int todo;

    /**
     * 启动 Activity
     */
    public static void luanchActivity(Context context, int todo) {
        if (BaseApplication.getInstance().getChannelName().equals("zother_4") || BaseApplication.getInstance().getChannelName().contains("channel_msm")) {
            LoginSMSActivity.luanchActivity(context, todo);
        } else {
            Intent intent = new Intent(context, LoginMenuActivity.class);
            intent.putExtra("todo", todo);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_menu);
        // take passes on every EventBusEntity posted to the default bus, so the message check
        // below is what picks out the authorization result.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity busEntity) {
                if (busEntity.getMsg().equals("AUTH_WX")) {
                    String auth_code = busEntity.getData().toString();
                    // An empty code means there is nothing to log in with, so msg2 of the same
                    // event is shown and no request is sent.
                    if (TextUtils.isEmpty(auth_code)) {
                        JUtils.Toast(busEntity.getMsg2());
                    } else {
                        // The dialog is made non-cancelable so the user cannot leave it while the
                        // request is pending; the presenter dismisses it in both its success and
                        // failure callbacks.
                        getExpansion().showProgressDialog(getString(R.string.app_common_request_tv1));
                        ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);//返回键不可取消
                        ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);//点击外部不可取消
                        // The invite code is read from SharedPreferences under SP_AGREE_CODE and
                        // is an empty string when none is stored.
                        String json = JsonManager.beanToJson(new RequestOther().setCompany(0).setUsrc(2001).setMac(BaseApplication.getInstance().getMac()).setYqcode((String) SPHelp.getUserParam("SP_AGREE_CODE", "")).setCode(auth_code));
                        getPresenter().loginWx(json);
                    }
                }
            }
        });
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // Defaults to 0 when the launcher did not supply the extra.
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);//设置顶部状态栏字体变黑
        login_auth_ll = get(R.id.login_auth_ll);
        login_auth_iv = get(R.id.login_auth_iv);
        login_auth_tv = get(R.id.login_auth_tv);
        login_agree_iv = get(R.id.login_agree_iv);
        login_agree_tv = get(R.id.login_agree_tv);
        // LinkMovementMethod lets the clickable spans in the agreement text respond to taps, and
        // the transparent highlight hides the tap background.
        login_agree_tv.setMovementMethod(LinkMovementMethod.getInstance());
        login_agree_tv.setText(new TextViewSpannableString(this));
        login_agree_tv.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
    }

    private TextView login_agree_tv;
    boolean flag_agree;

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.login_back, R.id.login_auth_ll, R.id.login_account, R.id.login_sms, R.id.login_agree_ll);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_agree_ll://同意条款
                // Toggles the flag: it starts false, so the first tap sets it true and the next
                // tap clears it.
                changeAgreeIv(!flag_agree);
                break;
            case R.id.login_back://返回
                finish();
                break;
            case R.id.login_auth_ll://微信授权
                // Without agreement only a toast appears, and authorization is never started.
                if (!flag_agree) {
                    JUtils.Toast("请认真阅读并同意条款");
                } else {
                    // Must run before auth because weChatPayForUtil stays null until initAuth
                    // creates it.
                    initAuth();
                    weChatPayForUtil.auth();
                }
                break;
            case R.id.login_account://账号登录
                LoginAccountActivity.luanchActivity(this, todo);
                break;
            case R.id.login_sms://验证码登录
                LoginSMSActivity.luanchActivity(this, todo);
                break;
        }
    }


    private void initAuth() {
        if (weChatPayForUtil == null) {
            weChatPayForUtil = new WeChatPayForUtil(this);
        }
    }

    /**
     * Keeps the checkbox image and flag_agree in step, so the flag should only be changed through
     * here.
     */
    public void changeAgreeIv(boolean flag_agree) {
        login_agree_iv.setImageResource(flag_agree ? R.mipmap.ic_choose_agree_selected_zi : R.mipmap.ic_choose_agree);
        this.flag_agree = flag_agree;
    }
}
