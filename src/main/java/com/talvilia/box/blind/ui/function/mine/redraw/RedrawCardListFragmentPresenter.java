package com.talvilia.box.blind.ui.function.mine.redraw;

import com.pelronex.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestCoupon;
import com.talvilia.box.blind.ui.model.CouponBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RedrawCardListFragmentPresenter extends BeamListFragmentPresenter<RedrawCardListFragment, CouponBean> implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * One request object is reused for every call. Each call resets style, propid and uid before
     * serialising.
     */
    private RequestCoupon ro=new RequestCoupon();
    /**
     * Holds the server's "now" value from the last successful response. It keeps its previous
     * value when a call fails.
     */
    public long now;

    @Override
    protected void onCreateView(RedrawCardListFragment view) {
        super.onCreateView(view);
        if(getView().getTodo() == 2 && getView().getType() == 2){
            getAdapter().setOnItemClickListener(this);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Passes 1 so that a user-triggered refresh shows error toasts.
        requestData(1);

    }


    // todo == 1 means a user-triggered refresh, which shows error toasts
    public void requestData(int todo){
        String jsonStr = JsonManager.beanToJson(ro.setStyle(1)
                .setPropid(getView().getType())
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(todo+jsonStr);
        // Posts the JSON body built above, sends the user's access token as the Authorization
        // header, and tags the request with this presenter.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop-server.example/manghe/user/getmygoodsticket")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(""+jsonStr)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // A missing ticket key falls back to "[]", which gives an empty
                                // list rather than an exception.
                                String ticket= response.optString("ticket", "[]");
                                now = response.optInt("now", 0);
                                List<CouponBean> list= JsonManager.jsonToList(ticket, CouponBean.class);
                                // The count goes into the header of the tab this fragment belongs
                                // to: type 2 writes the first header and any other type writes the
                                // second. Three tickets in a type 1 tab give the coupon_tv2 text
                                // followed by " 3". If the host is not a RedrawCardMenuActivity,
                                // the cast throws and the catch below ends the refresh as an
                                // error.
                                if(getView().getType() == 2){
                                    ((RedrawCardMenuActivity) getView().getActivity()).redraw_card_menu_tv1.setText(getView().getString(R.string.coupon_tv1)+" "+list.size());
                                }else {
                                    ((RedrawCardMenuActivity) getView().getActivity()).redraw_card_menu_tv2.setText(getView().getString(R.string.coupon_tv2)+" "+list.size());
                                }
                                getRefreshSubscriber().onNext(list);

                            } else {

                                if (todo == 1) {
                                    JUtils.ToastError(err);
                                }
                                // A non-zero err still completes the refresh, with an empty list.
                                getRefreshSubscriber().onNext(new ArrayList());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (todo == 1) {
                                JUtils.ToastError(URLConstant.JSON_ERROR);
                            }
                            // A parse or cast failure ends the refresh as an error.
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

    @Override
    public void onItemClick(int position) {

    }
}
