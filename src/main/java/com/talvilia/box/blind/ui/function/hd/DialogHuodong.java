/*
 * Full-screen dialog listing coupons through a CouponAdapter, which callers fill through the
 * public adapter field. Construction inflates the layout, wires both buttons, creates the adapter
 * and sizes the window in that order. The views must exist before initAdapter attaches the adapter
 * to the RecyclerView. Both buttons post the same RxBus event and then dismiss, so a subscriber
 * cannot tell which one was pressed.
 */
package com.talvilia.box.blind.ui.function.hd;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.EventBusEntity;

public class DialogHuodong extends Dialog implements View.OnClickListener {

    Context context;

    private TextView dialog_huodong_cancel;
    private TextView dialog_huodong_btn;
    private RecyclerView dialog_huodong_rv;
    public CouponAdapter adapter;

    public DialogHuodong(@NonNull Context context) {
        super(context, R.style.selectorDialog);
        this.context = context;
        // Back press and outside touches are disabled, so the two buttons are the only way to
        // close the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        initalize(context);
    }

    private void initalize(Context context) {

        View dialog_huodong = LayoutInflater.from(context).inflate(R.layout.dialog_huodong, null);
        setContentView(dialog_huodong);
        dialog_huodong_rv = (RecyclerView) findViewById(R.id.dialog_huodong_rv);
        dialog_huodong_cancel = (TextView) findViewById(R.id.dialog_huodong_cancel);
        dialog_huodong_cancel.setOnClickListener(this);
        dialog_huodong_btn = (TextView) findViewById(R.id.dialog_huodong_btn);
        dialog_huodong_btn.setOnClickListener(this);
        initAdapter();

        initWindow(context);
    }

    public void initAdapter() {
        // The guard keeps repeated calls from replacing an adapter that callers may already hold
        // and have filled.
        if (adapter == null) {
            adapter = new CouponAdapter(context);
            dialog_huodong_rv.setLayoutManager(new LinearLayoutManager(context));
            // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
            // change.
            dialog_huodong_rv.setHasFixedSize(true);
            dialog_huodong_rv.setNestedScrollingEnabled(false);
            dialog_huodong_rv.setAdapter(adapter);
        }
    }

    /**
     * 初始化Window
     */

    private void initWindow(Context context) {
        Window window = this.getWindow();
        // Keeps the soft keyboard hidden when the dialog opens and pans the window instead of
        // resizing it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();//获取手机分辨率
        lp.windowAnimations = R.style.dialog_bottom_top;//动画
        // Multiplying by 1 keeps the full display width and height, so the window covers the
        // screen.
        lp.width = dm.widthPixels * 1;//设置宽度全屏
        lp.height = dm.heightPixels * 1;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_huodong_cancel:
            case R.id.dialog_huodong_btn:
                // Cancel and confirm share this branch and send message EVENT_TEHUIHUODONG with
                // code 1 before dismissing.
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_TEHUIHUODONG").setCode(1));
                dismiss();
                break;
        }
    }

}
