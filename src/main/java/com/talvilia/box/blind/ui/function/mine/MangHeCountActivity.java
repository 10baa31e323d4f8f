/*
 * Shows the signed-in user's blind boxes as a pull-to-refresh list with one row per box. The list
 * plumbing comes from BeamListActivity: MangHeCountActivityPresenter fetches the data and
 * MangHeCountActivityViewHolder draws each row. The activity triggers a fetch on every resume. It
 * also listens on the RxBus for one message that closes it.
 */
package com.talvilia.box.blind.ui.function.mine;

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
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 盲盒数量
 */
@RequiresPresenter(MangHeCountActivityPresenter.class)
public class MangHeCountActivity extends BeamListActivity<MangHeCountActivityPresenter, MangHeBoxBean> {
    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, MangHeCountActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    int todo;
    /**
     * Held so that onDestroy can detach the bus listener when the activity goes away.
     */
    Subscription subscribe;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the bus from calling finish on an activity that is already destroyed
        // and keeps it from holding a reference to it.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏为白色
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        // Any EventBusEntity whose message equals "EVENT_MAIN_CABINET" closes this screen, from
        // wherever it was posted.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_MAIN_CABINET")) {
                    finish();
                }
            }
        });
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on the first show and again each time the user comes back to this
        // screen, so counts changed elsewhere are reloaded. The presenter null check skips the
        // call if none is attached yet.
        if (getPresenter() != null) {
            getPresenter().requestData();
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        return new MangHeCountActivityViewHolder(this, viewGroup);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(getString(R.string.mine_tv3));
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig listConfig = super.getConfig();
        // Pull-to-refresh is turned on, and paging and the no-more footer are turned off, because
        // one request returns the whole list.
        listConfig.setRefreshAble(true);
        listConfig.setNoMoreAble(false);
        listConfig.setLoadmoreAble(false);
        return listConfig;
    }
}
