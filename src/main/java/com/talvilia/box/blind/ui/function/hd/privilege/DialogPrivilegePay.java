/*
 * Shows a bottom sheet for paying for a privilege, with the amount, a choice between two payment
 * options and a terms checkbox. The constructor builds the views and the window at once. setData
 * fills in the amount and restores whether the terms were accepted before. onClick keeps the
 * chosen option in pay_type and the checkbox state in flag_agree. Pressing pay passes pay_type to
 * the Listener only when the box is ticked, and it stores the acceptance so later dialogs start
 * ticked. The dialog does not close itself after paying.
 */
package com.talvilia.box.blind.ui.function.hd.privilege;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.view.TextViewSpannableString;

public class DialogPrivilegePay extends Dialog implements View.OnClickListener {
    Context context;
    Listener listener;
    private TextView dialog_privilege_pay_buy_money;
    private ImageView dialog_privilege_pay_type_zfb_iv;
    private ImageView dialog_privilege_pay_type_zfb2_iv;
    private ImageView register_account_agree_iv;
    private TextView register_account_agree_tv;
    /**
     * Mirrors the terms checkbox. It is changed only through changeAgreeIv, so the icon and the
     * flag stay in step.
     */
    boolean flag_agree;

    /**
     * isb sets both back-key cancelling and outside-touch cancelling.
     */
    public DialogPrivilegePay(@NonNull Context context, Listener listener, boolean isb) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCancelable(isb);
        setCanceledOnTouchOutside(isb);
        initalize();
    }

    public void changeAgreeIv(boolean b) {
        register_account_agree_iv.setImageResource(b ? R.mipmap.ic_choose_agree_selected_red
                : R.mipmap.ic_choose_agree);
        flag_agree = b;
    }

    /**
     * Starts at 1, the first option, and setData re-applies it to the icons.
     */
    int pay_type = 1;

    /**
     * 0 clears both option icons, 1 marks the first option and 2 marks the second. Any other value
     * leaves the icons as they are but is still stored in pay_type.
     */
    public void changePay(int type) {
        switch (type) {
            case 0:
                dialog_privilege_pay_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree);
                dialog_privilege_pay_type_zfb2_iv.setImageResource(R.mipmap.ic_choose_agree);
                break;
            case 1:
                dialog_privilege_pay_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree_selected_zi);
                dialog_privilege_pay_type_zfb2_iv.setImageResource(R.mipmap.ic_choose_agree);
                break;
            case 2:
                dialog_privilege_pay_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree);
                dialog_privilege_pay_type_zfb2_iv.setImageResource(R.mipmap.ic_choose_agree_selected_zi);
                break;
        }
        pay_type = type;
    }

    private void initalize() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privilege_pay, null);
        setContentView(view);
        register_account_agree_tv = view.findViewById(R.id.register_account_agree_tv);
        register_account_agree_iv = view.findViewById(R.id.register_account_agree_iv);
        dialog_privilege_pay_buy_money = view.findViewById(R.id.dialog_privilege_pay_buy_money);
        dialog_privilege_pay_type_zfb2_iv = view.findViewById(R.id.dialog_privilege_pay_type_zfb2_iv);
        dialog_privilege_pay_type_zfb_iv = view.findViewById(R.id.dialog_privilege_pay_type_zfb_iv);
        findViewById(R.id.dialog_privilege_pay_type_zfb_rl).setOnClickListener(this);
        findViewById(R.id.dialog_privilege_pay_type_zfb2_rl).setOnClickListener(this);
        findViewById(R.id.register_account_agree_ll).setOnClickListener(this);
        findViewById(R.id.dialog_privilege_pay_back).setOnClickListener(this);
        findViewById(R.id.dialog_privilege_pay_pay).setOnClickListener(this);
        initWindow(context);
    }

    public void setData(long amount) {
        // Any non-empty stored value counts as an earlier acceptance. The pay button writes this
        // value.
        String agree = (String) SPHelp.getUserParam("SP_AGREE_CONFIRM", "");
        changePay(pay_type);
        changeAgreeIv(!TextUtils.isEmpty(agree));
        dialog_privilege_pay_buy_money.setText("" + CurrencyUtil.changeFL2YDouble4(amount));
        // LinkMovementMethod makes the spans in the terms text clickable, and the transparent
        // highlight colour stops a tapped link from being tinted.
        register_account_agree_tv.setMovementMethod(LinkMovementMethod.getInstance());
        register_account_agree_tv.setText(new TextViewSpannableString(getContext()));
        register_account_agree_tv.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;
        // The sheet spans the full screen width, sits at the bottom and uses the bottom-to-top
        // animation style.
        lp.width = dm.widthPixels * 1;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_privilege_pay_type_zfb_rl:
                // Tapping the option that is already selected does nothing.
                if (pay_type != 1) changePay(1);
                break;
            case R.id.dialog_privilege_pay_type_zfb2_rl:
                if (pay_type != 2) changePay(2);
                break;
            case R.id.register_account_agree_ll:
                changeAgreeIv(!flag_agree);
                break;
            case R.id.dialog_privilege_pay_back:
                dismiss();
                break;
            case R.id.dialog_privilege_pay_pay:
                // With no listener, the pay button does nothing, and the terms check is skipped
                // too.
                if (listener != null) {
                    // Shows a toast and returns without saving the acceptance or calling the
                    // listener.
                    if (!flag_agree) {
                        JUtils.Toast("请认真阅读并同意条款");
                        return;
                    }
                    // Saved before the listener is called, so the next setData restores the ticked
                    // box even if the pay call throws.
                    SPHelp.setUserParam("SP_AGREE_CONFIRM", "SP_AGREE_CONFIRM");
                    listener.pay(pay_type);
                }
                break;
        }
    }

    public interface Listener {
        void pay(int type);
    }
}
