/*
 * A centred rules dialog that always cancels on the back key or an outside touch, and also closes
 * from its own back button. DialogCelebrationDetails creates it once and shows it again on later
 * rule taps.
 */
package com.talvilia.box.blind.ui.function.hd.celebration;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.talvilia.box.blind.R;

public class DialogCelebrationRule extends Dialog {

    Context context;

    public DialogCelebrationRule(@NonNull Context context) {
        super(context, R.style.selectorDialog3);
        this.context = context;
        // Unlike the other two dialogs, this one does not take an isOutside flag; cancelling is
        // always on.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initalize(context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_celebration_rule, null);
        setContentView(view);
        view.findViewById(R.id.dialog_celebration_rule_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initWindow(context);
    }

    /**
     * Keeps the layout size, centres the window, uses the bottom-to-top animation and keeps the
     * soft keyboard hidden.
     */
    private void initWindow(Context context) {
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

}
