/*
 * Shows the free reward records as a refreshable, pageable list: FreeRecordFragmnetPresenter
 * fetches the pages and FreeRecordViewHolder draws each row.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.record;

import android.view.ViewGroup;

import com.pelronex.frame.base.fragment.BeamListFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.PoolRecordFreeBean;

@RequiresPresenter(FreeRecordFragmnetPresenter.class)
public class FreeRecordFragment extends BeamListFragment<FreeRecordFragmnetPresenter, PoolRecordFreeBean> {
    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        // Type 0 marks the first load, for which the presenter shows no toast on a server error
        // code; pull-to-refresh passes 1 instead.
        getPresenter().requestData(0);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new FreeRecordViewHolder(getContext(), parent);
    }


    @Override
    public void setListener() {
        super.setListener();

    }

    @Override
    protected ListConfig getConfig() {
        // Turns on pull-to-refresh and load-more, turns off the no-more footer, and swaps in the
        // app's own load-more and empty-container layouts.
        ListConfig config = super.getConfig();
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadMoreRes(R.layout.view_empty_more);
        config.setContainerEmptyRes(R.layout.view_list_con_empty_2);
        config.setLoadmoreAble(true);
        return config;
    }

}
