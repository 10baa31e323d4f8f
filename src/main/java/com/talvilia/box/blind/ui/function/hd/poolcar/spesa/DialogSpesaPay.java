/*
 * Bottom-anchored, full-width payment dialog that shows a price and lets the user pick one of two
 * payment options before submitting. The constructor inflates the layout, caches the views and
 * routes every click to onClick, which turns view ids into Listener calls or changePay. pay_type
 * holds the chosen option, starting at 1, and is the value passed to submit. Callers fill in the
 * amount with setData2 after construction. setBtn can switch the three action controls on and off.
 * Neither the back key nor an outside touch dismisses the dialog.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.spesa;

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
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

public class DialogSpesaPay extends Dialog implements View.OnClickListener {

    Context context;
    Listener listener;
    public PoolCarBean data2;
    private ImageView spesa_pay_pay_type_zfb_iv;
    private ImageView spesa_pay_pay_type_zfb2_iv;
    private TextView spesa_pay_money;
    /**
     * Selected payment option: 1 for the first row, 2 for the second. It starts at 1 until a row
     * is tapped.
     */
    int pay_type = 1;
    public ImageView spesa_pay_back;

    public TextView spesa_pay_left;
    public TextView spesa_pay_right;

    public DialogSpesaPay(@NonNull Context context, Listener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        // Cancelling is disabled, so the dialog closes only when the listener reacts to cancel or
        // submit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The left button and the back icon fall through to the same case and both report
            // cancel.
            case R.id.spesa_pay_left:
            case R.id.spesa_pay_back:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.spesa_pay_pay_type_zfb_rl:
                // Tapping the row that is already selected does nothing, which avoids resetting
                // the icons for no change.
                if (pay_type != 1) {
                    changePay(1);
                }
                break;
            case R.id.spesa_pay_pay_type_zfb2_rl:
                if (pay_type != 2) {
                    changePay(2);
                }
                break;
            // Submit passes the current pay_type, for example 2 after the second row was tapped.
            case R.id.spesa_pay_right:
                if (listener != null) {
                    listener.submit(pay_type);
                }
                break;
        }
    }

    /*
     * 禁止假点
     * */
    public void setBtn(boolean boo) {
        // Passing false makes the left, right and back controls neither clickable nor focusable,
        // so repeated taps are not sent to the listener. Passing true turns them back on.
        spesa_pay_left.setFocusable(boo);
        spesa_pay_left.setClickable(boo);
        spesa_pay_right.setFocusable(boo);
        spesa_pay_right.setClickable(boo);
        spesa_pay_back.setFocusable(boo);
        spesa_pay_back.setClickable(boo);
    }

    /**
     * The selected-check icon goes on the chosen row and the plain icon on the other.
     */
    public void changePay(int i) {
        switch (i) {
            case 1:
                spesa_pay_pay_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree_selected_zi);
                spesa_pay_pay_type_zfb2_iv.setImageResource(R.mipmap.ic_choose_agree);
                break;
            case 2:
                spesa_pay_pay_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree);
                spesa_pay_pay_type_zfb2_iv.setImageResource(R.mipmap.ic_choose_agree_selected_zi);
                break;
        }
        // pay_type is stored after the icons are updated, so later submits report this choice.
        pay_type = i;
    }

    public void setData2(PoolCarBean data2) {
        this.data2 = data2;
        // Re-applying pay_type brings the icons in line with the stored choice when data arrives.
        changePay(pay_type);
        // The box price is converted with CurrencyUtil.changeFL2YDouble and joined to an empty
        // string to make the displayed text.
        spesa_pay_money.setText("" + CurrencyUtil.changeFL2YDouble(data2.getBoxprice()));
    }

    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_spesa_pay, null));
        spesa_pay_back = (ImageView) findViewById(R.id.spesa_pay_back);
        spesa_pay_money = findViewById(R.id.spesa_pay_money);
        spesa_pay_pay_type_zfb2_iv = findViewById(R.id.spesa_pay_pay_type_zfb2_iv);
        spesa_pay_pay_type_zfb_iv = findViewById(R.id.spesa_pay_pay_type_zfb_iv);
        spesa_pay_left = findViewById(R.id.spesa_pay_left);
        spesa_pay_right = findViewById(R.id.spesa_pay_right);

        // Clicks on the two option rows, the back icon and both buttons all go to this dialog's
        // onClick.
        findViewById(R.id.spesa_pay_pay_type_zfb_rl).setOnClickListener(this);
        findViewById(R.id.spesa_pay_pay_type_zfb2_rl).setOnClickListener(this);
        spesa_pay_back.setOnClickListener(this);
        spesa_pay_left.setOnClickListener(this);
        spesa_pay_right.setOnClickListener(this);
        initWindow(context);
    }

    private void initWindow(Context context) {

        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        p.windowAnimations = R.style.dialog_bottom_top;
        // The dialog spans the full screen width, and Gravity.BOTTOM pins it to the bottom edge.
        p.width = d.widthPixels * 1;
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
    }

    public interface Listener {
        void cancel();

        void submit(int pay_type);
    }
}
