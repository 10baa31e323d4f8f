/*
 * Shows a centered, dimmed dialog that lists PoolSpesaPrizeBean items in a vertical RecyclerView
 * and forwards what the user does to a Listener. The constructor inflates the layout, wires the
 * adapter and the close button, and then sizes the window. setData only hands a list to the
 * adapter built there, so it works any time after construction. The close button and cancellation
 * (back key or outside touch, when allowed) both end in Listener.close. A tapped row reaches
 * Listener.itemAct. The dialog never calls dismiss itself, so closing it is left to the listener.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.spesa;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.talvilia.box.blind.ui.model.PoolSpesaPrizeBean;

import java.util.List;

public class DialogPoolSpesaPrize extends Dialog {

    Context context;
    PoolSpesaPrizeAdapter adapter;
    private Listener listener;

    public DialogPoolSpesaPrize(@NonNull Context context, Listener listener, boolean cancelable) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        // One flag controls both the back key and outside touches, so a non-cancelable dialog can
        // only be left through the close button.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        // Cancellation is routed to the same close callback as the close button, so the listener
        // sees a single exit path.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null)
                    listener.close();
            }
        });
        initalize(context);
    }

    public void setData(List<PoolSpesaPrizeBean> data) {
        adapter.setHorizontalDataList(data);
    }

    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_spesa_prize, null));

        RecyclerView spesa_prize_rv = findViewById(R.id.spesa_prize_rv);
        // Row taps pass through this adapter callback; with a null listener they are ignored.
        adapter = new PoolSpesaPrizeAdapter(context, new PoolSpesaPrizeAdapter.Listener() {
            @Override
            public void item(PoolSpesaPrizeBean poolSpesaPrizeBean) {
                if (listener != null) {
                    listener.itemAct(poolSpesaPrizeBean);
                }
            }
        });
        spesa_prize_rv.setLayoutManager(new LinearLayoutManager(context));
        // The list has a fixed size and no nested scrolling, so it scrolls on its own inside the
        // dialog rather than deferring to a parent.
        spesa_prize_rv.setHasFixedSize(true);
        spesa_prize_rv.setNestedScrollingEnabled(false);
        spesa_prize_rv.setAdapter(adapter);

        findViewById(R.id.spesa_prize_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.close();
            }
        });

        initWindow(context);
    }

    private void initWindow(Context context) {

        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        p.windowAnimations = R.style.dialog_bottom_top;
        // The width is 70% of the screen width, truncated to an int; for example, 1080 px gives
        // 756 px.
        p.width = (int) (d.widthPixels * 0.7);
        p.gravity = Gravity.CENTER;
        // A dim of 0.24 lightly darkens the screen behind the dialog.
        p.dimAmount = 0.24f;
        dialogWindow.setAttributes(p);
    }

    public interface Listener {
        void close();

        void itemAct(PoolSpesaPrizeBean poolSpesaPrizeBean);
    }
}
