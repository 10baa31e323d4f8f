/*
 * Lets a user reset a forgotten password by phone, in three steps: enter the phone number, request
 * an SMS verification code, then type a new password. Clicks arrive at onClick, which validates
 * the fields and hands JSON strings to ForgetPwdActivityPresenter for the network calls. The same
 * activity is the text watcher for all three fields, so every edit re-runs isFlag to dim or undim
 * the submit button. The countdown timer on the code button is created lazily on the first code
 * request and cancelled in onDestroy.
 */
package com.talvilia.box.blind.ui.function.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.hjq.shape.view.ShapeTextView;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.TalviliaMd5;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

@RequiresPresenter(ForgetPwdActivityPresenter.class)
public class ForgetPwdActivity extends BeamToolBarActivity<ForgetPwdActivityPresenter> implements TextWatcher {
    private EditText forget_pwd_ed1, forget_pwd_ed4;
    TextView forget_pwd_tv2;
    private TextView forget_pwd_btn;
    private ShapeTextView forget_pwd_code;

    public static void luanchActivity(Context activity, int todo) {
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        intent.putExtra("todo", todo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
    }

    @Override
    public void initTitleBar(BaseTitleBar bar) {
        // Hides the framework toolbar because the layout has its own back control,
        // forget_pwd_back, which onClick handles.
        bar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void getExtra() {
        super.getExtra();
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(ForgetPwdActivity.this);
        forget_pwd_ed1 = get(R.id.forget_pwd_ed1);
        forget_pwd_tv2 = get(R.id.forget_pwd_tv2);
        forget_pwd_code = get(R.id.forget_pwd_code);
        forget_pwd_ed4 = get(R.id.forget_pwd_ed4);
        forget_pwd_btn = get(R.id.forget_pwd_btn);
        // Registering the same watcher on all three fields means any edit to any of them
        // re-evaluates the submit button through afterTextChanged.
        forget_pwd_ed1.addTextChangedListener(this);
        forget_pwd_tv2.addTextChangedListener(this);
        forget_pwd_ed4.addTextChangedListener(this);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Sends clicks on the back, get-code and submit views to onClick below; other views in the
        // layout are not routed here.
        setOnClickListener(ForgetPwdActivity.this, R.id.forget_pwd_back, R.id.forget_pwd_code, R.id.forget_pwd_btn);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd_back:
                finish();
                break;
            case R.id.forget_pwd_code:
                // A code request needs only a non-empty phone number; the number's format is not
                // checked here.
                if (TextUtils.isEmpty(forget_pwd_ed1.getText().toString())) {
                    JUtils.Toast("请输入手机号码");
                    return;
                }
                // The countdown starts before the request is queued, so the button enters its
                // waiting state even if the request later fails.
                sendCode();
                // The request body holds the mobile number plus company 0 and style 2, serialized
                // from a RequestOther.
                getPresenter().sendSms(JsonManager.beanToJson(new RequestOther().setCompany(0).setStyle(2).setMobile(forget_pwd_ed1.getText().toString())));

                break;
            case R.id.forget_pwd_btn:
                //校验
                if (TextUtils.isEmpty(forget_pwd_ed1.getText().toString())) {
                    JUtils.Toast("请输入手机号码");
                    return;
                }
                // forget_pwd_tv2 holds the verification code the user received, and it must be
                // non-empty before submitting.
                if (TextUtils.isEmpty(forget_pwd_tv2.getText().toString())) {
                    JUtils.Toast("请获取验证码");
                    return;
                }
                if (TextUtils.isEmpty(forget_pwd_ed4.getText().toString())) {
                    JUtils.Toast("请设置新密码");
                    return;
                }
                // Length is counted in characters, so "12345" (5) is rejected and "123456" (6)
                // passes.
                if (forget_pwd_ed4.getText().toString().length() < 6) {
                    JUtils.Toast("登录密码至少6位数");
                    return;
                }
                //请求重置密码
                getExpansion().showProgressDialog(getString(R.string.app_common_request_tv1));
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
                // The code text fills both yzcode and phoneyzcode, and the new password goes
                // through TalviliaMd5.encrypt first, so the typed text itself is not placed in the
                // JSON. The progress dialog shown just above cannot be cancelled, so it stays up
                // until the presenter's success or failure callback dismisses it.
                String s = JsonManager.beanToJson(
                        new RequestOther().setMobile(forget_pwd_ed1.getText().toString())
                                .setYzcode(forget_pwd_tv2.getText().toString())
                                .setPhoneyzcode(forget_pwd_tv2.getText().toString())
                                .setNewpwd(TalviliaMd5.encrypt(forget_pwd_ed4.getText().toString()))
                );
                getPresenter().forgetPwd(s);
                break;
        }
    }

    /**
     * Reuses one RegisterTimer for the activity's lifetime. On each request it sets the grey text
     * colour and translucent background, then restarts the countdown.
     */
    void sendCode() {
        if (timer == null) {
            timer = new RegisterTimer(forget_pwd_code);
        }
        forget_pwd_code.setTextColor(ContextCompat.getColor(ForgetPwdActivity.this, R.color.color_black_33));
        forget_pwd_code.getShapeDrawableBuilder()
                .setSolidColor(ContextCompat.getColor(ForgetPwdActivity.this, R.color.color_black_33_1a))
                .intoBackground();
        timer.RunTimer();
    }

    /**
     * Shared by sendCode and onDestroy, and it stays null until the first code request.
     */
    RegisterTimer timer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling here stops the countdown from touching forget_pwd_code after the activity
            // is gone; the null check covers screens where no code was ever requested.
            timer.cancle();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This is the only watcher hook used; the other two stay empty because only the final text
        // matters.
        isFlag();
    }

    /**
     * Sets the button to full alpha only when the phone, code and password fields are all
     * non-empty, and to 0.5 otherwise. This is visual only, and onClick repeats the checks because
     * the button stays clickable.
     */
    private void isFlag() {
        boolean flag = !TextUtils.isEmpty(forget_pwd_ed1.getText().toString()) && !TextUtils.isEmpty(
                forget_pwd_tv2.getText().toString()) && !TextUtils.isEmpty(
                forget_pwd_ed4.getText().toString());
        forget_pwd_btn.setAlpha(flag ? 1f : 0.5f);
    }
}
