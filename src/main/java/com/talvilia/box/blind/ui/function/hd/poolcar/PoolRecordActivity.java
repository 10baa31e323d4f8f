package com.talvilia.box.blind.ui.function.hd.poolcar;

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
import com.talvilia.box.blind.ui.model.PoolUserBean;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

@RequiresPresenter(PoolRecordActivityPresenter.class)
public class PoolRecordActivity extends BeamListActivity<PoolRecordActivityPresenter, PoolUserBean> {
    int todo;

    public static void luanchActivity(Context context, int prize) {
        Intent intent = new Intent(context, PoolRecordActivity.class);
        intent.putExtra("todo", prize);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public PoolRecordActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Colors the status bar white to match this screen.
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load through the presenter's refresh, so the list fills without a user
        // gesture.
        getPresenter().onRefresh();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new PoolRecordViewHolder(this, parent);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<PoolRecordActivityPresenter>.BaseTitleBar bar) {
        bar.setTitleText(getString(R.string.pool_tv6));
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        config.setRefreshAble(true);
        // Load-more stays enabled while the "no more" footer is disabled; an empty result shows
        // view_list_con_empty_2.
        config.setNoMoreAble(false);
        config.setContainerEmptyRes(R.layout.view_list_con_empty_2);
        config.setLoadmoreAble(true);
        return config;
    }

}
