/*
 * List Fragment base on the shared list layout: onViewCreated finds the EasyRecyclerView in the
 * inflated root and hands the Fragment to its Presenter before the inherited init hooks run.
 */
package com.pelronex.frame.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.pelronex.frame.R;
import com.pelronex.frame.config.ListConfig;

/**
 * 列表 Fragment：找到 getRecycler() 的 EasyRecyclerView 交给 Presenter（onCreateView）之后，
 * 才执行 initView、initData、setListener。第一次加载由页面自己发起。
 */
public abstract class BeamListFragment<P extends BeamListFragmentPresenter, M> extends BeamFragment<P> {

    private EasyRecyclerView mListView;

    @Override
    protected int getLayout() {
        return R.layout.beam_layout_list;
    }

    /**
     * getLayout() 中 EasyRecyclerView 的 id
     */
    public int getRecycler() {
        return R.id.recycler;
    }

    /**
     * 子类在 super.getConfig() 返回的配置上修改
     */
    protected ListConfig getConfig() {
        return new ListConfig();
    }

    protected abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);

    public EasyRecyclerView getListView() {
        return mListView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Searched in the root passed in, which is the view onCreateView returned. The Presenter's
        // onCreateView reads it through getListView, so this comes first, and getPresenter is null
        // unless the subclass carries RequiresPresenter.
        mListView = view.findViewById(getRecycler());
        getPresenter().onCreateView(this);
        super.onViewCreated(view, savedInstanceState);
    }
}
