/*
 * Loads the user's coupons for the fragment's type from the server, and handles a tap when the
 * fragment is picking a coupon to use. requestData posts a JSON body with the type and the user
 * id, authorised with the user's access token. On err 0 it parses the "ticket" array, records the
 * server "now" and the local elapsed time, writes the count into a CouponMenuActivity header and
 * emits the list through the refresh subscriber. A tapped coupon that passes checkUse is posted on
 * RxBus as an EVENT_CHANGE_COUPON_BOX event, and the activity then closes.
 */
package com.talvilia.box.blind.ui.function.mine.coupon;

import android.os.SystemClock;

import com.pelronex.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestCoupon;
import com.talvilia.box.blind.ui.model.CouponBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CouponListFragmentPresenter extends BeamListFragmentPresenter<CouponListFragment, CouponBean> implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * One request object is reused for every call; its propid and uid are set again before each
     * serialisation.
     */
    private RequestCoupon ro;

    public CouponListFragmentPresenter() {
        ro = new RequestCoupon();
    }

    @Override
    protected void onCreateView(CouponListFragment view) {
        super.onCreateView(view);
        if (getView().getTodo() == 2 && getView().getType() == 2) {//使用优惠券
            getAdapter().setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(int position) {
        //使用优惠券
        CouponBean couponBean = getAdapter().getItem(position);
        // Passing 1 makes checkUse toast the reason for a rejection. The null check is needed
        // because checkUse dereferences the purchase context.
        if (getView().getCouponBean() != null && getView().checkUse(1, couponBean)) {
            if (getView().getTodo() == 2) {
                // only coupons with more than a second left before expiry
                if ((couponBean.getEndt() - now) * 1000 > 1000) {
                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_COUPON_BOX").setData(couponBean).setCode(getView().getTodo()));
                    getView().getActivity().finish();
                }
            }
        }
    }

    /**
     * The server's "now" value, read through optInt, so it is 0 when the field is absent.
     */
    public long now;
    /**
     * SystemClock.elapsedRealtime() when now was read.
     */
    public long nowAt;

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Passes 1 so that a user-triggered refresh shows error toasts, unlike the initial load.
        requestData(1);
    }

    public void requestData(final int todo) {
        // The fragment's type is sent as propid, so each tab fetches its own set of coupons.
        String nodeListStrRsp = JsonManager.beanToJson(ro.setPropid(getView().getType()).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(todo + nodeListStrRsp);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.shop.example/manghe/user/getmygoodsticket")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(nodeListStrRsp + "")//json  body
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {

                                // Defaults to an empty JSON array text when "ticket" is absent.
                                String ticket = response.optString("ticket", "[]");
                                now = response.optInt("now", 0);
                                nowAt = SystemClock.elapsedRealtime();
                                List<CouponBean> data = JsonManager.jsonToList(ticket, CouponBean.class);
                                // The cast assumes the host activity is CouponMenuActivity. A
                                // different host throws ClassCastException, which lands in the
                                // catch below and is reported as a JSON error.
                                if (getView().getType() == 2) {
                                    ((CouponMenuActivity) getView().getActivity()).card_copon_menu_tv1.setText(getView().getString(R.string.coupon_tv1) + " " + data.size());
                                } else {
                                    ((CouponMenuActivity) getView().getActivity()).card_copon_menu_tv2.setText(getView().getString(R.string.coupon_tv2) + " " + data.size());
                                }
                                getRefreshSubscriber().onNext(data);
                            } else {
                                if(todo==1) {
                                    JUtils.ToastError(err);
                                }
                                // A non-zero err still emits an empty list, so the list receives a
                                // result instead of none.
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(todo==1){
                                JUtils.ToastError(URLConstant.JSON_ERROR);
                            }
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }
}
