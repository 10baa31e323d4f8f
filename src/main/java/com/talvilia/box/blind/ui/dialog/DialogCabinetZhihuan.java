/*
 * A non-cancellable two-button confirmation dialog. Construction inflates dialog_box_zhihuan,
 * routes the left and right views to this class's onClick and then sizes the window. Each button
 * only forwards to the matching ExchangeListener method. Nothing here calls dismiss, so the dialog
 * stays open until the host closes it.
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

public class DialogCabinetZhihuan extends Dialog implements View.OnClickListener {
    Context context;
    ExchangeListener exchangeListener;

    public DialogCabinetZhihuan(@NonNull Context context, ExchangeListener exchangeListener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.exchangeListener = exchangeListener;
        // Back presses and outside taps are both disabled, so the two buttons are the only way to
        // act on the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);
    }


    private void initalize(Context context) {
        // 1、使用setContentView(View)时，整个MATCH_PARENT
        // 2、LayoutParams可以设置宽度、高度等属性
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_zhihuan, null));
        findViewById(R.id.dialog_zhihuan_left).setOnClickListener(this);
        findViewById(R.id.dialog_zhihuan_right).setOnClickListener(this);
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
        windowParams.width = (int) (dm.widthPixels * 0.8);
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through with no effect. With a null listener, both
        // buttons do nothing.
        switch (v.getId()) {
            case R.id.dialog_zhihuan_left:
                if (exchangeListener != null) {
                    exchangeListener.cancel();
                }
                break;
            case R.id.dialog_zhihuan_right:
                if (exchangeListener != null) {
                    exchangeListener.submit();
                }
                break;
        }
    }

    /**
     * These are the callbacks the host implements. The dialog never dismisses itself, so each
     * callback must close it if it should disappear.
     */
    public interface ExchangeListener {

        void cancel();

        void submit();
    }
}
