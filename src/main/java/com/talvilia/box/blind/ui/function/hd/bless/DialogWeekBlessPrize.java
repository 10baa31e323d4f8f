/*
 * Shows the weekly prize tiers in a centred dialog that lists them in a vertical RecyclerView. The
 * adapter is built in the constructor, so setData may be called before or after show(). Taps on a
 * reward inside the list go to the listener passed to the constructor. The bottom button posts a
 * message on the RxBus instead of acting itself. The window is sized from the screen metrics once,
 * at construction.
 */
package com.talvilia.box.blind.ui.function.hd.bless;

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

import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.RetentionRewardBean;
import com.talvilia.box.blind.ui.model.WeekBlessBean;

import java.util.List;

public class DialogWeekBlessPrize extends Dialog {
    Context context;
    WeekBlessPrizeAdapter adapter;
    /**
     * May be null; the wrapper built in initalize checks it on every tap before forwarding.
     */
    WeekBlessPrizeGoodsAdapter.Listener listener;

    public DialogWeekBlessPrize(@NonNull Context context, WeekBlessPrizeGoodsAdapter.Listener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initalize(context);
    }

    private void initalize(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_week_bless_prize, null, false);
        setContentView(root);
        RecyclerView recyclerView = root.findViewById(R.id.week_bless_prize_rv);
        // The adapter gets a wrapper rather than the caller's listener, so a null listener turns
        // taps into no-ops instead of crashing inside the adapter.
        adapter = new WeekBlessPrizeAdapter(context, new WeekBlessPrizeGoodsAdapter.Listener() {
            @Override
            public void Item(RetentionRewardBean item) {
                if (listener != null) {
                    listener.Item(item);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Fixed size and disabled nested scrolling let the list scroll on its own inside the
        // fixed-height dialog window.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        root.findViewById(R.id.week_bless_prize_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.week_bless_prize_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts the event and leaves the dialog open; whoever subscribes to this
                // message on the default RxBus decides what happens.
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_WEEK_BLESS_WXFL"));
            }
        });
        // Runs after setContentView so the window attributes apply to the inflated content.
        initWindow(context);
    }

    public void setData(List<WeekBlessBean> list) {
        adapter.setHorizontalDataList(list);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        wl.windowAnimations = R.style.dialog_bottom_top;
        // Sizes are fractions of the full screen, truncated by the int cast; a 1080 px wide screen
        // gives a 918 px wide dialog.
        wl.width = (int) (dm.widthPixels * 0.85);
        wl.height = (int) (dm.heightPixels * 0.75);
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }
}
