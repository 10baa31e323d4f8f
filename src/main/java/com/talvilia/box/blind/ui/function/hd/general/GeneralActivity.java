package com.talvilia.box.blind.ui.function.hd.general;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.hd.PrivilegeTimer;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.model.TehuiBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(GeneralActivityPresenter.class)
public class GeneralActivity extends BeamListActivity<GeneralActivityPresenter, IntegralBean> {

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, GeneralActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }


    /**
     * Created on the first rule click and reused for every later click.
     */
    DialogGeneralRule dialogGeneralRule;


    public TextView general_time;

    int todo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setLightMode(this);
        // Only an event whose message is EVENT_INTEGRAL_CLOSE and whose code is 5 finishes this
        // screen; other bus events are ignored.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).
                subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity eventBusEntity) {
                        if (eventBusEntity.getMsg().equals("EVENT_INTEGRAL_CLOSE")) {
                            if (eventBusEntity.getCode() == 5) {
                                finish();
                            }
                        }
                    }
                });
    }

    Subscription subscribe;


    PrivilegeTimer privilegeTimer;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing here keeps the bus from calling finish on an activity that is already
        // destroyed.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (privilegeTimer != null) {
            privilegeTimer.cancle();
        }

    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initView() {
        super.initView();
        View viewById = get(R.id.general_rl);
        int statusBarHeight = JUtils.getStatusBarHeight();
        // The header is pushed down by the status bar height plus 8dp and made taller by the
        // status bar height, so its content sits below the status bar.
        viewById.setPadding(0, statusBarHeight + JUtils.dip2px(8), 0, 0);
        viewById.getLayoutParams().height += statusBarHeight;

        general_time = get(R.id.general_time);
        getListView().getRecyclerView().setLayoutManager(new GridLayoutManager(GeneralActivity.this, 2));
    }

    @Override
    public void initData() {
        super.initData();
        getPresenter().onRefresh();
    }

    public void inittimer(TehuiBean tehuiBean, long nowt) {
        // Remaining time is the end time minus the server's current time; for example, endt 1000
        // and nowt 700 give 300, which passes the 60 check and goes to RunTimer as 300000.
        long l = tehuiBean.getEndt() - nowt;
        JLog.e(l + "===myonsaleboxrecord");
        if (l > 60) {
            // The timer is built only once, showing the general_tv2 string, and it clears the
            // label when it finishes; later calls reuse it and cancel any run in progress before
            // starting the new span.
            if (privilegeTimer == null) {
                privilegeTimer = new PrivilegeTimer(general_time, new PrivilegeTimer.Listener() {
                    @Override
                    public void onTick(String msg, long tempSecond) {

                    }

                    @Override
                    public void onFinish() {
                        general_time.setText("");
                    }
                }, getString(R.string.general_tv2), "");
            }
            privilegeTimer.cancle();
            privilegeTimer.RunTimer(l * 1000);
        } else {
            if (privilegeTimer != null) {
                privilegeTimer.cancle();
            }
            general_time.setText("");
        }

    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new GeneralViewHolder(parent);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<GeneralActivityPresenter>.BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.general_record, R.id.general_rule, R.id.general_back);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.general_back:
                finish();
                break;
            case R.id.general_record:
                GeneralRecordActivity.luanchActivity(this, 0);
                break;
            case R.id.general_rule:
                if (dialogGeneralRule == null) {
                    dialogGeneralRule = new DialogGeneralRule(GeneralActivity.this, getString(R.string.general_tv11));
                }
                dialogGeneralRule.show();
                break;
        }

    }

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh and load-more are both enabled, with view_empty_more as the load-more
        // layout.
        ListConfig config = super.getConfig();
        config.setLoadMoreRes(R.layout.view_empty_more);
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(true);
        return config;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_general;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }
}
