/*
 * Shows a centred confirmation dialog that is 80 percent of the screen wide and offers two
 * choices, reported through ExchangeListener. The score view is public, so callers write its text
 * directly after construction. The dialog holds no data of its own and never dismisses itself,
 * leaving that to whoever handles cancel or submit.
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

public class DialogCabinetZhihuanSuccess extends Dialog implements View.OnClickListener {
    Context context;
    ExchangeListener exchangeListener;
    public TextView dialog_box_zhihuan_score;

    public DialogCabinetZhihuanSuccess(@NonNull Context context, ExchangeListener exchangeListener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.exchangeListener = exchangeListener;
        // Back-key and outside-touch cancelling are both off, so the dialog only reacts through
        // the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_box_zhihuan_result, null);
        setContentView(view);

        dialog_box_zhihuan_score = findViewById(R.id.dialog_box_zhihuan_score);
        findViewById(R.id.dialog_zhihuan_left).setOnClickListener(this);
        findViewById(R.id.dialog_zhihuan_right).setOnClickListener(this);
        initWindow(context);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        //弹出输入法时平移窗口，默认隐藏输入法
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.windowAnimations = R.style.dialog_bottom_top;
        // The width is truncated to whole pixels, so 1080 * 0.8 gives 864. No height is assigned
        // here, so the window keeps its existing height value.
        layoutParams.width = (int) (dm.widthPixels * 0.8);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_zhihuan_left: {
                // With a null listener, taps on either button are ignored.
                if (exchangeListener != null) {
                    exchangeListener.cancel();
                }
                break;
            }
            case R.id.dialog_zhihuan_right: {
                if (exchangeListener != null) {
                    exchangeListener.submit();
                }
                break;
            }
        }
    }

    public interface ExchangeListener {
        void cancel();

        void submit();
    }
}
