/*
 * Centered rules dialog whose only interaction is a close control that dismisses it. It inflates
 * its layout, binds that one control, and sizes the window to 85% of the screen width.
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

import androidx.annotation.NonNull;

import com.talvilia.box.blind.R;

public class DialogSignRule extends Dialog implements View.OnClickListener {
    Context context;

    /**
     * DialogSign builds this once, with outside-touch cancel enabled, and then reuses it.
     */
    public DialogSignRule(@NonNull Context context, boolean cancel) {
        super(context, R.style.selectorDialog);
        this.context = context;
        setCanceledOnTouchOutside(cancel);
        initalize(context);
    }

    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_sign_rule, null));
        findViewById(R.id.dialog_sign_cancel).setOnClickListener(this);
        initWindow(context);
    }


    private void initWindow(Context context) {
        Window dialogWindow = this.getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //设置样式
        lp.windowAnimations = R.style.dialog_bottom_top;
        //设置宽度为屏幕宽度的85%
        lp.width = (int) (dm.widthPixels * 0.85);
        //设置居中
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Uses the same dialog_sign_cancel id name as the sign dialog's layout. It resolves here
        // because findViewById searches only this dialog's own content.
        switch (v.getId()) {
            case R.id.dialog_sign_cancel:
                dismiss();
                break;
        }
    }
}
