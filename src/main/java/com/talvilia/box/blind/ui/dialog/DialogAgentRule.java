/*
 * Centered dialog that shows the agent rule layout and closes when its single button is pressed.
 * The caller chooses through isOutside whether an outside touch closes it.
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

public class DialogAgentRule extends Dialog implements View.OnClickListener {
    Context context;

    public DialogAgentRule(@NonNull Context context, boolean isOutside) {
        super(context, R.style.selectorDialog);
        this.context = context;
        setCanceledOnTouchOutside(isOutside);
        initalize(this.context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agent_rule, null);
        setContentView(view);
        findViewById(R.id.dialog_agent_rule_btn).setOnClickListener(this);

        initWindow(context);
    }

    private void initWindow(Context context) {
        Window mWindow = getWindow();
        // The soft input flags keep the keyboard hidden at first and pan the window rather than
        // resize it if the keyboard opens.
        mWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;//设置动画效果
        lp.width = (int) (dm.widthPixels * 0.9);
        // Both sizes derive from the screen width: on a 1080-pixel-wide screen the dialog is 972
        // pixels wide and 1296 tall.
        lp.height =  (int) (dm.widthPixels * 1.2);
        lp.gravity = Gravity.CENTER;
        mWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_agent_rule_btn:
                // A back press also closes the dialog, since the constructor leaves it cancelable.
                dismiss();
                break;
            default:
                break;
        }
    }
}
