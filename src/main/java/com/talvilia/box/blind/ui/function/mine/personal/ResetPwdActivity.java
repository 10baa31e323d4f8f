/*
 * Lets the user set a new login password, confirmed by an SMS verification code sent to the stored
 * mobile number. initView binds the fields and shows the mobile, and typing in the code, password
 * or confirm field updates the submit button's opacity. The code button starts a countdown and
 * asks the presenter to send the SMS. The submit button validates input locally, then shows a
 * progress dialog and passes a JSON body to ResetPwdActivityPresenter.resetPwd, which closes the
 * screen on success.
 */
package com.talvilia.box.blind.ui.function.mine.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.login.RegisterTimer;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.TalviliaMd5;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

@RequiresPresenter(ResetPwdActivityPresenter.class)
public class ResetPwdActivity extends BeamToolBarActivity<ResetPwdActivityPresenter> implements TextWatcher {
    private TextView reset_un,reset_right;
    private EditText reset_pwd,reset_pwd_again;
    /**
     * Launch mode read from the intent extra of the same name; it defaults to 0 when the extra is
     * absent.
     */
    int todo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this,R.color.color_white_ff));
        setContentView(R.layout.activity_reset_pwd);
        getWindow().setSoftInputMode((todo==1? WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN : WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        // The toolbar's tool view is hidden; leaving the screen is handled by the reset_back view
        // in onClick.
        baseTitleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initView() {
        super.initView();
        reset_un = (TextView) get(R.id.reset_un);
        reset_pwd = (EditText) get(R.id.reset_pwd);
        reset_pwd_again = (EditText) get(R.id.reset_pwd_again);
        reset_code = (TextView) get(R.id.reset_code);
        reset_code_btn = (TextView) get(R.id.reset_code_btn);
        reset_right = (TextView) get(R.id.reset_right);
        // The mobile number comes from the stored user info and sits in a plain TextView; it is
        // read back from there as the SMS target.
        reset_un.setText(UserDataManager.newInstance().getUserInfo().getMobile());

        // The activity itself watches all three inputs, so an edit in any of them reruns
        // afterTextChanged.
        reset_pwd.addTextChangedListener(this);
        reset_pwd_again.addTextChangedListener(this);
        reset_code.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.reset_back, R.id.reset_code_btn, R.id.reset_right);
    }

    public static void luanchActivity(Context mContext,int todo){
        Intent mIntent = new Intent(mContext, ResetPwdActivity.class);
        mIntent.putExtra("todo", todo);
        mContext.startActivity(mIntent);
    }

    TextView reset_code_btn,reset_code;
    /**
     * Created on the first code request and reused afterwards, so repeated taps drive one timer
     * instance; onDestroy cancels it.
     */
    RegisterTimer timer;

    void sendCode(){
        if(timer==null){
            timer = new RegisterTimer(reset_code_btn);
        }
        timer.RunTimer();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_back:
                finish();
                break;
            case R.id.reset_code_btn:
                sendCode();
                // The countdown starts before the request is sent, and the SMS is requested with
                // company 0, style 3 and the displayed mobile; the countdown runs whatever the
                // request's outcome.
                getPresenter().sendSms(JsonManager.beanToJson(new RequestOther().setCompany(0).setStyle(3).setMobile(reset_un.getText().toString())));
                break;
            case R.id.reset_right:
                // Checks run in order and stop at the first failure: code present, password
                // present, password at least 6 characters, confirmation equal; for example a
                // 5-character password gets the length toast even when the confirmation matches.
                if(TextUtils.isEmpty(reset_code.getText().toString())){
                    JUtils.Toast("请获取验证码");
                    return;
                }
                if(TextUtils.isEmpty(reset_pwd.getText().toString())){
                    JUtils.Toast("请设置密码");
                    return;
                }
                if(reset_pwd.getText().toString().length()<6){
                    JUtils.Toast("登录密码至少6位数");
                    return;
                }
                if(!reset_pwd_again.getText().toString().equals(reset_pwd.getText().toString())){
                    JUtils.Toast("2次密码不一致");
                    return;
                }

                // The dialog shown here is dismissed by the presenter's resetPwd callbacks, not by
                // this activity.
                getExpansion().showProgressDialog(getString(R.string.app_common_request_tv1));
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

                // The same code fills both yzcode and phoneyzcode, and only the confirmation field
                // is hashed with TalviliaMd5 into pwd2; the first field takes part only in the
                // checks above, which have already made the two equal.
                String json = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getId())
                        .setYzcode(reset_code.getText().toString())
                        .setPhoneyzcode(reset_code.getText().toString())
                        .setPwd2(TalviliaMd5.encrypt(reset_pwd_again.getText().toString())));
                getPresenter().resetPwd(json);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timer!=null){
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
    public void afterTextChanged(Editable s) {
        // The button is dimmed to 0.5 alpha until all three fields hold text; with code and
        // password filled but confirm empty it shows 0.5. It stays clickable either way, so
        // onClick still does the validation.
        boolean b =  (!TextUtils.isEmpty(reset_pwd.getText().toString())
                && !TextUtils.isEmpty(reset_code.getText().toString())
                && !TextUtils.isEmpty(reset_pwd_again.getText().toString()));
        reset_right.setAlpha(b?1f:0.5f);
    }
}
