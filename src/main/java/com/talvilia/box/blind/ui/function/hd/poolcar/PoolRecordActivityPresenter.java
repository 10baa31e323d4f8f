/*
 * Loads the current user's pool-ride history into the list screen hosted by PoolRecordActivity,
 * one page at a time. Refresh and load-more both POST a JSON body built from one shared
 * RequestIntegral and differ only in the page number they set. Each passes the parsed PoolUserBean
 * list to the list framework's refresh or more subscriber. A refresh that returns rows gets an
 * extra bean flagged _dis at index 0, which PoolRecordViewHolder renders as a tips row instead of
 * a record. Items register this presenter as their click listener, but clicks do nothing.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestIntegral;
import com.talvilia.box.blind.ui.model.PoolUserBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PoolRecordActivityPresenter extends BeamListActivityPresenter<PoolRecordActivity, PoolUserBean> implements
        RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Every request reuses this object and sets uid and page before serializing, so the body
     * reflects only the latest setter calls.
     */
    RequestIntegral requestIntegral = new RequestIntegral();
    @Override
    protected void onCreateView(PoolRecordActivity view) {
        super.onCreateView(view);
        // Must follow super.onCreateView, which sets up the adapter returned by getAdapter.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The base refresh runs first, then the first page is fetched; results arrive later
        // through the response handler.
        requestData();
    }

    public void requestData(){
        // Page 0 always requests the first page; the uid and token come from the logged-in user
        // held by UserDataManager.
        String str = JsonManager.beanToJson(requestIntegral.setP(0).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.blindbox.example/manghe/user/getkaicheuserhistroy")
                .jsonParams(""+str)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optInt returns 0 when err is absent, so a response without err is
                            // treated as success.
                            int err = response.optInt("err");
                            if (err == 0){
                                JSONObject ok = response.optJSONObject("ok");
                                // A missing user key falls back to "[]" and gives an empty list
                                // rather than a parse failure; a missing ok object instead throws,
                                // and the catch below handles it.
                                List<PoolUserBean> data2 = JsonManager.jsonToList(ok.optString("user","[]"), PoolUserBean.class);
                                if (data2.size()>0){
                                    // Only non-empty results get the tips header: 3 users become 4
                                    // items with the flagged bean first, while 0 users stay empty
                                    // and show no tips row.
                                    data2.add(0,new PoolUserBean().set_dis(true));
                                }
                                getRefreshSubscriber().onNext(data2);
                            }else {
                                JUtils.ToastError(err);
                                // A server-side error code is shown as a toast and then ends the
                                // refresh as an error.
                                getRefreshSubscriber().onError(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The view and status code go to JUtils.toLogin before the refresh is
                        // failed.
                        JUtils.toLogin(getView(),statusCode,2);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Sends getCurPage() - 1 as p, so a current page of 2 requests p = 1; later pages get no
        // tips bean.
        String str = JsonManager.beanToJson(requestIntegral.setUid(UserDataManager.newInstance().getUserInfo().getId()).setP(getCurPage() - 1));
        JLog.e(str);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.blindbox.example/manghe/user/getkaicheuserhistroy")
                .jsonParams(""+str)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0){
                                JSONObject ok = response.optJSONObject("ok");
                                List<PoolUserBean> data2 = JsonManager.jsonToList(ok.optString("user","[]"), PoolUserBean.class);
                                getMoreSubscriber().onNext(data2);
                            }else {
                                JUtils.ToastError(err);
                                // A server error or a parse failure delivers an empty list rather
                                // than an error, so the load adds no items; only transport
                                // failures call onError.
                                getMoreSubscriber().onNext(new ArrayList<PoolUserBean>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getMoreSubscriber().onNext(new ArrayList<PoolUserBean>());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView(),statusCode,2);
                        getMoreSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onItemClick(int position) {

    }
}
