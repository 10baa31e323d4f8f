/*
 * List page base: onCreate sets the layout from getLayout, and init wires its EasyRecyclerView to
 * the Presenter, which builds the adapter from getConfig and getViewHolder.
 */
package com.pelronex.frame.base.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.pelronex.frame.R;
import com.pelronex.frame.config.ListConfig;

/**
 * 列表页：onCreate 中 setContentView(getLayout())，找到 getRecycler() 的 EasyRecyclerView 交给
 * Presenter（onCreateView）之后，才执行 initView、initData、setListener。
 * 第一次加载由页面自己发起。
 */
public abstract class BeamListActivity<P extends BeamListActivityPresenter, M> extends BeamToolBarActivity<P> {

    private EasyRecyclerView mListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
    }

    public int getLayout() {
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

    /**
     * Called by the Presenter's adapter each time it needs a new row holder.
     */
    protected abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);

    public EasyRecyclerView getListView() {
        return mListView;
    }

    @Override
    public void init() {
        mListView = findViewById(getRecycler());
        // The list view is looked up first because the Presenter's onCreateView reads it through
        // getListView. getPresenter is null unless the subclass carries RequiresPresenter, so a
        // list page needs it.
        getPresenter().onCreateView(this);
        super.init();
    }
}
