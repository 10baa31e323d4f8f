/*
 * A tip dialog that exposes its text view so the caller can fill in the message after
 * construction. The first button forwards to Listener.close and does not dismiss. The second
 * button dismisses directly and does not notify the listener. Back presses and outside taps also
 * close it.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvilia.box.blind.R;

public class DialogWelfareTip extends Dialog {
    Context context;
    Listener listener;

    /**
     * This is public and assigned during construction, so the caller writes the message straight
     * into it after creating the dialog.
     */
    public TextView welfare_tip_tv;

    public DialogWelfareTip(@NonNull Context context, Listener listener) {
        super(context, R.style.selectorDialog3);
        this.context = context;
        this.listener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initalize(context);
    }


    private void initalize(Context context) {
        // 1、使用setContentView(View)时，整个MATCH_PARENT
        // 2、LayoutParams可以设置宽度、高度等属性
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_welfare_tip, null));
        welfare_tip_tv = findViewById(R.id.welfare_tip_tv);
        findViewById(R.id.welfare_tip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing on this button is left entirely to the listener. With a null listener,
                // the tap does nothing.
                if (listener != null) {
                    listener.close();
                }
            }
        });
        findViewById(R.id.welfare_tip_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dismisses the dialog without calling the listener, so the host cannot tell
                // this exit apart from an outside tap.
                dismiss();
            }
        });
        initWindow(context);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        // 软键盘弹出时，挤占输入法位置，窗口偏移，宽不变
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 自定义动画
        windowParams.windowAnimations = R.style.dialog_bottom_top;
        // 窗口基于配置的高度/宽度
        windowParams.width = dm.widthPixels * 1;
        windowParams.height = (int) (dm.heightPixels * 0.5);
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
    }

    public interface Listener {
        void close();
    }


}
