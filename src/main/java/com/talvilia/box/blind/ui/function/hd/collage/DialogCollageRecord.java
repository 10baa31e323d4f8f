/*
 * Centred, nearly full-screen dialog that lists collage records in a paged RecyclerView. The
 * caller keeps the public adapter filled with clear and setloadmore and sets flag and p. When
 * scrolling settles with the last row fully visible and flag is 0, the dialog calls loadMore with
 * p. Row taps and page requests both go to one Listener, which is also handed to the adapter.
 */
package com.talvilia.box.blind.ui.function.hd.collage;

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
import com.talvilia.box.blind.ui.model.CollageRecordBean;

public class DialogCollageRecord extends Dialog implements View.OnClickListener {

    Context context;
    Listener listener;
    /**
     * Both are set from outside. Any non-zero flag stops page requests. p is passed to loadMore
     * unchanged, so the caller must advance it.
     */
    public int flag,p;
    public CollageRecordAdapter adapter;
    public DialogCollageRecord(@NonNull Context context, Listener listener, boolean cancel) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        this.setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_collage_record, null);
        setContentView(view);


        RecyclerView dialog_collage_rv = view.findViewById(R.id.dialog_collage_rv);


        dialog_collage_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast relies on the LinearLayoutManager set below. This callback runs only
                // once the view scrolls, and by then that manager is in place.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // On an empty list this returns RecyclerView.NO_POSITION (-1), which equals
                // getItemCount() - 1 when there are 0 items. A scroll-state change on an empty
                // list therefore also requests page p, and each later state change at the end
                // repeats the request while flag stays 0.
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // asks for page p once the last item is fully shown and flag is 0
                if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                    if (flag == 0 && listener != null) listener.loadMore(p);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });



        // The adapter gets the same listener, so row taps arrive as itemClick.
        adapter = new CollageRecordAdapter(context,listener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        dialog_collage_rv.setLayoutManager(layoutManager);

        dialog_collage_rv.setHasFixedSize(true);
        dialog_collage_rv.setNestedScrollingEnabled(false);
        dialog_collage_rv.setAdapter(adapter);
        findViewById(R.id.dialog_collage_back).setOnClickListener(this);
        initWindow(context);
    }

    private void initWindow(Context context) {
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.windowAnimations = R.style.dialog_bottom_top;

        lp.width = (int) (d.widthPixels * 0.95); // 宽度为屏幕的95%
        // Width is 95% and height is 90% of the screen: a 1080 by 2340 pixel screen gives 1026 by
        // 2106.
        lp.height = (int)(d.heightPixels*0.9);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_collage_back:
                dismiss();
                break;
        }
    }

    public interface Listener {
        void itemClick(CollageRecordBean data);
        void loadMore(int p);
    }
}
