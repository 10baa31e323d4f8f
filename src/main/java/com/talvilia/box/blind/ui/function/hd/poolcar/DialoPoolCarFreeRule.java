/*
 * Shows a static rules panel from dialog_pool_car_free_rule as a centred popup, closed by its
 * close view, the back key or a tap outside.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar;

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

public class DialoPoolCarFreeRule extends Dialog {
    Context context;

    public DialoPoolCarFreeRule(@NonNull Context context) {
        super(context, R.style.selectorDialog);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initalize(context);
    }

    private void initalize(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_pool_car_free_rule, null);
        setContentView(inflate);



        // The close view is the only view given a handler; the panel's content is left as the
        // layout defines it.
        inflate.findViewById(R.id.dialog_pool_car_free_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialoPoolCarFreeRule.this.dismiss();
            }
        });


        initWindow(context);
    }


    private void initWindow(Context context) {
        // 获取当前Dialog的窗体
        Window dialogWindow = getWindow();

        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.windowAnimations = R.style.dialog_bottom_top;// 设置窗口弹出动画

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 85% of screen width and 75% of height, e.g. 1080×2340 pixels gives 918×1755.
        lp.width = (int) (dm.widthPixels * 0.85); // 宽度
        lp.height = (int) (dm.heightPixels * 0.75); // 高度
        lp.gravity = Gravity.CENTER;// 对齐方式
        dialogWindow.setAttributes(lp);
    }
}
