/*
 * Dialog listing TehuiBean items through a TehuiAdapter, which callers fill through the public
 * adapter field. The Listener given to the constructor goes to the adapter, so row taps reach it
 * directly, and the dialog stays open when a row is tapped. Only the close view, or a cancel when
 * canCancel is true, dismisses it.
 */
package com.talvilia.box.blind.ui.function.hd;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.TehuiBean;

public class DialogTeHuiHD extends Dialog implements View.OnClickListener {
    Context context;
    Listener listener;
    public TehuiAdapter adapter;

    public DialogTeHuiHD(@NonNull Context context, Listener listener, boolean canCancel) {
        super(context, R.style.selectorDialog3);
        this.context = context;
        this.listener = listener;
        // canCancel controls both back-press and outside-touch cancelling together.
        this.setCancelable(canCancel);
        this.setCanceledOnTouchOutside(canCancel);

        initalize();
    }

    private void initalize() {

        View dialog_pay = LayoutInflater.from(context).inflate(R.layout.dialog_tehui, null);
        setContentView(dialog_pay);
        RecyclerView rv = (RecyclerView) dialog_pay.findViewById(R.id.tehui_rv);
        // The adapter is created once per dialog and keeps the constructor's listener; a null
        // listener makes row taps do nothing.
        adapter = new TehuiAdapter(context, listener);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
        findViewById(R.id.tehui_close).setOnClickListener(this);
        initWindow(context);
    }


    /**
     * 初始化Window
     */

    private void initWindow(Context context) {
        Window window = this.getWindow();
        // Keeps the keyboard hidden and pans rather than resizes the window.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();//获取手机分辨率
        lp.windowAnimations = R.style.dialog_bottom_top;//动画
        lp.width = dm.widthPixels * 1;//设置宽度全屏
        // Full display width and 85% of its height.
        lp.height = (int) (dm.heightPixels * 0.85);
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tehui_close) {
            dismiss();
        }
    }


    public interface Listener {

        void onItemClick(TehuiBean bean);

    }

}
