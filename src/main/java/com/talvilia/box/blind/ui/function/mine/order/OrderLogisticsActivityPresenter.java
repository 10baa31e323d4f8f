/*
 * Fetches the tracking details of the activity's order and feeds them to the logistics list.
 * requestData posts the order number as JSON, with the user's access token as the Authorization
 * header. On success it swaps the parsed order into the activity, redraws the header through
 * setData, and pushes the step list into the refresh subscriber. Every error path ends in onError
 * on that subscriber, so the list leaves its refreshing state. requestData runs from the
 * activity's initData and again on each pull-to-refresh.
 */
package com.talvilia.box.blind.ui.function.mine.order;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestOrder;
import com.talvilia.box.blind.ui.model.OrderBean;
import com.talvilia.box.blind.ui.model.OrderLogisticsDataBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class OrderLogisticsActivityPresenter extends BeamListActivityPresenter<OrderLogisticsActivity, OrderLogisticsDataBean> implements RecyclerArrayAdapter.OnItemClickListener {
    @Override
    protected void onCreateView(OrderLogisticsActivity view) {
        super.onCreateView(view);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh repeats the same request as the first load.
        super.onRefresh();
        requestData();
    }

    //物流信息
    public void requestData() {
        // The order number is read from the activity's current orderBean, so the view must be
        // attached and hold an order when this runs.
        String toCourse = JsonManager.beanToJson(new RequestOrder().setOrderno(getView().orderBean.getOrderno()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/logisticsdetail")
                .jsonParams(toCourse + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optInt returns 0 when "err" is absent, so a reply without that field
                            // is treated as success.
                            int err = response.optInt("err");
                            if (err == 0) {
                                // A missing "order" field gives an empty string to parse, and the
                                // parse result is checked for null before it is stored.
                                OrderBean orderBean = JsonManager.jsonToBean(response.optString("order", ""), OrderBean.class);
                                if (orderBean != null) {
                                    getView().orderBean = orderBean;
                                    getView().setData();
                                }
                                // If orderBean is null here, or has no logistics detail, the
                                // dereference throws, and the catch below turns that into the 9027
                                // toast and a failed refresh.
                                getRefreshSubscriber().onNext(orderBean.getLogisticsdetail().getData());

                            } else {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onError(null);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // The fixed code 9027 goes to ToastError for any exception raised
                            // while handling the reply.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getRefreshSubscriber().onError(null);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The HTTP status and the value 2 are passed to JUtils.toLogin before the
                        // refresh is failed.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Load-more is switched off in the activity's config, so this only defers to the base
        // class.
        super.onLoadMore();
    }

    @Override
    public void onItemClick(int position) {

    }
}
