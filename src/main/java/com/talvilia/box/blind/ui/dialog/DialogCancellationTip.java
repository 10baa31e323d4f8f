/*
 * Shows a centred tip dialog with part of its message coloured red and a button that is armed by a
 * countdown. The coloured span is applied once, while the view is built. The button has no click
 * handler until daojishi is called; that call starts a CancellationUtil on the button, and only
 * after it does a tap on the button dismiss the dialog. The caller decides through the constructor
 * flag whether an outside tap closes the dialog.
 */
package com.talvilia.box.blind.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.utils.CancellationUtil;

public class DialogCancellationTip extends Dialog implements View.OnClickListener {
    Context context;
    public TextView dialog_cancellation_tip_btn;

    public DialogCancellationTip(@NonNull Context context, boolean on) {
        super(context, R.style.selectorDialog);
        this.context = context;
        setCanceledOnTouchOutside(on);
        initalize(context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cancellation_tip, null);
        setContentView(view);

        TextView dialog_cancellation_tip_tv = findViewById(R.id.dialog_cancellation_tip_tv);
        SpannableString spannableString = new SpannableString(getContext().getString(R.string.cancellation_desc3));
        // The colour covers characters 16 up to, but not including, 64 of the string resource. The
        // resource text must therefore be at least 64 characters long, or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_red_fa)), 16, 64, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        dialog_cancellation_tip_tv.setText(spannableString);
        // The highlight colour is set to transparent, so selected or pressed text shows no
        // background tint.
        dialog_cancellation_tip_tv.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        dialog_cancellation_tip_btn = findViewById(R.id.dialog_cancellation_tip_btn);
        initWindow(context);
    }

    public void daojishi() {
        // The CancellationUtil receives 10 * 1000 = 10000 ms in total, a 1000 ms step, and the
        // button it works on.
        new CancellationUtil(getContext(), 10 * 1000, 1000, dialog_cancellation_tip_btn).start();
        // The click handler is attached only here, so before daojishi runs the button does
        // nothing. Calling daojishi again starts a second CancellationUtil on the same button.
        dialog_cancellation_tip_btn.setOnClickListener(this);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        //弹出输入法时平移窗口，默认隐藏输入法
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.windowAnimations = R.style.dialog_bottom_top;
        layoutParams.width = (int) (dm.widthPixels * 0.8);
        layoutParams.height = (int) (dm.heightPixels * 0.8);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancellation_tip_btn: {
                dismiss();
                break;
            }
        }
    }
}
