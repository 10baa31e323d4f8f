package com.talvilia.box.blind.ui.function.hd.poolcar.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.PoolRecordSpesaBean;
import com.talvilia.box.blind.ui.model.PoolSpesaPrizeBean;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

@RequiresPresenter(PoolSpesaUserActivityPresenter.class)
public class PoolSpesaUserActivity extends BeamListActivity<PoolSpesaUserActivityPresenter, PoolSpesaPrizeBean>
{
    int todo;
    PoolRecordSpesaBean da;
    public static void luanchActivity(Context context, int type, PoolRecordSpesaBean item) {
        Intent intent = new Intent(context, PoolSpesaUserActivity.class);
        intent.putExtra("todo", type);
        intent.putExtra("name", item);
        context.startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        // da is null if the extra is missing, and initView then falls back to an empty title.
        da = (PoolRecordSpesaBean) getIntent().getSerializableExtra("name");
    }

    /**
     * Holds the prize rows; the presenter fills it through setData after each successful request.
     */
    SpesaUserHeaderAdapter agentHeaderAdapter;
    public void initHeaderAdapter() {
        // The null check keeps the header from being added to the adapter a second time.
        if (agentHeaderAdapter == null) {
            agentHeaderAdapter = new SpesaUserHeaderAdapter(this);
            getPresenter().getAdapter().addHeader(agentHeaderAdapter);
        }
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<PoolSpesaUserActivityPresenter>.BaseTitleBar titleBar) {
    }

    @Override
    public void initView() {
        super.initView();
        setUserTitle(da!=null?da.getName():"");
        getListView().getRecyclerView().setBackground(ContextCompat.getDrawable(this, R.color.color_gary_f7));
        initHeaderAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        // The first load passes 0, so a server error on opening shows no toast, while
        // pull-to-refresh passes 1.
        getPresenter().requestData(0);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every list row uses PoolSpesaUserViewHolder.
        return new PoolSpesaUserViewHolder(this, parent);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Pull-to-refresh is on and load-more is off, with view_empty_more as the load-more layout and
     * view_list_con_empty_2 as the empty layout.
     */
    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadMoreRes(R.layout.view_empty_more);
        config.setContainerEmptyRes(R.layout.view_list_con_empty_2);
        config.setLoadmoreAble(false);
        return config;
    }
}
