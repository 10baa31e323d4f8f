/*
 * Shows a refreshable, pageable list of PoolRecordFreeBean items, drawn by
 * PoolSpesaSystemViewHolder and loaded by PoolSpesaSystemActivityPresenter. The title comes from
 * the PoolRecordSpesaBean the activity was launched with. luanchActivity stores that record in the
 * intent under the key "name", getExtra reads it back and initView sets the title from its name.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.PoolRecordFreeBean;
import com.talvilia.box.blind.ui.model.PoolRecordSpesaBean;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

@RequiresPresenter(PoolSpesaSystemActivityPresenter.class)
public class PoolSpesaSystemActivity extends BeamListActivity<PoolSpesaSystemActivityPresenter, PoolRecordFreeBean> {
    int todo;
    PoolRecordSpesaBean record;

    /**
     * The record is read back with getSerializableExtra, so it has to travel as a Serializable
     * under the key "name".
     */
    public static void luanchActivity(Context activity, int todo, PoolRecordSpesaBean name) {
        Intent intent = new Intent(activity, PoolSpesaSystemActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("name", name);
        activity.startActivity(intent);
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
    public void initTitleBar(BaseTitleBar title) {
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        record = (PoolRecordSpesaBean) getIntent().getSerializableExtra("name");
    }

    @Override
    public void initView() {
        super.initView();
        // Without a record, the title is set to an empty string instead of failing on null.
        setUserTitle(record != null ? record.getName() : "");
    }

    @Override
    public void initData() {
        super.initData();
        getPresenter().requestData(0);

    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new PoolSpesaSystemViewHolder(this, parent);
    }


    @Override
    public void setListener() {
        super.setListener();
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected ListConfig getConfig() {
        // Same list setup as FreeRecordFragment: refresh and load-more are on, the no-more footer
        // is off, and the app's own load-more and empty layouts are used.
        ListConfig config = super.getConfig();
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadMoreRes(R.layout.view_empty_more);
        config.setContainerEmptyRes(R.layout.view_list_con_empty_2);
        config.setLoadmoreAble(true);
        return config;
    }


}
