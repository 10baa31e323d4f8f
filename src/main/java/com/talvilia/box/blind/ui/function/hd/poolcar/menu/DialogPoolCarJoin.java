/*
 * Shows a centered, full-width, cancelable dialog whose one button leaves the current pool screen
 * and opens the free pool instead. The constructor applies the dialog style and cancel rules, then
 * inflates and wires the layout, and only after setContentView adjusts the window. On a button
 * click the dialog dismisses itself, posts EVENT_POOL_SEAT_CLOSE on the RxBus and launches the
 * free pool details screen with argument 0.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.menu;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.hd.poolcar.free.PoolCarFreeDetailsActivity;
import com.talvilia.box.blind.ui.model.EventBusEntity;

/***
 *  加入奖池
 */
public class DialogPoolCarJoin extends Dialog {

    Context context;

    public DialogPoolCarJoin(@NonNull Context context) {
        super(context, R.style.selectorDialog);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initalize(context);
    }

    private void initalize(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pool_car_join, null);
        // The view is inflated without a parent, so the layout root's own size is ignored; the
        // window width set in initWindow decides the dialog size instead.
        setContentView(contentView);

        contentView.findViewById(R.id.dialog_pool_car_join_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before posting and launching keeps the dialog from staying attached
                // while the next screen opens.
                dismiss();
                //退出超值奖池页面
                RxBus.getDefault().post(new EventBusEntity<>().
                        setMsg("EVENT_POOL_SEAT_CLOSE"));
                //跳转免费奖池
                PoolCarFreeDetailsActivity.luanchActivity(getContext(), 0);
            }
        });

        initWindow(context);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        // The keyboard starts hidden, and if it does appear, the window pans rather than resizing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        WindowManager.LayoutParams attr = window.getAttributes();
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        attr.windowAnimations = R.style.dialog_bottom_top;
        // The width is the full display width in pixels, so on a 1080-pixel-wide screen the dialog
        // is 1080 pixels wide.
        attr.width = 1 * metrics.widthPixels;
        attr.gravity = Gravity.CENTER;

        window.setAttributes(attr);
    }
}
