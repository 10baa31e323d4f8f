/*
 * Logs in with a phone number and an SMS verification code. Tapping the code button starts a
 * RegisterTimer countdown on that button and asks the presenter to send a code. Tapping login
 * checks the phone, then the code, then the agreement flag, and then calls loginSMS with the phone
 * number so the presenter can remember it. The activity watches both text fields and the agreement
 * toggle, and isFlag recomputes the login button's opacity from all three whenever one of them
 * changes. The phone number from the last successful login is prefilled from SharedPreferences.
 */
package com.talvilia.box.blind.ui.function.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.hjq.shape.view.ShapeTextView;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestLogin;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.talvilia.box.blind.ui.view.TextViewSpannableString;

@RequiresPresenter(LoginSMSActivityPresenter.class)
public class LoginSMSActivity extends BeamToolBarActivity<LoginSMSActivityPresenter> implements TextWatcher {


    /**
     * 启动 Activity
     */
    public static void luanchActivity(Context context, int todo) {
        // Unlike LoginMenuActivity.luanchActivity, this makes no channel check, so the call always
        // opens this screen.
        Intent intent = new Intent(context, LoginSMSActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sms);

    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }


    /***启动参数*/
    int todo;

    @Override
    public void getExtra() {
        super.getExtra();
        // Defaults to 0 when the extra is absent.
        todo = getIntent().getIntExtra("todo", 0);
    }


    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);//设置顶部状态栏字体变黑
        login_sms_ed1 = get(R.id.login_sms_ed1);
        register_account_tv2 = get(R.id.register_account_tv2);
        register_account_code = get(R.id.register_account_code);
        login_sms_agree_iv = get(R.id.login_sms_agree_iv);
        login_sms_agree_tv = get(R.id.login_sms_agree_tv);
        login_sms_btn = get(R.id.login_sms_btn);
        login_sms_agree_tv.setMovementMethod(LinkMovementMethod.getInstance());
        login_sms_agree_tv.setText(new TextViewSpannableString(this));
        login_sms_agree_tv.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        // Both fields use this activity as their watcher, so an edit in either one ends in isFlag.
        login_sms_ed1.addTextChangedListener(this);
        register_account_tv2.addTextChangedListener(this);
    }

    private EditText login_sms_ed1;
    /**
     * Holds the verification code typed by the user; login is refused while it is empty.
     */
    TextView register_account_tv2;
    private ShapeTextView register_account_code;

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.login_sms_back, R.id.register_account_code, R.id.login_sms_agree_ll, R.id.login_sms_btn);
    }

    @Override
    public void initData() {
        super.initData();
        // Filled with the phone number saved after the last successful SMS login, or an empty
        // string when none is stored.
        String name = (String) SPHelp.getUserParam("SP_USER_ACCOUNT", "");
        login_sms_ed1.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_sms_agree_ll://同意条款
                changeAgreeIv(!flag_agree);
                break;
            case R.id.login_sms_back://返回
                finish();
                break;
            case R.id.register_account_code://验证码
                // Only emptiness is checked; any non-empty text is sent as the mobile number.
                if (TextUtils.isEmpty(login_sms_ed1.getText().toString())) {
                    JUtils.Toast("请输入手机号码");
                } else {
                    // The countdown starts before the request is sent, so it runs whatever the
                    // reply turns out to be.
                    sendCode();
                    // Only the mobile field changes between requests; company and style are fixed.
                    String json = JsonManager.beanToJson(new RequestOther().setCompany(0).setStyle(100).setMobile(login_sms_ed1.getText().toString()));
                    getPresenter().sendSms(json);
                }
                break;
            case R.id.login_sms_btn://验证码登录
                // The checks run in order, so with an empty phone field and no agreement only the
                // phone toast appears.
                if (TextUtils.isEmpty(login_sms_ed1.getText().toString())) {
                    JUtils.Toast("请输入手机号码");
                } else if (TextUtils.isEmpty(register_account_tv2.getText().toString())) {
                    JUtils.Toast("请获取验证码");
                } else if (!flag_agree) {
                    JUtils.Toast("请认真阅读并同意条款");
                } else {
                    // The dialog is made non-cancelable while the login request is pending; the
                    // presenter dismisses it in both of its callbacks.
                    getExpansion().showProgressDialog(getString(R.string.app_common_request_tv1));
                    ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);//返回键不可取消
                    ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);//点击外部不可取消
                    String json = JsonManager.beanToJson(new RequestLogin().setPhone(login_sms_ed1.getText().toString()).setYzcode(register_account_tv2.getText().toString()));
                    // The phone number is passed separately so the presenter can save it once
                    // login succeeds.
                    getPresenter().loginSMS(json, login_sms_ed1.getText().toString());
                }
                break;
        }
    }
    /**
     * 倒计时
     */
    RegisterTimer timer;

    void sendCode() {
        if (timer == null) {
            timer = new RegisterTimer(register_account_code);
        }
        // The code button is switched to the dimmed text and background colors before the
        // countdown runs.
        register_account_code.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        register_account_code.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(this, R.color.color_black_33_1a)).intoBackground();
        timer.RunTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only cancelled if a code was ever requested, since timer is created only in sendCode.
        if (timer != null) {
            timer.cancle();
        }
    }

    private ImageView login_sms_agree_iv;
    private TextView login_sms_agree_tv;
    private TextView login_sms_btn;
    boolean flag_agree;

    public void changeAgreeIv(boolean flag_agree) {
        login_sms_agree_iv.setImageResource(flag_agree ? R.mipmap.ic_choose_agree_selected_zi : R.mipmap.ic_choose_agree);
        this.flag_agree = flag_agree;
        // The button opacity is refreshed because agreement is one of its three inputs.
        isFlag();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        isFlag();
    }

    /**
     * 根据输入与同意状态设置登录按钮透明度
     */
    private void isFlag() {
        // For example, with both the phone and the code filled in but no agreement, the alpha is
        // 0.5, and ticking agreement makes it 1.0. The alpha is only visual, because onClick runs
        // its own checks.
        boolean flag = !TextUtils.isEmpty(login_sms_ed1.getText().toString()) && !TextUtils.isEmpty(register_account_tv2.getText().toString()) && flag_agree;
        login_sms_btn.setAlpha(flag ? 1.0f : 0.5f);
    }
}
