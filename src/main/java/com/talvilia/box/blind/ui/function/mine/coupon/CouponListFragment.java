package com.talvilia.box.blind.ui.function.mine.coupon;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.pelronex.frame.base.fragment.BeamListFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.ui.model.CouponBean;
import com.talvilia.box.blind.ui.utils.JUtils;

@RequiresPresenter(CouponListFragmentPresenter.class)
public class CouponListFragment extends BeamListFragment<CouponListFragmentPresenter, CouponBean> implements View.OnClickListener{
    private int type;
    private int todo;

    SparseArray<CountDownTimer> countDownMap = new SparseArray<CountDownTimer>();


    public int getType() {
        return type;
    }

    public int getTodo() {
        return todo;
    }

    /**
     * These setters return this, so they can be chained right after construction, as
     * CouponMenuActivity does.
     */
    public CouponListFragment setTodo(int todo) {
        this.todo = todo;
        return this;
    }


    public CouponListFragment setType(int type) {
        this.type = type;
        return this;
    }

    public CouponBean getCouponBean() {
        return couponBean;
    }

    public CouponListFragment setCouponBean(CouponBean couponBean) {
        this.couponBean = couponBean;
        return this;
    }

    private CouponBean couponBean;

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAllTimers();
    }


    @Override
    public void initData() {
        super.initData();
        // Argument 0 marks the initial load; the presenter shows error toasts only when the
        // argument is 1.
        getPresenter().requestData(0);
    }

    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int size = countDownMap.size();
        // SparseArray keys need not be contiguous, so the loop walks by index through keyAt.
        // Cancelled timers stay in the map.
        for (int i = 0; i < size; i++) {
            int key = countDownMap.keyAt(i);
            CountDownTimer timer = countDownMap.get(key);
            if (timer != null) {
                timer.cancel();
            }
        }
    }


    @Override
    public void setListener() {
        super.setListener();
    }


    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        if(getType() == 2){
            return new CouponViewHolder(this, parent);
        }
        return new CouponUseViewHolder(this,parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // With load-more off, each pull-to-refresh reloads the whole coupon list in one request.
        config.setLoadmoreAble(false);//是否可加载更多
        config.setNoMoreAble(false);//是否可显示没有更多
        config.setRefreshAble(true);//是否可刷新
        return config;
    }

    @Override
    public void onClick(View view) {

    }

    // todo == 1 shows a toast explaining why the coupon can't be used
    public boolean checkUse(int todo, CouponBean couponBean) {
        // The parameter couponBean is the candidate coupon, while getCouponBean() is the purchase
        // context. The context must be non-null here, which the presenter checks before calling.
        // Checks run in order and the first failure returns, so at most one toast appears.
        if (getCouponBean()._isBlock == 1) {//当前盲盒为碎片盲盒时 不可使用优惠券
            if (todo == 1) {
                JUtils.Toast("碎片盲盒不可使用优惠券");
            }
            return false;
        }
        // A box restriction applies when style1 is 1 with style2 3, or when style1 is 4 with a
        // positive boxtype. In those cases the coupon's boxtype must equal the purchase's
        // _boxType.
        if ((couponBean.getStyle1() == 1 && couponBean.getStyle2() == 3) || (couponBean.getStyle1() == 4 && couponBean.getBoxtype() > 0)) {
            if (couponBean.getBoxtype() != getCouponBean()._boxType) {
                if (todo == 1) {
                    JUtils.Toast("指定盲盒可用");
                }
                return false;
            }
        }

        if (couponBean.getStyle1() == 4) {//折扣
            // A style1 4 coupon passes this check only when _buyCount is exactly 10; a count of 9
            // or 11 is rejected.
            if (getCouponBean()._buyCount != 10) {
                if (todo == 1) {
                    JUtils.Toast("不满足折扣条件");
                }
                return false;
            }
        }


        // For example, _money 500 with minpay 1000 is rejected here.
        if (getCouponBean()._money < couponBean.getMinpay()) {
            if (todo == 1) {
                JUtils.Toast("不满足满减条件");
            }
            return false;
        }

        // This rejects a quota that would leave nothing, or less than nothing, to pay. _money 1000
        // with quota 1000 gives 0 and is rejected, while quota 999 leaves 1 and passes.
        if (getCouponBean()._money - couponBean.getQuota() <= 0) {
            if (todo == 1) {
                JUtils.Toast("实付金额不能为0");
            }
            return false;
        }
        return true;
    }


}
