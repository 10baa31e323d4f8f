/*
 * Shows the shipment tracking of one order: the courier company and tracking number sit in a
 * header, and the tracking steps fill a pull-to-refresh list. The order and a tab index arrive as
 * Intent extras read in getExtra. initData draws the passed-in order at once, then asks the
 * presenter to fetch fresh data, and the presenter writes the new order back and calls setData
 * again. setData also stores the step count in size, which each row's view holder reads to decide
 * whether to draw the connector line below it.
 */
package com.talvilia.box.blind.ui.function.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.OrderBean;
import com.talvilia.box.blind.ui.model.OrderLogisticsDataBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

@RequiresPresenter(OrderLogisticsActivityPresenter.class)
public class OrderLogisticsActivity extends BeamListActivity<OrderLogisticsActivityPresenter, OrderLogisticsDataBean> {
    int todo;
    OrderBean orderBean;

    public static void luanchActivity(Context context, OrderBean orderBean, int todo) {
        Intent intent = new Intent(context, OrderLogisticsActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("orderBean", orderBean);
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
        // A missing extra gives 0.
        todo = getIntent().getIntExtra("todo", 0);
        // Callers must supply the order, because initData goes straight to setData, which
        // dereferences it.
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");

    }


    @Override
    public int getLayout() {
        return R.layout.activity_order_logistics;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    private TextView order_logistics_company, order_logistics_kddh;

    int size;

    @Override
    public void initView() {
        super.initView();

        order_logistics_company = (TextView) get(R.id.order_logistics_company);
        order_logistics_kddh = (TextView) get(R.id.order_logistics_kddh);

    }

    @Override
    public void initData() {
        super.initData();
        // The local draw comes first, so the header shows before the network reply; requestData
        // later replaces orderBean and redraws the same fields.
        setData();
        getPresenter().requestData();

    }

    public void setData() {
        // size counts the steps in the order as last loaded; with 3 steps the row at position 2 is
        // the last one and hides its line.
        size = orderBean.getLogisticsdetail().getData().size();
        // Concatenating with "" turns each value into a String, so a null shows as the text
        // "null".
        order_logistics_company.setText("" + orderBean.getLogisticscompany());
        order_logistics_kddh.setText("" + orderBean.getLogisticsnumber());
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Each row gets this activity so it can read size.
        return new OrderLogisticsViewHolder(this, parent);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<OrderLogisticsActivityPresenter>.BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText(getString(R.string.mine_order_tv10));
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.order_logistics_copy);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_logistics_copy:
                // The current orderBean is read at click time, so after a refresh the newer
                // tracking number is used.
                JUtils.copyInvitedCode(this, "" + orderBean.getLogisticsnumber());
                break;
        }
    }

    @Override
    protected ListConfig getConfig() {
        // Only pull-to-refresh is on, because one response carries the whole step list; the
        // refresh reaches the presenter's onRefresh, which calls requestData.
        ListConfig config = super.getConfig();
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(false);
        return config;
    }
}
