/*
 * Loads the user's orders from the server, opens goods details on a row tap, and confirms receipt
 * of an order. requestData fetches the first page and feeds the refresh subscriber. onLoadMore
 * fetches later pages from the same endpoint and feeds the more subscriber. Both list calls build
 * their JSON body from one shared RequestOrder and send the user's access token as Authorization.
 * requestShouHuo posts a single order number under a progress dialog the user cannot dismiss, and
 * removes that order from the adapter when the server reports success.
 */
package com.talvilia.box.blind.ui.function.mine.order;

import com.pelronex.frame.base.activity.BeamBaseActivity;
import com.pelronex.frame.base.fragment.BeamListFragmentPresenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.R;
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

public class OrderListFragmentPresenter extends BeamListFragmentPresenter<OrderListFragment, OrderBean> implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Reused by both list requests instead of built fresh. requestShouHuo creates its own
     * RequestOrder.
     */
    private RequestOrder ro = new RequestOrder();


    @Override
    protected void onCreateView(OrderListFragment view) {
        super.onCreateView(view);
        // Row taps are routed to onItemClick once the fragment's view exists.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        OrderBean item = getAdapter().getItem(position);
        // A positive boxtype opens the box detail screen for that boxtype and goods id. Zero or a
        // negative value opens the integral goods detail screen, passing the extra argument 1.
        if (item.getBoxtype() > 0) {
            BaseApplication.getInstance().requestGoodsDetailsBox(getView().getActivity(), item.getBoxtype(), item.getGoodsid(), false);
        } else {
            BaseApplication.getInstance().requestGoodsDetailsIntegral(getView().getActivity(), item.getGoodsid(), false, 1);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Flag is set before the request so it is serialized as 1. This also stops the fragment's
        // visibility hint from starting a second first load.
        getView().setFlag(1);
        requestData(1);
    }

    /**
     * The type argument is only logged and used to choose error handling. The fragment passes 0
     * from initData and -1 on first visibility, and onRefresh passes 1. Only type 1 shows error
     * toasts, so background loads fail quietly. The body always asks for page p 0.
     */
    public void requestData(int type) {

        //封装Okhttp
        String jsonParam = JsonManager.beanToJson(ro
                .setFlag(getView().getFlag())
                .setP(0)
                .setState(getView().getType())
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(type+"=="+getView().getType()+"==="+getView().getFlag() + "==" +jsonParam);

        // The request is tagged with this presenter.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/user/getmyorderform")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(jsonParam + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optInt gives 0 when "err" is absent, so a response without that key
                            // counts as success.
                            int err = response.optInt("err");
                            if (err == 0) {
                                // A missing "deals" key falls back to "[]", so the refresh
                                // delivers an empty list instead of failing.
                                List<OrderBean> items = JsonManager.jsonToList(response.optString("deals", "[]"), OrderBean.class);
                                getRefreshSubscriber().onNext(items);
                            } else {
                                if (type == 1) {
                                    JUtils.ToastError(err);
                                }
                                // A server error still completes the refresh, with an empty list,
                                // instead of reporting an error.
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            if (type == 1) {
                                JUtils.ToastError(URLConstant.JSON_ERROR);
                            }
                            // Only a parsing exception or a network failure puts the refresh into
                            // its error state.
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Network failures report the error with no toast, whatever the type
                        // argument.
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // The page index sent is getCurPage() minus one. So if the current page is 2, the body
        // carries p 1, the page after the refresh's p 0. Flag is not set here.
        super.onLoadMore();
        //封装Okhttp
        String jsonParam = JsonManager.beanToJson(ro
                .setP(getCurPage() - 1)
                .setState(getView().getType())
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(jsonParam);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/user/getmyorderform")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(jsonParam + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                List<OrderBean> items = JsonManager.jsonToList(response.optString("deals", "[]"), OrderBean.class);
                                getMoreSubscriber().onNext(items);
                            } else {
                                // Unlike a refresh, a server error during load-more always shows a
                                // toast and ends the load with an error.
                                JUtils.ToastError(err);
                                getMoreSubscriber().onError(null);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            // Parsing failures end the load with an error and show no toast.
                            getMoreSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        getMoreSubscriber().onError(null);
                    }
                });
    }


    /**
     * The progress dialog is made non-cancelable, even by an outside touch, so it stays up until
     * the request succeeds or fails. The body carries only the order number, taken from a new
     * RequestOrder.
     */
    public void requestShouHuo(OrderBean data) {

        ((BeamBaseActivity)getView().getActivity()).getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate)((BeamBaseActivity)getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)((BeamBaseActivity)getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        //封装Okhttp
        String jsonParam = JsonManager.beanToJson(new RequestOrder()
                .setOrderno(data.getOrderno()));
        JLog.e(jsonParam);

        // Like the list requests, this one sends the Authorization header.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/user/receiving")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(jsonParam + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity)getView().getActivity()).getExpansion().dismissProgressDialog();
                        try {
                            // The dialog was already dismissed above, so it closes even if parsing
                            // the response throws.
                            int err = response.optInt("err");
                            if (err == 0) {
                                // The order is removed by object, not by position, so it works
                                // even if rows moved while the request was running. A server error
                                // leaves the list as it is.
                                getAdapter().remove(data);
                                getAdapter().notifyDataSetChanged();
                            } else {
                                JUtils.ToastError(err);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            // A parsing failure shows the JSON error toast and keeps the order in
                            // the list.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        ((BeamBaseActivity)getView().getActivity()).getExpansion().dismissProgressDialog();
                        // On failure the HTTP status code is passed to JUtils.toLogin together
                        // with the value 3.
                        JUtils.toLogin(getView().getActivity(), statusCode, 3);
                    }
                });
    }
}
