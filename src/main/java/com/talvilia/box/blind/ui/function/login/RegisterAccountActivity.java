/*
 * Screen for creating an account from a phone number, an SMS code, a password and an optional
 * invite code. initView binds the fields and prefills the invite code. The text watcher and the
 * agreement toggle keep the submit button's opacity in step with whether the required inputs are
 * filled. Tapping the code button starts a RegisterTimer countdown and asks the presenter to send
 * the SMS. Tapping submit validates the inputs, shows a progress dialog the user cannot cancel,
 * serializes a RequestOther to JSON and hands it to the presenter, which dismisses the dialog when
 * the response arrives.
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
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.talvilia.box.blind.ui.view.TextViewSpannableString;

@RequiresPresenter(RegisterAccountActivityPresenter.class)
public class RegisterAccountActivity extends BeamToolBarActivity<RegisterAccountActivityPresenter> implements TextWatcher {
    public static void luanchActivity(Context context, int todo) {

        Intent intent = new Intent(context, RegisterAccountActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    /**
     * Defaults to 0 when the launching intent carries no extra.
     */
    int todo;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initTitleBar(BaseTitleBar defaultTitleBar) {
        // Hides the base toolbar; the layout supplies its own back control, which onClick handles.
        defaultTitleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    private EditText register_account_ed1;
    TextView register_account_tv2;//验证码
    private EditText register_account_ed4, register_account_ed5;
    private ShapeTextView register_account_code;
    private TextView register_account_agree_tv, register_account_btn;
    private ImageView register_account_agree_iv;

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.with(this)
                .init();
        StatusBarUtilsss.setDarkMode(this);
        register_account_ed1 = get(R.id.register_account_ed1);
        register_account_tv2 = get(R.id.register_account_tv2);
        register_account_code = get(R.id.register_account_code);
        register_account_ed4 = get(R.id.register_account_ed4);
        register_account_ed5 = get(R.id.register_account_ed5);
        register_account_agree_iv = get(R.id.register_account_agree_iv);
        register_account_agree_tv = get(R.id.register_account_agree_tv);
        register_account_btn = get(R.id.register_account_btn);

        // LinkMovementMethod makes the clickable spans in the agreement text respond to taps, and
        // the transparent highlight color keeps a tapped link from being drawn with a colored
        // highlight.
        register_account_agree_tv.setMovementMethod(LinkMovementMethod.getInstance());
        register_account_agree_tv.setText(new TextViewSpannableString(RegisterAccountActivity.this));
        register_account_agree_tv.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));


        // Prefills the invite code from the value saved under SP_AGREE_CODE, falling back to an
        // empty string.
        register_account_ed5.setText("" + SPHelp.getUserParam("SP_AGREE_CODE", ""));

        // Only the three required fields are watched, because the invite code does not affect
        // isFlag.
        register_account_ed1.addTextChangedListener(this);
        register_account_tv2.addTextChangedListener(this);
        register_account_ed4.addTextChangedListener(this);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Routes clicks on these four views to onClick.
        setOnClickListener(this, new int[]{R.id.register_account_back, R.id.register_account_code, R.id.register_account_agree_ll, R.id.register_account_btn});
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_account_back:
                finish();
                break;
            case R.id.register_account_btn:
                // Checks run in field order and stop at the first failure, each with its own
                // toast. The six-character minimum is enforced only here, so a five-character
                // password still shows the button at full opacity but is rejected on tap.
                if (TextUtils.isEmpty(register_account_ed1.getText().toString())) {
                    JUtils.Toast("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(register_account_tv2.getText().toString())) {
                    JUtils.Toast("请获取验证码");
                    return;
                }
                if (TextUtils.isEmpty(register_account_ed4.getText().toString())) {
                    JUtils.Toast("请设置登录密码");
                    return;
                }
                if (register_account_ed4.getText().toString().length() < 6) {
                    JUtils.Toast("登录密码至少6位数");
                    return;
                }
                if (!flag_agree) {
                    JUtils.Toast("请认真阅读并同意条款");
                    return;
                }
                // The dialog cannot be dismissed by back or an outside touch, so it stays up until
                // a presenter callback dismisses it, which blocks repeat submissions while the
                // request is in flight.
                getExpansion().showProgressDialog(getString(R.string.app_common_request_tv1));
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
                // The phone number doubles as the user name, and the single code field fills both
                // code properties.
                String str = JsonManager.beanToJson(new RequestOther()
                        .setYqcode(register_account_ed5.getText().toString())
                        .setMobile(register_account_ed1.getText().toString())
                        .setUn(register_account_ed1.getText().toString())
                        .setPwd(register_account_ed4.getText().toString())
                        .setYzcode(register_account_tv2.getText().toString())
                        .setPhoneyzcode(register_account_tv2.getText().toString())
                        .setUsrc(2001)
                        .setSource(2)
                        .setMac(BaseApplication.getInstance().getMac()));
                getPresenter().register(str,register_account_ed1.getText().toString());
                break;
            case R.id.register_account_code:
                if (TextUtils.isEmpty(register_account_ed1.getText().toString())) {
                    JUtils.Toast("请输入手机号码");
                    return;
                }
                // The countdown starts before the request is sent and runs whether or not sending
                // succeeds.
                sendCode();
                getPresenter().sendSms(JsonManager.beanToJson(new RequestOther()
                        .setStyle(1)
                        .setCompany(0)
                        .setMobile(register_account_ed1.getText().toString())));
                break;
            case R.id.register_account_agree_ll:
                // Flips agreement, which also refreshes the button opacity.
                changeAgreeIv(!flag_agree);
                break;
        }
    }

    //发送短信验证码倒计时
    void sendCode() {
        // One timer is created lazily and reused; it holds the button only weakly.
        if (timer == null) timer = new RegisterTimer(register_account_code);
        // Greys the code button while the countdown runs.
        register_account_code.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        register_account_code.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(this, R.color.color_black_33_1a)).intoBackground();
        timer.RunTimer();
    }

    /**
     * Agreement state, false until the user taps the agreement row.
     */
    boolean flag_agree;

    /**
     * Sets the checkbox image and the agreement flag together, then recomputes the button opacity.
     */
    public void changeAgreeIv(boolean s) {
        register_account_agree_iv.setImageResource(s ? R.mipmap.ic_choose_agree_selected_zi : R.mipmap.ic_choose_agree);
        flag_agree = s;
        isFlag();

    }

    RegisterTimer timer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so it stops ticking once the screen is destroyed.
        if (timer != null) timer.cancle();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit in a watched field re-evaluates the button opacity.
        isFlag();
    }

    /**
     * True only when phone, code and password are all non-empty and the terms are agreed. For
     * example, all three filled but not agreed gives 0.5 opacity. This changes appearance only:
     * the button stays clickable, and onClick repeats the checks.
     */
    private void isFlag() {
        boolean b1 = !(TextUtils.isEmpty(register_account_ed1.getText().toString()) || TextUtils.isEmpty(register_account_tv2.getText().toString())
                || TextUtils.isEmpty(register_account_ed4.getText().toString())) && flag_agree;

        register_account_btn.setAlpha(b1 ? 1.0F : 0.5F);
    }
}
