/*
 * Shows a bottom-anchored dialog that holds a vertical list backed by CommodityAdapter, with a
 * close control that dismisses it. The adapter is created during construction and exposed as a
 * public field, so callers feed it data directly. Calling initRecycle again replaces both the
 * field and the list's adapter with a new instance.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.integral.CommodityAdapter;

public class DialogCommodity extends Dialog implements View.OnClickListener {

    Context context;
    private RecyclerView dialog_commodity_rv;
    public CommodityAdapter adapter;

    public DialogCommodity(@NonNull Context context, boolean onTouch) {
        super(context, R.style.selectorDialog);
        this.context = context;
        // Only the outside-touch behaviour comes from the caller; back-key cancelling is left at
        // the Dialog default.
        setCanceledOnTouchOutside(onTouch);
        initalize(context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_commodity, null);
        setContentView(view);

        dialog_commodity_rv = findViewById(R.id.dialog_commodity_rv);
        initRecycle();

        findViewById(R.id.dialog_commodity_close).setOnClickListener(this);
        initWindow(context);
    }

    public void initRecycle() {
        // Uses the stored context, which the constructor sets before calling initalize, so this
        // runs with a non-null context during construction.
        this.adapter = new CommodityAdapter(this.context);
        this.dialog_commodity_rv.setLayoutManager(new LinearLayoutManager(this.context));
        this.dialog_commodity_rv.setHasFixedSize(true);
        this.dialog_commodity_rv.setAdapter(this.adapter);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        //弹出输入法时平移窗口，默认隐藏输入法
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.windowAnimations = R.style.dialog_bottom_top;
        layoutParams.width = dm.widthPixels;
        // The dialog is full width and 63 percent of the height, truncated to whole pixels. For
        // example, a 2340-pixel-tall screen gives 1474 pixels, pinned to the bottom edge.
        layoutParams.height = (int) (dm.heightPixels * 0.63);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_commodity_close: {
                dismiss();
                break;
            }
        }
    }
}
