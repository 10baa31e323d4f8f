/*
 * Shows the weekly rules as a static layout in a centred dialog. It closes through its close
 * button, the back key or a tap outside. Its window gets the same animation and screen-relative
 * sizing as the prize dialog.
 */
package com.talvilia.box.blind.ui.function.hd.bless;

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

public class DialogWeekBlessRule extends Dialog {
    Context context;

    public DialogWeekBlessRule(@NonNull Context context) {
        super(context, R.style.selectorDialog);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initalize(context);
    }

    private void initalize(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_week_bless_rule, null, false);
        setContentView(root);
        root.findViewById(R.id.week_bless_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initWindow(context);
    }

    /**
     * Height is three quarters of the screen, truncated: a 2400 px tall screen gives an 1800 px
     * tall dialog.
     */
    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        wl.windowAnimations = R.style.dialog_bottom_top;
        wl.width = (int) (dm.widthPixels * 0.85);
        wl.height = (int) (dm.heightPixels * 0.75);
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }
}
