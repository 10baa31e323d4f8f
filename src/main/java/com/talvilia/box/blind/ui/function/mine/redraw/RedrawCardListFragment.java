/*
 * Coupon list page for one tab of the redraw card screen, configured through chained setters
 * before it is added to the pager. Its type selects both the row layout and the propid its
 * presenter sends. Pull-to-refresh is the only paging enabled.
 */
package com.talvilia.box.blind.ui.function.mine.redraw;

import android.view.View;
import android.view.ViewGroup;

import com.pelronex.frame.base.fragment.BeamListFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.ui.model.CouponBean;

@RequiresPresenter(value = RedrawCardListFragmentPresenter.class)
public class RedrawCardListFragment extends BeamListFragment<RedrawCardListFragmentPresenter, CouponBean> implements View.OnClickListener {
    /**
     * Tab kind: 2 gives rows with a go button, and any other value gives the plain rows.
     */
    private int type;
    private int todo;
    private CouponBean couponBean;

    public int getType() {
        return type;
    }
    public int getTodo() {
        return todo;
    }

    /**
     * Each setter returns the fragment, so calls can be chained where it is constructed.
     */
    public RedrawCardListFragment setTodo(int todo) {
        this.todo = todo;
        return this;
    }

    public RedrawCardListFragment setType(int type) {
        this.type = type;
        return this;
    }

    public CouponBean getCouponBean() {
        return couponBean;
    }

    public RedrawCardListFragment setCouponBean(CouponBean couponBean) {
        this.couponBean = couponBean;
        return this;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Type 2 rows get the clickable layout. Everything else, including 0 when setType was
        // never called, gets RedrawCardUseViewHolder.
        return getType() == 2?new RedrawCardViewHolder(this,parent):new RedrawCardUseViewHolder(this,parent);
    }


    @Override
    protected ListConfig getConfig() {
        ListConfig config= super.getConfig();
        // The whole list arrives in one response, so load-more and the no-more footer are off and
        // only pull-to-refresh reloads.
        config.setLoadmoreAble(false);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        return config;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void initData() {
        super.initData();
        // The first load passes 0, which keeps server errors from showing a toast.
        getPresenter().requestData(0);
    }

    @Override
    public void setListener() {
        super.setListener();
    }


    @Override
    public void onClick(View v) {

    }

}
