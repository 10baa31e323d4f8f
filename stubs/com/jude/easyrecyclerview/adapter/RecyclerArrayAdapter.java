/*
 * Stand-in for EasyRecyclerView's RecyclerArrayAdapter (com.jude.easyrecyclerview.adapter), which
 * no registry serves: a RecyclerView adapter over a list of items, with header views before them,
 * item clicks, and a footer after them that asks for more data when it comes into view (setMore)
 * or tells that there is no more (setNoMore, after stopMore).
 * Positions given to getItem, remove and onItemClick count items only, not headers.
 */
package com.jude.easyrecyclerview.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        void onMoreShow();
    }

    private static final int TYPE_MORE = -1;
    private static final int TYPE_NO_MORE = -2;
    // Header i has the view type TYPE_HEADER - i.
    private static final int TYPE_HEADER = -3;

    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_MORE = 1;
    private static final int FOOTER_LOADING = 2;
    private static final int FOOTER_NO_MORE = 3;

    private final List<T> mObjects = new ArrayList<>();
    private final List<ItemView> mHeaders = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnItemClickListener mItemClickListener;
    private OnMoreListener mMoreListener;
    private int mMoreRes;
    private int mNoMoreRes;
    private int mFooterState = FOOTER_NONE;

    /**
     * Creates the holder of an item row.
     */
    protected abstract BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Shows the layout res after the items; each time it comes into view the listener is asked for
     * more, until items are added again, stopMore or pauseMore.
     */
    public void setMore(@LayoutRes int res, OnMoreListener listener) {
        mMoreRes = res;
        mMoreListener = listener;
        mFooterState = FOOTER_MORE;
    }

    /**
     * The layout shown after the items once stopMore has been called.
     */
    public void setNoMore(@LayoutRes int res) {
        mNoMoreRes = res;
    }

    /**
     * There is no more data: the more footer gives way to the no-more one, if any.
     */
    public void stopMore() {
        mFooterState = FOOTER_NO_MORE;
        notifyDataSetChanged();
    }

    /**
     * Loading more failed: the footer is hidden until items are added again.
     */
    public void pauseMore() {
        mFooterState = FOOTER_NONE;
        notifyDataSetChanged();
    }

    public void addHeader(ItemView view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    public void add(T object) {
        mObjects.add(object);
        onItemsAdded();
    }

    public void addAll(Collection<? extends T> collection) {
        mObjects.addAll(collection);
        onItemsAdded();
    }

    private void onItemsAdded() {
        if (mMoreListener != null) {
            mFooterState = FOOTER_MORE;
        }
        notifyDataSetChanged();
    }

    public void remove(T object) {
        mObjects.remove(object);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public List<T> getAllData() {
        return mObjects;
    }

    /**
     * The number of items, headers and footer left out.
     */
    public int getCount() {
        return mObjects.size();
    }

    private int getFooterType() {
        if (mObjects.isEmpty()) {
            return 0;
        }
        if ((mFooterState == FOOTER_MORE || mFooterState == FOOTER_LOADING) && mMoreRes != 0) {
            return TYPE_MORE;
        }
        if (mFooterState == FOOTER_NO_MORE && mNoMoreRes != 0) {
            return TYPE_NO_MORE;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mObjects.size() + (getFooterType() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER - position;
        }
        if (position >= mHeaders.size() + mObjects.size()) {
            return getFooterType();
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(viewType == TYPE_MORE ? mMoreRes : mNoMoreRes, parent, false));
        }
        if (viewType <= TYPE_HEADER) {
            return new BaseViewHolder(mHeaders.get(TYPE_HEADER - viewType).onCreateView(parent));
        }
        final BaseViewHolder holder = onCreateItemViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(position - mHeaders.size());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_MORE) {
            if (mFooterState == FOOTER_MORE) {
                mFooterState = FOOTER_LOADING;
                // Asked after the layout pass, as the listener may change the data.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mMoreListener.onMoreShow();
                    }
                });
            }
        } else if (type <= TYPE_HEADER) {
            mHeaders.get(TYPE_HEADER - type).onBindView(holder.itemView);
        } else if (type == 0) {
            holder.setData(mObjects.get(position - mHeaders.size()));
        }
    }
}
