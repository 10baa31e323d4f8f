/*
 * Stand-in for BannerViewPager's BaseBannerAdapter (com.zhpan.bannerview): pages inflated from
 * getLayoutId and filled by bindData. When looping, it counts many copies of the list so the pager
 * can go on in both directions; positions given to bindData and to clicks are in the list itself.
 */
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /** Copies of the page list a looping pager runs over. */
    static final int LOOP_COPIES = 10000;

    final List<T> data = new ArrayList<>();
    boolean loop;
    BannerViewPager.OnPageClickListener pageClickListener;

    public abstract int getLayoutId(int viewType);

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    int realPosition(int position) {
        return data.isEmpty() ? 0 : position % data.size();
    }

    @Override
    public int getItemCount() {
        return loop && data.size() > 1 ? data.size() * LOOP_COPIES : data.size();
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BaseViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder<T> holder, int position) {
        final int real = realPosition(position);
        bindData(holder, data.get(real), real, data.size());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(v, real);
                }
            }
        });
    }
}
