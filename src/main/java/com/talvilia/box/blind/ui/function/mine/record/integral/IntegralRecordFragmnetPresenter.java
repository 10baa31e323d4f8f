/*
 * Loads the current user's IntegralRecordBean records for IntegralRecordFragment. requestData
 * always posts page 0 to the refresh subscriber, and onLoadMore posts getCurPage() - 1 to the more
 * subscriber. Both reuse requestIntegral, send the access token in the Authorization header, and
 * read "err" and a "record" array from the reply. Unlike MangHeRecordActivityPresenter, refresh
 * reports a server error only when type is 1, and failures never call JUtils.toLogin.
 */
package com.talvilia.box.blind.ui.function.mine.record.integral;

import com.pelronex.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestIntegral;
import com.talvilia.box.blind.ui.model.IntegralRecordBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//我的 - 积分记录 - 积分明细
public class IntegralRecordFragmnetPresenter extends BeamListFragmentPresenter<IntegralRecordFragment, IntegralRecordBean> implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Shared request body; every call resets p and uid before serializing, so no page index
     * carries over.
     */
    private RequestIntegral requestIntegral = new RequestIntegral();

    @Override
    protected void onCreateView(IntegralRecordFragment view) {
        super.onCreateView(view);
        // Row taps are routed here, but onItemClick does nothing.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh from the list passes type 1, so server errors are reported.
        requestData(1);
    }


    /**
     * type gates only the report for a nonzero err; a parse failure is reported whatever the type.
     */
    public void requestData(final int type) {
        requestIntegral.setP(0).setUid(UserDataManager.newInstance().getUserInfo().getId());
        String json = JsonManager.beanToJson(requestIntegral);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop-backend.example/manghe/user/getmyscorerecord")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // A missing "err" reads as 0 and counts as success.
                            int err = response.optInt("err");
                            if (err == 0) {
                                // A missing "record" falls back to "[]", giving an empty list.
                                List<IntegralRecordBean> integralRecordBeans = JsonManager.jsonToList(response.optString("record", "[]"), IntegralRecordBean.class);
                                getRefreshSubscriber().onNext(integralRecordBeans);
                            } else {
                                if (type == 1){
                                    JUtils.ToastError(err);
                                }
                                // Server errors end the refresh with onError whatever the type,
                                // unlike IntegralBuyFragmentPresenter, which delivers an empty
                                // list.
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
                        // A network failure is logged and ends the refresh with an error, with no
                        // message to the user and no login redirect.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getRefreshSubscriber().onError(null);
                    }
                });

    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page index is getCurPage() - 1, so a current page of 2 sends p = 1.
        requestIntegral.setUid(UserDataManager.newInstance().getUserInfo().getId()).setP(getCurPage() - 1);
        String json = JsonManager.beanToJson(requestIntegral);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop-backend.example/manghe/user/getmyscorerecord")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                List<IntegralRecordBean> integralRecordBeans = JsonManager.jsonToList(response.optString("record", "[]"), IntegralRecordBean.class);
                                getMoreSubscriber().onNext(integralRecordBeans);
                            } else {
                                JUtils.ToastError(err);
                                // Server errors and parse failures during load-more produce an
                                // empty page, not an error; only onFailure calls onError.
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
                        getMoreSubscriber().onError(null);
                    }
                });
    }
}
