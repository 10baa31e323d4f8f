package com.talvilia.box.blind.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that scrolls itself steadily once openAutoScroll is called. With looping on,
 * the adapter's items repeat without end (positions past the data size wrap around), and with
 * touch off the user can neither scroll nor tap it.
 */
public class AutoScrollRecyclerView extends RecyclerView {
    private static final long TICK = 16L;
    private boolean loopEnabled;
    private boolean canTouch = true;
    private boolean running;
    private boolean reverse;
    private float pxPerTick;
    private float remainder;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // A tick still queued when the screen goes away stops here.
            if (!running || !isAttachedToWindow()) {
                return;
            }
            remainder += pxPerTick;
            int step = (int) remainder;
            remainder -= step;
            if (reverse) {
                step = -step;
            }
            if (getLayoutManager() != null && getLayoutManager().canScrollHorizontally()) {
                scrollBy(step, 0);
            } else {
                scrollBy(0, step);
            }
            postDelayed(this, TICK);
        }
    };

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * speed is in dp per 100 ms; reverse scrolls back instead of forward.
     */
    public void openAutoScroll(int speed, boolean reverse) {
        this.reverse = reverse;
        // Looping back starts from the first item in the middle of the endless range, so there is
        // room to go back.
        if (reverse && loopEnabled && getAdapter() != null && getAdapter().getItemCount() > 0) {
            int count = ((LoopAdapter) getAdapter()).inner.getItemCount();
            scrollToPosition(Integer.MAX_VALUE / 2 / count * count);
        }
        pxPerTick = speed * getResources().getDisplayMetrics().density * TICK / 100f;
        removeCallbacks(scrollTask);
        running = true;
        postDelayed(scrollTask, TICK);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return !canTouch || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return !canTouch || super.onTouchEvent(e);
    }

    /**
     * Hands every position to the real adapter modulo its size and, with looping on, reports
     * Integer.MAX_VALUE items.
     */
    @SuppressWarnings("unchecked")
    private class LoopAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        LoopAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            int count = inner.getItemCount();
            return loopEnabled && count > 0 ? Integer.MAX_VALUE : count;
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position % inner.getItemCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            inner.onBindViewHolder(holder, position % inner.getItemCount());
        }
    }
}
