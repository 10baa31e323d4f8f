/*
 * Shows celebration records in a centred dialog and asks the Listener for more pages. When a
 * scroll-state change finds the last item fully visible and flag is 0, it calls loadMore(p).
 * Nothing here changes p or flag, so the caller advances the page and sets flag to stop further
 * requests.
 */
package com.talvilia.box.blind.ui.function.hd.celebration;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.CelebrationRecordBean;

public class DialogCelebrationRecord extends Dialog implements View.OnClickListener {

    Context context;
    Listener listener;
    /**
     * p is the page number passed to loadMore, and a flag value of 0 allows loading. Both are
     * public so the caller can update them.
     */
    public int p, flag;
    public CelebrationRecordAdapter adapter;

    public DialogCelebrationRecord(@NonNull Context context, Listener listener, boolean isOutside) {
        super(context, R.style.selectorDialog3);
        this.context = context;
        this.listener = listener;
        setCancelable(isOutside);
        setCanceledOnTouchOutside(isOutside);
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_celebration_record, null);
        setContentView(view);
        RecyclerView dialog_celebration_rv = view.findViewById(R.id.dialog_celebration_rv);
        dialog_celebration_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // An empty list gives -1 here and an item count minus one of -1, so a scroll-state
                // change on an empty list also calls loadMore.
                int lastPosition = manager.findLastCompletelyVisibleItemPosition();
                // This runs on every scroll-state change, such as dragging, settling and idle.
                // Resting at the end can therefore call loadMore several times with the same p
                // unless the caller changes flag or p.
                if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1 && flag == 0)
                    if (listener != null)
                        listener.loadMore(p);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The adapter receives the same Listener that loadMore uses.
        adapter = new CelebrationRecordAdapter(context, listener);
        dialog_celebration_rv.setLayoutManager(new LinearLayoutManager(context));
        dialog_celebration_rv.setHasFixedSize(true);
        dialog_celebration_rv.setNestedScrollingEnabled(false);
        dialog_celebration_rv.setAdapter(adapter);

        view.findViewById(R.id.dialog_celebration_back).setOnClickListener(this);

        initWindow(context);
    }

    private void initWindow(Context context) {
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;
        // The window keeps its layout size, sits in the centre, and uses the bottom-to-top
        // animation.
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_celebration_back:
                dismiss();
                break;
        }
    }

    /**
     * The caller implements these to handle record item taps and page loading.
     */
    public interface Listener {

        void ItemOnclick(CelebrationRecordBean item);

        void loadMore(int page);

    }

}
