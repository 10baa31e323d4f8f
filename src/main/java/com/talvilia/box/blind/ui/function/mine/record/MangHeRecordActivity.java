/*
 * Shows the current user's CabinetBean records as a list with pull-to-refresh and load-more. The
 * activity reads its int extra, sets a white status bar and the mine_tv8 title, and in initData
 * asks MangHeRecordActivityPresenter to refresh. The presenter posts page requests and pushes the
 * parsed lists into the list base class, and MangHeRecordViewHolder draws each row.
 */
package com.talvilia.box.blind.ui.function.mine.record;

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
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

@RequiresPresenter(MangHeRecordActivityPresenter.class)
public class MangHeRecordActivity extends BeamListActivity<MangHeRecordActivityPresenter, CabinetBean>{
    int todo;

    public static void luanchActivity(Context context, int todo){
        Intent intent = new Intent(context, MangHeRecordActivity.class);
        intent.putExtra("todo", todo);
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
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load by asking the presenter for page 0; without it the list stays
        // empty until a refresh.
        getPresenter().onRefresh();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new MangHeRecordViewHolder(this, parent);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<MangHeRecordActivityPresenter>.BaseTitleBar titleBar) {
        titleBar.setTitleText(getString(R.string.mine_tv8));
    }


    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Pull-to-refresh and load-more are on, and the no-more footer is off.
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(true);
        return config;
    }
}
