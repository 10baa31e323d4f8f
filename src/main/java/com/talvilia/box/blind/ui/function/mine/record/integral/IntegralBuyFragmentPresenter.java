/*
 * Loads the current user's OrderBean orders for IntegralBuyFragment and opens a goods details
 * screen when a row is tapped. requestData posts page 0 and fills the refresh subscriber, while
 * onLoadMore posts the next page index and fills the more subscriber. Both reuse requestOrder,
 * send the user's access token in the Authorization header, and read an "err" code and an "order"
 * array from the reply.
 */
package com.talvilia.box.blind.ui.function.mine.record.integral;

import com.pelronex.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestOrder;
import com.talvilia.box.blind.ui.model.OrderBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//我的 - 积分记录 - 积分购买
public class IntegralBuyFragmentPresenter extends BeamListFragmentPresenter<IntegralBuyFragment, OrderBean> implements RecyclerArrayAdapter.OnItemClickListener{
    /**
     * Shared by requestData and onLoadMore; each sets p and uid before serializing.
     */
    private RequestOrder requestOrder = new RequestOrder();

    @Override
    protected void onCreateView(IntegralBuyFragment view) {
        super.onCreateView(view);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        OrderBean bean = getAdapter().getItem(position);
        // A positive boxtype opens box goods details with that boxtype and the goods id; zero or a
        // negative value opens the points goods details instead.
        if (bean.getBoxtype() > 0){
            BaseApplication.getInstance().requestGoodsDetailsBox(getView().getActivity(), bean.getBoxtype(), bean.getGoodsid(), false);
        }else {
            BaseApplication.getInstance().requestGoodsDetailsIntegral(getView().getActivity(), bean.getGoodsid(), false, 1);//积分购买
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh driven by the user passes type 1, so errors are reported.
        requestData(1);
    }


    /**
     * type only decides whether a server error or parse failure is reported through
     * JUtils.ToastError: 1 reports it, any other value stays silent. The request itself is
     * identical either way.
     */
    public void requestData(final int type){
        requestOrder.setP(0).setUid(UserDataManager.newInstance().getUserInfo().getId());
        String json = JsonManager.beanToJson(requestOrder);
        JLog.e(type+"=="+json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop-backend.example/manghe/user/buygoodsrecord")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // Orders come from the "order" key; if it is missing, "[]" gives
                                // an empty list.
                                List<OrderBean> orderBeans = JsonManager.jsonToList(response.optString("order", "[]"), OrderBean.class);
                                getRefreshSubscriber().onNext(orderBeans);
                            } else {
                                if (type == 1){
                                    JUtils.ToastError(err);
                                }
                                // A server error completes the refresh with an empty list instead
                                // of an error, while a parse failure below ends it with onError.
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (type == 1){
                                JUtils.ToastError(URLConstant.JSON_ERROR);
                            }
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A network failure ends the refresh with onError(null) only, with no log,
                        // no message and no JUtils.toLogin call.
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The next page index is getCurPage() - 1; for example, 3 gives p = 2.
        requestOrder.setP(getCurPage()-1).setUid(UserDataManager.newInstance().getUserInfo().getId());
        String json = JsonManager.beanToJson(requestOrder);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop-backend.example/manghe/user/buygoodsrecord")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                List<OrderBean> integralRecordBeans = JsonManager.jsonToList(response.optString("order", "[]"), OrderBean.class);
                                getMoreSubscriber().onNext(integralRecordBeans);
                            } else {
                                JUtils.ToastError(err);
                                // A server error here ends load-more with onError, unlike refresh,
                                // which delivers an empty list.
                                getMoreSubscriber().onError(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getMoreSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        getMoreSubscriber().onError(null);
                    }
                });
    }
}
