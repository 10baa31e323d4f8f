/*
 * Presents a bottom sheet that shows a formatted amount and lets the user pick one of two options
 * before confirming. pay_type holds the current choice, and changePay keeps the two check icons
 * and that field in step. setData is meant to run after construction so the icons match pay_type
 * and the amount text is filled from an AddressBean. Back and left report cancel and right reports
 * submit with the chosen value. No branch here calls dismiss, so closing is up to the listener.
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
import com.talvilia.box.blind.ui.model.AddressBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

public class DialogYoufei extends Dialog implements View.OnClickListener {

    Context context;
    Listener listener;
    /**
     * Defaults to 1, so the first option stays chosen until the user taps the second row.
     */
    int pay_type = 1;
    private TextView dialog_youfei_money, dialog_youfei_left, dialog_youfei_right;
    private ImageView dialog_youfei_back, dialog_youfei_pay_type_zfb_iv, dialog_youfei_pay_type_zfb2_iv;

    public DialogYoufei(@NonNull Context context, Listener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);
    }

    public interface Listener {
        void submit(int pay_type);

        void cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_youfei_back:
            case R.id.dialog_youfei_left:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.dialog_youfei_pay_type_zfb_rl:
                // Tapping the row that is already chosen does nothing.
                if (pay_type != 1) {
                    changePay(1);
                }
                break;
            case R.id.dialog_youfei_pay_type_zfb2_rl:
                if (pay_type != 2) {
                    changePay(2);
                }
                break;
            case R.id.dialog_youfei_right:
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
                dialog_youfei_pay_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree_selected_zi);
                dialog_youfei_pay_type_zfb2_iv.setImageResource(R.mipmap.ic_choose_agree);
                break;
            case 2:
                dialog_youfei_pay_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree);
                dialog_youfei_pay_type_zfb2_iv.setImageResource(R.mipmap.ic_choose_agree_selected_zi);
                break;
        }
        pay_type = type;
    }

    public void setData(AddressBean data, boolean isbd) {
        // Re-applies pay_type so the icons reflect it; before the first call they show whatever
        // the layout defines.
        changePay(pay_type);
        // isbd picks between two format resources; the result of CurrencyUtil.changeFL2YDouble for
        // the bean's getYoufei value, turned into a string, is the format argument.
        dialog_youfei_money.setText(String.format(context.getString(isbd ? R.string.order_confirm_tv28 : R.string.order_confirm_tv27), "" + CurrencyUtil.changeFL2YDouble(data.getYoufei())));
    }

    private void initalize(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_youfei, null);
        dialog_youfei_back = (ImageView) view.findViewById(R.id.dialog_youfei_back);
        dialog_youfei_money = (TextView) view.findViewById(R.id.dialog_youfei_money);
        dialog_youfei_pay_type_zfb2_iv = (ImageView) view.findViewById(R.id.dialog_youfei_pay_type_zfb2_iv);
        dialog_youfei_pay_type_zfb_iv = (ImageView) view.findViewById(R.id.dialog_youfei_pay_type_zfb_iv);
        dialog_youfei_left = (TextView) view.findViewById(R.id.dialog_youfei_left);
        dialog_youfei_right = (TextView) view.findViewById(R.id.dialog_youfei_right);
        view.findViewById(R.id.dialog_youfei_pay_type_zfb_rl).setOnClickListener(this);
        view.findViewById(R.id.dialog_youfei_pay_type_zfb2_rl).setOnClickListener(this);
        dialog_youfei_back.setOnClickListener(this);
        dialog_youfei_left.setOnClickListener(this);
        dialog_youfei_right.setOnClickListener(this);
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
