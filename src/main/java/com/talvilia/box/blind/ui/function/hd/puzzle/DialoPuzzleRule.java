/*
 * Builds a dismissible rules dialog for the puzzle draw: it inflates the rule layout, closes on
 * its close button, back or an outside touch, and sizes its window to part of the screen.
 */
package com.talvilia.box.blind.ui.function.hd.puzzle;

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

/**
 * 拼图扭蛋规则
 */

public class DialoPuzzleRule extends Dialog {

    Context context;

    public DialoPuzzleRule(@NonNull Context context) {
        // The dialog style is applied here, and the window attributes are set in initWindow once
        // content exists.
        super(context, R.style.selectorDialog);
        this.context=context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initalize(context);
    }

    private void initalize(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_puzzle_rule, null);
        setContentView(v);
        v.findViewById(R.id.dialog_puzzle_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        initWindow(context);

    }

    private void initWindow(Context context) {
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;// 设置窗口动画
        // Sizes are truncated to whole pixels. Example: a 1080×2340 display gives a 918×1638
        // window, centered with the bottom-to-top animation.
        lp.width = (int) (dm.widthPixels * 0.85);
        lp.height = (int) (dm.heightPixels *0.7);

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }
}
