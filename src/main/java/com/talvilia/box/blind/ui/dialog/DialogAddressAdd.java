/*
 * Bottom dialog for entering an address contact: name, phone, region and detailed address. Text
 * watchers on the three edit fields rerun checkform, which enables and colors the submit button
 * only when all four fields are non-empty. Tapping the region field asks the owning
 * AddressMenuActivity to open its picker. Submit checks the phone format and passes the four
 * values to the AddressListener, while cancel just notifies it.
 */
package com.talvilia.box.blind.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.shape.view.ShapeTextView;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.mine.address.AddressMenuActivity;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

/**
 * The dialog never dismisses itself, so closing after submit or cancel is left to the
 * AddressListener.
 */
public class DialogAddressAdd extends Dialog implements View.OnClickListener, TextWatcher {
    AddressListener addressListener;
    public EditText dialog_address_add_name, dialog_address_add_phone, dialog_address_add_address;
    /**
     * The region view is a TextView with no text watcher, so setting its text does not refresh the
     * submit button; checkform has to be called afterwards.
     */
    public TextView dialog_address_add_city;
    private TextView dialog_address_add_left;
    private ShapeTextView dialog_address_add_right;


    Context context;
    AddressMenuActivity activity;

    /**
     * The activity serves as both the dialog context and the picker host. The dialog cannot be
     * cancelled by back press or outside touch, so its two buttons are the only way out.
     */
    public DialogAddressAdd(AddressMenuActivity context, AddressListener addressL) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.activity = context;
        addressListener = addressL;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(this.context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_address_add, null);
        setContentView(view);
        dialog_address_add_name = (EditText) findViewById(R.id.dialog_address_add_name);
        dialog_address_add_phone = (EditText) findViewById(R.id.dialog_address_add_phone);
        dialog_address_add_city = (TextView) findViewById(R.id.dialog_address_add_city);
        dialog_address_add_city.setOnClickListener(this);
        dialog_address_add_address = (EditText) findViewById(R.id.dialog_address_add_address);
        dialog_address_add_left = (TextView) findViewById(R.id.dialog_address_add_left);
        dialog_address_add_left.setOnClickListener(this);
        dialog_address_add_right = (ShapeTextView) findViewById(R.id.dialog_address_add_right);
        dialog_address_add_right.setOnClickListener(this);
        dialog_address_add_name.addTextChangedListener(this);
        dialog_address_add_phone.addTextChangedListener(this);
        dialog_address_add_address.addTextChangedListener(this);
        // checkform is not called here, so the submit button keeps the state the layout gives it
        // until the first edit.
        initWindow(context);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        checkform();
    }

    public void checkform() {
        String name = dialog_address_add_name.getText().toString();
        String phone = dialog_address_add_phone.getText().toString();
        String city = dialog_address_add_address.getText().toString();
        String address = dialog_address_add_city.getText().toString();
        // TextUtils.isEmpty only rejects zero length, so a field holding only spaces counts as
        // filled.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(address)) {
            dialog_address_add_right.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_red_ff)).intoBackground();
            dialog_address_add_right.setEnabled(true);
            dialog_address_add_right.setClickable(true);
        } else {
            dialog_address_add_right.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_gary_c8)).intoBackground();
            dialog_address_add_right.setEnabled(false);
            dialog_address_add_right.setClickable(false);
        }
    }

    private void initWindow(Context context) {
        Window mWindow = getWindow();
        // ADJUST_PAN shifts the window up when the keyboard opens instead of resizing it, and
        // STATE_HIDDEN keeps the keyboard closed when the dialog first shows.
        mWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;
        // The dialog takes the full screen width, is anchored to the bottom, and uses the bottom
        // animation style.
        lp.width = dm.widthPixels * 1;
        lp.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_address_add_city:
                activity.initPicker();
                break;
            case R.id.dialog_address_add_left:
                // With no listener, both buttons do nothing.
                if (addressListener != null) {
                    addressListener.cancel();
                }
                break;
            case R.id.dialog_address_add_right:
                if (addressListener != null) {
                    String name = dialog_address_add_name.getText().toString();
                    String phone = dialog_address_add_phone.getText().toString();
                    String city = dialog_address_add_city.getText().toString();
                    String address = dialog_address_add_address.getText().toString();
                    // A phone number that fails isMobileNO shows a toast and returns, leaving the
                    // dialog open with its input intact; name and address are not rechecked here.
                    if (!LhjUtlis.isMobileNO(phone)) {
                        JUtils.Toast(context.getString(R.string.personal_address_tv12));
                        return;
                    }
                    addressListener.submit(name, phone, city, address);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback for the dialog's two buttons; submit receives the name, phone, region text and
     * detailed address in that order.
     */
    public interface AddressListener {
        void submit(String name, String phone, String city, String address);

        void cancel();
    }
}
