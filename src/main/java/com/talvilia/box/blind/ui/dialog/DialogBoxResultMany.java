/*
 * Shows a full-screen result dialog with two lists: a grid of cabinet items fed through setData,
 * and a vertical list of retention tasks fed through setretetionData. The constructor stores the
 * column mode and the listener before it builds the views, because the grid's column count is read
 * during that setup. The task list is wired on its first data call, so its adapter exists only
 * once tasks arrive. Back, main-button and task-item taps are all forwarded to the Listener and
 * are skipped when the listener is null.
 */
package com.talvilia.box.blind.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.home.details.BoxLoadingAdapter;
import com.talvilia.box.blind.ui.function.home.details.retention.RetentionAdapter;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.RetentionTaskBean;

import java.util.ArrayList;
import java.util.List;

public class DialogBoxResultMany extends Dialog implements View.OnClickListener {

    Context context;
    private RecyclerView box_result_rv;
    BoxLoadingAdapter loadingAdapter;
    Listener listener;
    //1 时每行4列，其它每行3列
    int type;

    public DialogBoxResultMany(@NonNull Context context, Listener listener, int type) {
        super(context, R.style.selectorDialog4);
        this.context = context;
        this.type = type;
        this.listener = listener;
        // Neither the back key nor an outside tap closes the dialog, and this class never calls
        // dismiss, so closing it is left to whoever handles the Listener callbacks.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_box_result_many, null);
        setContentView(view);
        box_result_rv = findViewById(R.id.box_result_rv);
        loadingAdapter = new BoxLoadingAdapter(getContext());
        box_result_rv.setHasFixedSize(true);
        box_result_rv.setNestedScrollingEnabled(false);
        // Any type other than 1, including 0 or a negative value, falls through to 3 columns; for
        // example, type 2 gives a 3-column grid.
        int spanCount = 4;
        if (type != 1) {
            spanCount = 3;
        }
        box_result_rv.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        box_result_rv.setAdapter(loadingAdapter);

        // Only looked up here; its layout manager and adapter are attached later by initRetetion.
        box_result_rv_task = findViewById(R.id.box_result_rv_task);

        findViewById(R.id.box_result_back).setOnClickListener(this);
        findViewById(R.id.box_result_btn).setOnClickListener(this);

        initWindow(context);
    }

    RetentionAdapter retentionAdapter;
    private RecyclerView box_result_rv_task;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_result_back: {
                if (listener != null) {
                    listener.cancel();
                }
                break;
            }
            case R.id.box_result_btn: {
                if (listener != null) {
                    listener.btn();
                }
                break;
            }
        }
    }

    //寄存盒子数据
    public void setData(ArrayList<CabinetBean> datas) {
        loadingAdapter.setHorizontalDataList(datas);
    }


    public void setretetionData(List<RetentionTaskBean> info) {
        // The adapter is null until the first call, so the first call builds and attaches it and
        // later calls reuse it, only replacing its list.
        if (retentionAdapter == null) {
            initRetetion();
        }
        retentionAdapter.setHorizontalDataList(info);
    }

    public void initRetetion() {
        this.retentionAdapter = new RetentionAdapter(context, new RetentionAdapter.PrizeGoodsListener() {
            @Override
            public void prizeItem(String let) {
                if (listener != null) {
                    listener.retetionTask(let);
                }
            }
        });
        box_result_rv_task.setHasFixedSize(true);
        box_result_rv_task.setNestedScrollingEnabled(false);
        box_result_rv_task.setLayoutManager(new LinearLayoutManager(context));
        box_result_rv_task.setAdapter(retentionAdapter);
    }


    private void initWindow(Context context) {
        Window window = getWindow();
        //弹出输入法时平移窗口，默认隐藏输入法
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.windowAnimations = R.style.dialog_bottom_top;
        // Multiplying by 1 keeps the full display size, so on a 1080 by 2340 pixel screen the
        // dialog covers all 1080 by 2340 pixels.
        layoutParams.width = dm.widthPixels * 1;
        layoutParams.height = dm.heightPixels * 1;
        window.setAttributes(layoutParams);
    }

    public interface Listener {
        void cancel();

        void btn();

        void retetionTask(String value);//参与赠品任务
    }
}
