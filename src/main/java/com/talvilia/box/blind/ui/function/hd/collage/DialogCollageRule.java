/*
 * Shows the dialog_collage_rule layout in a centred dialog at full screen width and 85% of screen
 * height. It closes on back, on an outside touch or from its own back view, and it reports nothing
 * to callers.
 */
package com.talvilia.box.blind.ui.function.hd.collage;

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

public class DialogCollageRule extends Dialog   {
    Context context;

    public DialogCollageRule(@NonNull Context context) {
        super(context, R.style.selectorDialog);
        this.context = context;
        // Cancelling is always on; the constructor takes no flag to turn it off.
        this.setCancelable(true);
        setCanceledOnTouchOutside(true);
        initalize(context);
    }


    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_collage_rule, null);
        setContentView(view);
        // The back view only dismisses the dialog; no listener is notified.
        view.findViewById(R.id.dialog_collage_rule_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        initWindow(context);
    }

    private void initWindow(Context context) {
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.windowAnimations = R.style.dialog_bottom_top;

        lp.width = d.widthPixels * 1; // 宽度为屏幕宽度
        // The height is truncated to int: a 2340-pixel-tall screen gives 1989 pixels.
        lp.height = (int)(d.heightPixels*0.85);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }


}
