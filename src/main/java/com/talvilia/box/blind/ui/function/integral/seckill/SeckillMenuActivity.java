/*
 * Shows a list of goods loaded by SeckillMenuActivityPresenter, with a back button and the toolbar
 * hidden. initData starts the first refresh, and getConfig turns on pull-to-refresh and load-more,
 * whose pages the presenter fetches. SeckillMenuViewHolder draws each row inside the recycler that
 * getRecycler names in activity_seckill_menu.
 */
package com.talvilia.box.blind.ui.function.integral.seckill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

@RequiresPresenter(SeckillMenuActivityPresenter.class)
public class SeckillMenuActivity extends BeamListActivity<SeckillMenuActivityPresenter, IntegralBean> {
    int todo;
    public static void luanchActivity(Context c,int todo) {
        Intent intent= new Intent(c, SeckillMenuActivity.class);
        intent.putExtra("todo",todo);
        c.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set up first and then switched to dark mode.
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);

    }

    @Override
    public void getExtra() {
        super.getExtra();
        // Defaults to 0 when the extra is missing.
        todo=getIntent().getIntExtra("todo",0);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load as soon as data setup runs; unlike the search screen, this one
        // needs no input first.
        getPresenter().onRefresh();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SeckillMenuViewHolder(parent);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<SeckillMenuActivityPresenter>.BaseTitleBar titleBar) {
        // The toolbar is hidden; the layout has its own back button, which onClick handles.
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,R.id.seckill_menu_back);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.seckill_menu_back:
                finish();
                break;
        }
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config=super.getConfig();
        config.setLoadMoreRes(R.layout.view_empty_more);
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        // Same list settings as the search screen: pull-to-refresh and load-more on, no-more
        // footer off.
        config.setLoadmoreAble(true);
        return config;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_seckill_menu;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

}
