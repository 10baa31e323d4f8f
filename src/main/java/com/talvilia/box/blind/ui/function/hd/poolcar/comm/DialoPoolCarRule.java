/*
 * Shows a cancellable, centered dialog that displays one rule text and a close button. The
 * constructor inflates the layout, wires the close button to dismiss the dialog, and sizes the
 * window. Callers then pass a code to setData to choose which string resource fills the text view.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.comm;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvilia.box.blind.R;

/**
 * 规则
 */
public class DialoPoolCarRule extends Dialog {
    Context context;

    private TextView dialog_pool_car_free_rule_tv;

    /**
     * Stores the context before initalize runs, because initalize is handed that field and setData
     * later reads it to resolve strings.
     */
    public DialoPoolCarRule(@NonNull Context context_) {
        super(context_, R.style.selectorDialog);
        this.context = context_;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initalize(context);
    }

    private void initalize(Context context_) {
        View view = LayoutInflater.from(context_).inflate(R.layout.dialog_pool_car_free_rule, null);
        setContentView(view);

        dialog_pool_car_free_rule_tv = view.findViewById(R.id.dialog_pool_car_free_rule_tv);

        view.findViewById(R.id.dialog_pool_car_free_rule_close).setOnClickListener(view1 -> DialoPoolCarRule.this.dismiss());

        initWindow(context_);
    }

    /**
     * Maps 1, 2 and 3 to their own rule strings; any other value, such as 0 or 5, falls back to
     * pool_tv16.
     */
    public void setData(int data) {
        dialog_pool_car_free_rule_tv.setText(context.getString(data == 1 ? R.string.pool_tv37 : data == 2 ? R.string.pool_tv38 : data == 3 ? R.string.pool_tv61 : R.string.pool_tv16));
    }


    private void initWindow(Context context_) {
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WindowManager.LayoutParams windowManager = window.getAttributes();
        DisplayMetrics dl = context_.getResources().getDisplayMetrics();
        windowManager.windowAnimations = R.style.dialog_bottom_top;
        // Sizes the window to 85% of the display width and 75% of its height: a 1080 by 2340
        // screen gives 918 by 1755 pixels, truncated by the int cast.
        windowManager.width = (int) (dl.widthPixels * 0.85);
        windowManager.height = (int) (dl.heightPixels * 0.75);
        windowManager.gravity = Gravity.CENTER;
        window.setAttributes(windowManager);
    }
}
