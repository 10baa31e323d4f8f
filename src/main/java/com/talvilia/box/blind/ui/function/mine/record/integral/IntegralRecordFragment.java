/*
 * Fragment that lists IntegralRecordBean entries with pull-to-refresh and load-more;
 * IntegralRecordFragmnetPresenter supplies the data and IntegralRecordViewHolder draws each row.
 */
package com.talvilia.box.blind.ui.function.mine.record.integral;

import android.view.ViewGroup;

import com.pelronex.frame.base.fragment.BeamListFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.ui.model.IntegralRecordBean;

//我的 - 积分记录 - 积分明细
@RequiresPresenter(IntegralRecordFragmnetPresenter.class)
public class IntegralRecordFragment extends BeamListFragment<IntegralRecordFragmnetPresenter, IntegralRecordBean> {
    @Override
    public void initView() {
        super.initView();


    }

    @Override
    public void initData() {
        super.initData();

        // The initial load uses type 0, so a nonzero err is not reported; the presenter's
        // onRefresh uses 1.
        getPresenter().requestData(0);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The holder receives the fragment's context along with the parent view.
        return new IntegralRecordViewHolder(getContext(), parent);
    }


    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Refresh and load-more are on, and the no-more footer is off.
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(true);
        return config;
    }
}
