/*
 * A pull-to-refresh, paged list of PoolRecordSpesaBean records whose data comes from
 * SpesaRecordFragmentPresenter, bound through the annotation. initData starts the first load, and
 * getViewHolder gives every row a SpesaRecordViewHolder. getConfig turns on refresh and load-more,
 * whose callbacks run in the presenter.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.record;

import android.view.View;
import android.view.ViewGroup;

import com.pelronex.frame.base.fragment.BeamListFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.PoolRecordSpesaBean;

@RequiresPresenter(SpesaRecordFragmentPresenter.class)
public class SpesaRecordFragment extends BeamListFragment<SpesaRecordFragmentPresenter, PoolRecordSpesaBean>
        implements View.OnClickListener {

    public SpesaRecordFragment() {
        // Required empty public constructor
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        JLog.e("initData");
        // Argument 0 keeps a server error on the first load silent; only a user refresh, which
        // passes 1, shows an error toast.
        getPresenter().requestData(0);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: the placeholder tips row and normal rows share this holder, which
        // switches on the bean's kong flag.
        return new SpesaRecordViewHolder(parent);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        config.setLoadmoreAble(true);//是否需要加载更多
        config.setNoMoreAble(false);//是否需要加载更多时没有更多数据
        config.setLoadMoreRes(R.layout.view_empty_more);//加载更多的布局
        config.setContainerEmptyRes(R.layout.view_list_con_empty_2);//容器空布局
        config.setRefreshAble(true);//是下拉刷新
        return config;
    }

}
