/*
 * Drives a weekly ranking screen from network responses. A refresh starts three independent POSTs:
 * the previous ranking (week -1), the first page of the current list (week 0) and the reward info.
 * Only the current-list call feeds the base class's refresh subscriber; the other two push
 * straight into the view. Load-more pages through the same rank endpoint. When the response
 * carries the user's own entry with an id, an authorized task-list request follows, and the view
 * gets that entry and the tasks together. The field requestBless is shared by requestData and
 * onLoadMore, while the other requests build fresh request objects.
 */
package com.talvilia.box.blind.ui.function.hd.bless;

import android.text.TextUtils;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBless;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.model.RetentionTaskBean;
import com.talvilia.box.blind.ui.model.WeekBlessBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WeekBlessListActivityPresenter extends BeamListActivityPresenter<WeekBlessListActivity, WeekBlessBean> implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Reused and mutated by requestData and onLoadMore; each call sets p, week and uid before
     * serializing, so values from the previous call are overwritten rather than carried over.
     */
    RequestBless requestBless = new RequestBless();

    @Override
    protected void onCreateView(WeekBlessListActivity view) {
        super.onCreateView(view);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The three calls are asynchronous and their callbacks can arrive in any order, so none of
        // them may depend on another having finished.
        requestLastData();
        requestData();
        requestPrizeData();
    }

    public void requestData() {
        // Page 0 and week 0; requestLastData and requestPrizeData send week -1 instead.
        String json = JsonManager.beanToJson(requestBless
                .setP(0)
                .setWeek(0)
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        // The empty-string concatenation turns a null json into the text "null" instead of passing
        // null to jsonParams.
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.app.example/manghe/notoken/getrank")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optInt yields 0 when "err" is absent, so a reply without that key
                            // takes the success branch.
                            int err = response.optInt("err");
                            if (err == 0) {
                                // optJSONObject returns null when "ok" is missing; the chained
                                // call then throws a NullPointerException, which lands in the
                                // catch below and ends the refresh with onError.
                                int lefttime = response.optJSONObject("ok").optInt("lefttime", 0);
                                String list = response.optJSONObject("ok").optString("list", "[]");
                                String self = response.optJSONObject("ok").optString("self", "");
                                List<WeekBlessBean> allData = JsonManager.jsonToList(list, WeekBlessBean.class);
                                WeekBlessBean myData = JsonManager.jsonToBean(self, WeekBlessBean.class);
                                JLog.e(allData.size() + "====");
                                if (allData.size() == 0) {
                                    getRefreshSubscriber().onNext(new ArrayList<>());
                                } else {
                                    // The task request runs only for a self entry with a non-empty
                                    // id; its result reaches the view later, after the list below
                                    // has already been shown.
                                    if (!TextUtils.isEmpty(myData.getId())) {
                                        retentionTask(myData);
                                    } else {
                                        getView().kong();
                                    }
                                    getRefreshSubscriber().onNext(allData);
                                }
                                // The remaining time is sent whenever err is 0, whether or not the
                                // list was empty.
                                WeekBlessListActivityPresenter.this.getView().setTimeData(lefttime);
                            } else {
                                JUtils.ToastError(err);
                                // Pushing an empty list on a server error still completes the
                                // refresh, so the loading state ends.
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            // Parse failures and network failures both end the refresh with
                            // onError.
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
        // Asks for page getCurPage() - 1; for example, if getCurPage() returns 2 the request sends
        // p 1, following the p 0 sent on refresh.
        String json = JsonManager.beanToJson(requestBless
                .setP(getCurPage() - 1)
                .setWeek(0)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.app.example/manghe/notoken/getrank")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // Only "list" is read here; lefttime and self come from the
                                // refresh call alone.
                                String list = response.optJSONObject("ok").optString("list", "[]");
                                List<WeekBlessBean> allData = JsonManager.jsonToList(list, WeekBlessBean.class);
                                JLog.e("aaa" + allData.size());
                                getMoreSubscriber().onNext(allData);
                            } else {
                                JUtils.ToastError(err);
                                // A server error and a parse failure both deliver an empty page
                                // rather than an error; only a network failure calls onError.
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
                        JLog.e("goodspage:1");
                        getMoreSubscriber().onError(null);
                    }
                });
    }

    /**
     * Unlike the rank calls, this request sends the access token in an Authorization header. The
     * myData entry is captured unchanged and handed to the view with the task list. Failures are
     * only logged, never shown to the user.
     */
    public void retentionTask(WeekBlessBean myData){
        String json = JsonManager.beanToJson(new RequestBox()
                .setBoxtype(0)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));

        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.app.example/manghe/user/getwanliutasklist")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // Here "ok" holds the array itself, not an object with a "list" key.
                            String list = response.optString("ok", "[]");
                            int err = response.optInt("err");
                            if (err == 0) {
                                List<RetentionTaskBean> data = JsonManager.jsonToList(list, RetentionTaskBean.class);
                                // Called only when err is 0; otherwise the view receives nothing.
                                getView().setData(myData,data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });

    }

    /**
     * Uses a new RequestBless, so the shared field's page state is not disturbed. Sends week -1
     * and passes the parsed list to setLastData.
     */
    public void requestLastData() {
        String json = JsonManager.beanToJson(new RequestBless()
                .setWeek(-1)
                .setP(0)
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.app.example/manghe/notoken/getrank")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                String list = response.optJSONObject("ok").optString("list", "[]");
                                List<WeekBlessBean> allData = JsonManager.jsonToList(list, WeekBlessBean.class);
                                JLog.e(allData.size() + "====");
                                getView().setLastData(allData);
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A network failure shows a toast keyed by the HTTP status code rather
                        // than by a server err value.
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    /**
     * Sends the same body as requestLastData (week -1, p 0) to the reward-info endpoint, and
     * parses the reply as WeekBlessBean entries for setPrizeData.
     */
    public void requestPrizeData() {
        String json = JsonManager.beanToJson(new RequestBless()
                .setWeek(-1)
                .setP(0)
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.app.example/manghe/notoken/getrankrewardinfo")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // As in retentionTask, "ok" is the array itself.
                                String list = response.optString("ok", "[]");
                                List<WeekBlessBean> allData = JsonManager.jsonToList(list, WeekBlessBean.class);
                                JLog.e(allData.size() + "====");
                                getView().setPrizeData(allData);
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JUtils.ToastError(statusCode);
                    }
                });
    }
}
