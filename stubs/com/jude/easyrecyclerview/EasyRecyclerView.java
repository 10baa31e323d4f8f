/*
 * Stand-in for EasyRecyclerView (com.jude.easyrecyclerview.EasyRecyclerView), which no registry
 * serves: a FrameLayout holding a vertical RecyclerView under a SwipeRefreshLayout for
 * pull-to-refresh, and a progress view and an empty view (set from layouts) that can be shown in
 * the list's place. Pull-to-refresh is off until a refresh listener is set.
 */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout mPtrLayout;
    private final RecyclerView mRecycler;
    private final FrameLayout mProgressView;
    private final FrameLayout mEmptyView;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The progress and empty views lie inside the refresh layout too, so an empty list can
        // still be pulled to refresh.
        FrameLayout content = new FrameLayout(context);
        mRecycler = new RecyclerView(context);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mProgressView = new FrameLayout(context);
        mEmptyView = new FrameLayout(context);
        content.addView(mRecycler, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        content.addView(mProgressView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        content.addView(mEmptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPtrLayout.setEnabled(false);
        // The refresh layout holds the content frame, not the list, so it asks the list itself
        // whether it is scrolled down.
        mPtrLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return mRecycler.getVisibility() == VISIBLE && mRecycler.canScrollVertically(-1);
            }
        });
        addView(mPtrLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        showRecycler();
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecycler.setAdapter(adapter);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mPtrLayout.setRefreshing(refreshing);
    }

    public void setProgressView(@LayoutRes int res) {
        mProgressView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(res, mProgressView);
    }

    public void setEmptyView(@LayoutRes int res) {
        mEmptyView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(res, mEmptyView);
    }

    /**
     * Shows the progress view in the list's place; without one the list stays.
     */
    public void showProgress() {
        show(mProgressView.getChildCount() > 0 ? mProgressView : mRecycler);
    }

    /**
     * Shows the empty view in the list's place; without one the list stays.
     */
    public void showEmpty() {
        show(mEmptyView.getChildCount() > 0 ? mEmptyView : mRecycler);
    }

    public void showRecycler() {
        show(mRecycler);
    }

    private void show(View view) {
        mRecycler.setVisibility(view == mRecycler ? VISIBLE : GONE);
        mProgressView.setVisibility(view == mProgressView ? VISIBLE : GONE);
        mEmptyView.setVisibility(view == mEmptyView ? VISIBLE : GONE);
    }
}
