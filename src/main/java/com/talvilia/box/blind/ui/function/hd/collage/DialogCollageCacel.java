/*
 * Shows a centred confirmation dialog with an ok button and a no button. Ok reports to the
 * Listener, while no only dismisses. The cancel flag given at construction controls both
 * back-button and outside-touch cancelling.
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

public class DialogCollageCacel extends Dialog implements View.OnClickListener {

    Context context;
    Listener listener;

    /**
     * With cancel set to false, the dialog can be closed only through its buttons or from code.
     */
    public DialogCollageCacel(@NonNull Context context, Listener listener, boolean cancel) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        this.setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
        initalize();
    }

    private void initalize() {
        // The content is inflated with a null parent, so the root layout's size is ignored and
        // initWindow sets the window size.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_collage_cancel, null));
        findViewById(R.id.dialog_collage_cancel_ok).setOnClickListener(this);
        findViewById(R.id.dialog_collage_cancel_no).setOnClickListener(this);
        initWindow(context);
    }

    private void initWindow(Context context) {
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.windowAnimations = R.style.dialog_bottom_top;

        // The width is 85% of the screen, truncated: a 1080-pixel-wide screen gives 918 pixels.
        lp.width = (int) (d.widthPixels * 0.85); // 宽度为屏幕的85%
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_collage_cancel_ok:
                // Ok does not dismiss the dialog here; closing it after ok is left to the listener
                // or the caller.
                if (listener!=null)listener.ok();
                break;
            case R.id.dialog_collage_cancel_no:
                dismiss();
                break;
        }
    }

    public interface Listener {
        void ok();
    }
}
