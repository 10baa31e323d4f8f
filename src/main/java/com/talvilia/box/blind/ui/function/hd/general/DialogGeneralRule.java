/*
 * Shows a rules text in a centred, cancellable dialog. The constructor applies a style, builds the
 * content view from a layout holding the given text, and wires the back view to dismiss. It then
 * sets the window's input mode, animation and gravity. initalize runs after super, so the dialog's
 * window already exists when initWindow reads and changes its attributes.
 */
package com.talvilia.box.blind.ui.function.hd.general;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvilia.box.blind.R;

public class DialogGeneralRule extends Dialog {

    Context context;
    TextView dialog_general_content;

    public DialogGeneralRule(@NonNull Context context, String content) {
        super(context, R.style.selectorDialog);
        this.context = context;
        setCancelable(true);
        // Tapping outside the dialog or pressing back both close it, and the back view in the
        // layout is a third way.
        setCanceledOnTouchOutside(true);
        initalize(context, content);
    }

    private void initalize(Context context, String content) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_general_rule, null);
        dialog_general_content = (TextView) contentView.findViewById(R.id.dialog_general_content);
        dialog_general_content.setText(content);
        setContentView(contentView);
        contentView.findViewById(R.id.dialog_general_rule_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initWindow(context);
    }

    private void initWindow(Context context) {

        Window window = getWindow();
        // The keyboard starts hidden and, if it is shown, pans the window instead of resizing it.
        window.setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WindowManager.LayoutParams params = window.getAttributes();
        context.getResources().getDisplayMetrics();
        params.windowAnimations = R.style.dialog_bottom_top;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

    }
}
