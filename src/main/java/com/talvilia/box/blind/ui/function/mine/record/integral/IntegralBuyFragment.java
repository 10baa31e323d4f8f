/*
 * Fragment that lists OrderBean entries with pull-to-refresh and load-more;
 * IntegralBuyFragmentPresenter loads the pages and IntegralBuyViewHolder draws each row.
 */
package com.talvilia.box.blind.ui.function.mine.record.integral;

import android.view.View;
import android.view.ViewGroup;

import com.pelronex.frame.base.fragment.BeamListFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.OrderBean;

//我的 - 积分记录 - 积分购买
@RequiresPresenter(IntegralBuyFragmentPresenter.class)
public class IntegralBuyFragment extends BeamListFragment<IntegralBuyFragmentPresenter, OrderBean> implements View.OnClickListener{
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        JLog.e("initData");
        // The first load passes type 0, so a server error is not reported to the user; only the
        // presenter's onRefresh passes 1.
        getPresenter().requestData(0);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every row gets an IntegralBuyViewHolder; viewType is ignored.
        return new IntegralBuyViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        config.setLoadmoreAble(true);
        config.setNoMoreAble(false);
        // Refresh and load-more are enabled, and the no-more footer is disabled.
        config.setRefreshAble(true);
        return config;
    }

}
