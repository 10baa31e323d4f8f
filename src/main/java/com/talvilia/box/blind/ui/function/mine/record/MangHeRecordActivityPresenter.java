/*
 * Fetches the current user's CabinetBean records for MangHeRecordActivity, one page at a time.
 * onRefresh and onLoadMore each fill the shared requestIntegral with the user id and a page index,
 * serialize it to JSON, and post it with the user's access token in the Authorization header. Each
 * reply carries an "err" code and a "record" array, and the parsed list goes to the base class's
 * refresh or more subscriber.
 */
package com.talvilia.box.blind.ui.function.mine.record;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestIntegral;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MangHeRecordActivityPresenter extends BeamListActivityPresenter<MangHeRecordActivity, CabinetBean> implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * One request object serves both refresh and load-more; each call sets both p and uid before
     * serializing, so no page index carries over from the previous request.
     */
    RequestIntegral requestIntegral = new RequestIntegral();

    @Override
    protected void onCreateView(MangHeRecordActivity view) {
        super.onCreateView(view);
        // Registers this presenter for row taps, but onItemClick does nothing with them.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData();
    }

    public void requestData(){
        // Refresh always asks for page 0.
        requestIntegral.setP(0).setUid(UserDataManager.newInstance().getUserInfo().getId());

        String json = JsonManager.beanToJson(requestIntegral);
        // tag(this) labels the request with this presenter.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop-backend.example/manghe/user/getmyopenrecord")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optInt yields 0 when "err" is absent, so a reply without that key is
                            // treated as success.
                            int err = response.optInt("err");
                            if (err == 0) {
                                // A missing "record" key falls back to "[]", which gives an empty
                                // list instead of an exception.
                                List<CabinetBean> cabinetBeans = JsonManager.jsonToList(response.optString("record", "[]"), CabinetBean.class);
                                getRefreshSubscriber().onNext(cabinetBeans);
                            } else {
                                JUtils.ToastError(err);
                                // Server errors and parse failures both end the refresh with
                                // onError(null), after reporting through JUtils.ToastError.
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
                        // On a network or HTTP failure, the status code goes to JUtils.toLogin
                        // before the refresh ends with an error.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getRefreshSubscriber().onError(null);
                    }
                });

    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The load-more page index is getCurPage() - 1; for example, a current page of 2 sends p =
        // 1.
        requestIntegral.setUid(UserDataManager.newInstance().getUserInfo().getId()).setP(getCurPage() - 1);
        String json = JsonManager.beanToJson(requestIntegral);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop-backend.example/manghe/user/getmyopenrecord")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                List<CabinetBean> integralRecordBeans = JsonManager.jsonToList(response.optString("record", "[]"), CabinetBean.class);
                                getMoreSubscriber().onNext(integralRecordBeans);
                            } else {
                                JUtils.ToastError(err);
                                // Unlike refresh, a server error or parse failure here is
                                // delivered as an empty page, not an error; only onFailure below
                                // calls onError.
                                getMoreSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getMoreSubscriber().onNext(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView(), statusCode, 2);
                        getMoreSubscriber().onError(null);
                    }
                });
    }
}
