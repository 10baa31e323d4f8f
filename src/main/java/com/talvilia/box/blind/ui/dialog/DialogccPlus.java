/*
 * Presents a bottom sheet that shows an amount and lets the user pick one of two options before
 * confirming. pay_type holds the current choice, and changePay keeps the two check icons and that
 * field in step. setData is meant to run after construction to sync the icons and fill in the
 * amount from an integer. Back and left report cancel and right reports submit with the chosen
 * value. No branch here calls dismiss, so closing is up to the listener.
 */
package com.talvilia.box.blind.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

public class DialogccPlus extends Dialog implements View.OnClickListener {

    Context context;
    Listener listener;
    /**
     * Defaults to 1, so the first option stays chosen until the user taps the second row.
     */
    int pay_type = 1;
    private ImageView
            dialog_cc_pluspay_type_zfb_iv, dialog_cc_pluspay_type_zfb2_iv
            , dialog_cc_plusback;


    public interface Listener {
        void submit(int pay_type);

        void cancel();
    }

    private TextView dialog_cc_plusmoney, dialog_cc_plusleft, dialog_cc_plusright;

    public DialogccPlus(@NonNull Context context, Listener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cc_plusback:
            case R.id.dialog_cc_plusleft:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.dialog_cc_pluspay_type_zfb_rl:
                // Tapping the row that is already chosen does nothing.
                if (pay_type != 1) {
                    changePay(1);
                }
                break;
            case R.id.dialog_cc_pluspay_type_zfb2_rl:
                if (pay_type != 2) {
                    changePay(2);
                }
                break;

            case R.id.dialog_cc_plusright:
                if (listener != null) {
                    listener.submit(pay_type);
                }
                break;
        }
    }

    /**
     * Values other than 1 or 2 leave both icons unchanged but are still stored in pay_type and
     * later passed to submit.
     */
    public void changePay(int type) {
        switch (type) {
            case 1:
                dialog_cc_pluspay_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree_selected_zi);
                dialog_cc_pluspay_type_zfb2_iv.setImageResource(R.mipmap.ic_choose_agree);
                break;
            case 2:
                dialog_cc_pluspay_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree);
                dialog_cc_pluspay_type_zfb2_iv.setImageResource(R.mipmap.ic_choose_agree_selected_zi);
                break;

        }
        pay_type = type;
    }

    public void setData(int money) {
        // Re-applies pay_type so the icons reflect it; before the first call they show whatever
        // the layout defines.
        changePay(pay_type);
        // Shows only the converted number, with no surrounding format string, unlike the amount
        // text in DialogYoufei.
        dialog_cc_plusmoney.setText(""+ CurrencyUtil.changeFL2YDouble(money));
    }

    private void initalize(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_cc_plus_pay, null);
        dialog_cc_plusback = (ImageView) view.findViewById(R.id.dialog_cc_plusback);
        dialog_cc_plusmoney = (TextView) view.findViewById(R.id.dialog_cc_plusmoney);
        dialog_cc_pluspay_type_zfb2_iv = (ImageView) view.findViewById(R.id.dialog_cc_pluspay_type_zfb2_iv);
        dialog_cc_pluspay_type_zfb_iv = (ImageView) view.findViewById(R.id.dialog_cc_pluspay_type_zfb_iv);
        dialog_cc_plusleft = (TextView) view.findViewById(R.id.dialog_cc_plusleft);
        dialog_cc_plusright = (TextView) view.findViewById(R.id.dialog_cc_plusright);
        view.findViewById(R.id.dialog_cc_pluspay_type_zfb_rl).setOnClickListener(this);
        view.findViewById(R.id.dialog_cc_pluspay_type_zfb2_rl).setOnClickListener(this);
        dialog_cc_plusback.setOnClickListener(this);
        dialog_cc_plusleft.setOnClickListener(this);
        dialog_cc_plusright.setOnClickListener(this);
        setContentView(view);
        initWindow(context);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;
        // Full display width, anchored to the bottom and animated with the dialog_bottom_top
        // style.
        lp.width = dm.widthPixels * 1;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }


}
