package com.talvilia.box.blind.ui.function.hd.general;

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
import com.talvilia.box.blind.alipay.AlipayUtil;
import com.talvilia.box.blind.ui.model.GeneralRecordBean;
import com.talvilia.box.blind.ui.model.ZfbPayBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

@RequiresPresenter(GeneralRecordActivityPresenter.class)
public class GeneralRecordActivity extends BeamListActivity<GeneralRecordActivityPresenter, GeneralRecordBean> {

    int todo;
    /**
     * Passed to the presenter together with the value 1 after Alipay reports success.
     */
    ZfbPayBean zfb;

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, GeneralRecordActivity.class);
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
        this.todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        // The list is loaded as soon as data setup runs, with no other trigger needed.
        getPresenter().onRefresh();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new GeneralRecordViewHolder(this, parent);
    }

    @Override
    public void initTitleBar(BaseTitleBar bar) {
        bar.setTitleText(getString(R.string.mine_tv15));
    }


    @Override
    public void setListener() {
        super.setListener();

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * orderinfo goes straight to AlipayUtil, and the listener's three callbacks cover success,
     * error and cancel.
     */
    public void payfor(String orderinfo) {
        AlipayUtil.getInstance(this).startAliPay(orderinfo, new AlipayUtil.AliPayListener() {
            @Override
            public void onPaySuccess() {
                getPresenter().requestOrderZfb(zfb,1);

            }

            @Override
            public void onPayError(int error, String msg) {
                // The message and the numeric error code are joined with no separator.
                JUtils.Toast(msg + error);
            }

            @Override
            public void onPayCancel() {
                JUtils.Toast("支付取消");
            }
        });

    }

    @Override
    protected ListConfig getConfig() {
        // Same list setup as the details screen: refresh and load-more on, no-more view off.
        ListConfig config = super.getConfig();
        config.setLoadMoreRes(R.layout.view_empty_more);
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(true);
        return config;
    }
}
