/*
 * Shows one tab of the user's orders, with the order state to request set through setType. The
 * Flag field records whether a data load has already been started. initData asks the presenter for
 * data with argument 0. The first time the tab becomes visible while a presenter exists, it
 * requests with -1 and sets Flag to 1, so later visibility changes do not reload. The list allows
 * pull-to-refresh and load-more.
 */
package com.talvilia.box.blind.ui.function.mine.order;

import android.view.View;
import android.view.ViewGroup;

import com.pelronex.frame.base.fragment.BeamListFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.OrderBean;

@RequiresPresenter(OrderListFragmentPresenter.class)
public class OrderListFragment extends BeamListFragment<OrderListFragmentPresenter, OrderBean> implements View.OnClickListener {
    private int type;
    /**
     * Set to 1 here on first visibility and also by the presenter's onRefresh. The presenter sends
     * it as the flag field of the refresh request.
     */
    private int Flag;


    public int getFlag() {
        return Flag;
    }

    public OrderListFragment setFlag(int flag) {
        Flag = flag;
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //setUserVisibleHint(),如果fragment没初始化，也会被调用
        //setUserVisibleHint()在onCreateView()方法前调用
        JLog.e(isVisibleToUser+"===");
        // Because a refresh also sets Flag to 1, a tab that has been refreshed is not loaded again
        // when it later becomes visible.
        if (isVisibleToUser && getFlag()!=1 && getPresenter()!=null) {
            setFlag(1);
            getPresenter().requestData(-1);
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Returns this so type and flag can be chained while the fragment is built. The value is sent
     * to the server as the order state.
     */
    public OrderListFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        JLog.e("initData");
        getPresenter().requestData(0);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Each row holder gets this fragment so its buttons can reach the presenter.
        return new OrderListViewHolder(this, parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig _listConfig = super.getConfig();
        _listConfig.setLoadmoreAble(true);
        // Load-more stays on, but no "no more" footer is configured.
        _listConfig.setNoMoreAble(false);
        _listConfig.setRefreshAble(true);
        return _listConfig;
    }

    @Override
    public void onClick(View v) {

    }
}
