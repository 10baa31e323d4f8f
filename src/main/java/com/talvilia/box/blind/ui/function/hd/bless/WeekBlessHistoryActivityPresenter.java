/*
 * Fetches data for the weekly ranking screen over HTTP POST with JSON bodies built from
 * RequestBless. onRefresh asks for ranking page 0 and also fires the prize-info request.
 * onLoadMore asks for later pages. Ranking results go into the framework's refresh or load-more
 * subscribers, and prize results go straight to the activity's setPrizeData. Every response is
 * treated as successful only when its "err" field is 0.
 */
package com.talvilia.box.blind.ui.function.hd.bless;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBless;
import com.talvilia.box.blind.ui.model.WeekBlessBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WeekBlessHistoryActivityPresenter extends BeamListActivityPresenter<WeekBlessHistoryActivity, WeekBlessBean> implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Shared by requestData and onLoadMore. Each call resets p, week and uid before serialising,
     * so earlier values are overwritten. requestPrizeData uses its own instance and leaves this
     * one untouched.
     */
    RequestBless requestBless = new RequestBless();

    @Override
    protected void onCreateView(WeekBlessHistoryActivity view) {
        super.onCreateView(view);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The two requests run independently, and either response may arrive first.
        requestData();
        requestPrizeData();
    }

    public void requestData() {
        // p 0 is the first page; week and uid are the same as in onLoadMore, so refresh and paging
        // query the same ranking.
        String json = JsonManager.beanToJson(
                requestBless
                        .setP(0)
                        .setWeek(-1)
                        .setUid(UserDataManager.newInstance().getUserInfo().getId())
                        .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mysterybox.example/manghe/notoken/getrank")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // The rows sit under ok.list; a missing "list" yields "[]" and an
                                // empty page. A missing "ok" object makes optJSONObject return
                                // null, and the exception lands in the catch below.
                                String msg = response.optJSONObject("ok").optString("list", "[]");
                                List<WeekBlessBean> list = JsonManager.jsonToList(msg, WeekBlessBean.class);
                                JLog.e(list.size() + "====");
                                getRefreshSubscriber().onNext(list);
                            } else {
                                // A nonzero err is shown as a toast, and an empty list still
                                // completes the refresh.
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            // A parse failure ends the refresh with an error, whereas the
                            // load-more path below delivers an empty list instead.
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
        String json = JsonManager.beanToJson(
                requestBless
                        .setP(getCurPage() - 1)
                        .setWeek(-1)
                        .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mysterybox.example/manghe/notoken/getrank")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                String msg = response.optJSONObject("ok").optString("list", "[]");
                                List<WeekBlessBean> list = JsonManager.jsonToList(msg, WeekBlessBean.class);
                                JLog.e("aaa" + list.size());
                                getMoreSubscriber().onNext(list);
                            } else {
                                JUtils.ToastError(err);
                                getMoreSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            // A parse failure still finishes the load-more with an empty page, so
                            // the list leaves its loading state.
                            getMoreSubscriber().onNext(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("goodspage:" + 1);
                        getMoreSubscriber().onError(null);
                    }
                });
    }

    public void requestPrizeData() {
        // Uses a new RequestBless with week 0 and p 0, so the shared ranking request object is not
        // changed.
        String json = JsonManager.beanToJson(new RequestBless()
                .setWeek(0).setP(0)
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mysterybox.example/manghe/notoken/getrankrewardinfo")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // Here the tier array is "ok" itself, not a nested "list"; when it
                                // is absent, "[]" gives an empty tier list.
                                String msg = response.optString("ok", "[]");
                                List<WeekBlessBean> list = JsonManager.jsonToList(msg, WeekBlessBean.class);
                                JLog.e(list.size() + "====");
                                // Builds the prize dialog on first success and replaces its data
                                // on later refreshes.
                                getView().setPrizeData(list);
                            } else {
                                // Errors only show a toast; the dialog keeps its previous data or,
                                // if no request has succeeded yet, stays unbuilt.
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // The toast gets the HTTP status code as its error code.
                        JUtils.ToastError(statusCode);
                    }
                });
    }


    @Override
    public void onItemClick(int position) {


    }

}
