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
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.TalviliaMd5;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.talvilia.box.blind.ui.view.TextViewSpannableString;

@RequiresPresenter(LoginAccountActivityPresenter.class)
public class LoginAccountActivity extends BeamToolBarActivity<LoginAccountActivityPresenter> implements TextWatcher {
    private EditText login_account_ed1, login_account_ed2;
    int todo;
    private TextView login_account_agree_tv, login_account_btn;
    private ImageView login_account_agree_iv;

    public static void luanchActivity(Context activity, int todo) {
        Intent intent = new Intent(activity, LoginAccountActivity.class);
        intent.putExtra("todo", todo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account);
    }

    @Override
    public void initTitleBar(BaseTitleBar bar) {
        bar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(LoginAccountActivity.this);
        login_account_ed1 = get(R.id.login_account_ed1);
        login_account_ed2 = get(R.id.login_account_ed2);
        login_account_agree_iv = get(R.id.login_account_agree_iv);
        login_account_agree_tv = get(R.id.login_account_agree_tv);
        login_account_btn = get(R.id.login_account_btn);
        // LinkMovementMethod is needed for the clickable spans in the agreement text to respond to
        // taps, and the transparent highlight stops a coloured flash when they are tapped.
        login_account_agree_tv.setMovementMethod(LinkMovementMethod.getInstance());
        login_account_agree_tv.setText(new TextViewSpannableString(LoginAccountActivity.this));
        login_account_agree_tv.setHighlightColor(ContextCompat.getColor(LoginAccountActivity.this, R.color.transparent));
        login_account_ed1.addTextChangedListener(this);
        login_account_ed2.addTextChangedListener(this);

    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(LoginAccountActivity.this, R.id.login_account_back, R.id.login_account_reg, R.id.login_account_forget,
                R.id.login_account_agree_ll, R.id.login_account_btn);
    }

    @Override
    public void initData() {
        super.initData();
        // Pre-fills the phone field with the account the presenter saved under SP_USER_ACCOUNT, or
        // "" if none was saved. Setting the text fires the watcher, so the button alpha is
        // recalculated straight away.
        login_account_ed1.setText((String) SPHelp.getUserParam("SP_USER_ACCOUNT", ""));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_account_back:
                finish();
                break;
            case R.id.login_account_reg:
                RegisterAccountActivity.luanchActivity(LoginAccountActivity.this, todo);
                break;
            case R.id.login_account_forget:
                ForgetPwdActivity.luanchActivity(LoginAccountActivity.this, 0);

                break;
            case R.id.login_account_agree_ll:
                // flag_agree starts false, so a fresh screen needs one tap here before login is
                // allowed.
                changeAgreeIv(!flag_agree);
                break;
            case R.id.login_account_btn:
                //登录
                if (TextUtils.isEmpty(login_account_ed1.getText().toString())) {
                    JUtils.Toast("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(login_account_ed2.getText().toString())) {
                    JUtils.Toast("请输入登录密码");
                    return;
                }
                // Uses the same six-character minimum as the reset screen, e.g. "abc12" is
                // rejected.
                if (login_account_ed2.getText().toString().length() < 6) {
                    JUtils.Toast("登录密码至少6位数");
                    return;
                }
                // The agreement is checked last, so missing field errors are reported before the
                // agreement prompt.
                if (!flag_agree) {
                    JUtils.Toast("请认真阅读并同意条款");
                    return;
                }
                getExpansion().showProgressDialog(getString(R.string.app_common_request_tv1));
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
                // The body carries the account as un, source 2, and the password hashed with
                // TalviliaMd5.encrypt.
                String s = JsonManager.beanToJson(new RequestOther().setUn(login_account_ed1.getText().toString()).setSource(2)
                        .setPwd(TalviliaMd5.encrypt(login_account_ed2.getText().toString())));
                // The raw account goes as a separate argument so the presenter can save it only
                // after the server accepts the login.
                getPresenter().login(s, login_account_ed1.getText().toString());
                break;
        }
    }

    /**
     * Holds whether the agreement box is ticked; it is changed only through changeAgreeIv.
     */
    boolean flag_agree;

    /**
     * Updates the icon and stored state together, then re-runs isFlag because the agreement is
     * part of the button condition.
     */
    public void changeAgreeIv(boolean flag) {
        login_account_agree_iv.setImageResource(flag ? R.mipmap.ic_choose_agree_selected_zi : R.mipmap.ic_choose_agree);
        this.flag_agree = flag;
        isFlag();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        isFlag();
    }

    /**
     * Full alpha only when both fields are non-empty and the agreement is ticked; onClick still
     * validates each case separately.
     */
    private void isFlag() {
        boolean flag = !TextUtils.isEmpty(login_account_ed1.getText().toString()) && !TextUtils.isEmpty(
                login_account_ed2.getText().toString()) && flag_agree;
        login_account_btn.setAlpha(flag ? 1f : 0.5f);
    }
}
