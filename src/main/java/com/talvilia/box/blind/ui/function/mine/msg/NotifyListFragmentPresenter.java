/*
 * Pulls messages for the fragment's type from the server, writes each one into a local table and
 * shows the newest rows from that table. The table is "msg" for type 0 and "msg1" for type 1, so
 * the two tabs never share rows. Refresh shows the first PAGE_SIZE rows, and load-more pages
 * through the same table, using the number of items already in the adapter as the offset.
 */
package com.talvilia.box.blind.ui.function.mine.msg;

import android.util.Base64;

import com.pelronex.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.db.DB;
import com.talvilia.box.blind.db.DBData;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.model.NotifyBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifyListFragmentPresenter extends BeamListFragmentPresenter<NotifyListFragment, NotifyBean> implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Number of rows per page, for both the first page and each load-more.
     */
    public static final int PAGE_SIZE = 10;

    @Override
    protected void onCreateView(NotifyListFragment view) {
        super.onCreateView(view);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh runs the same fetch, store and reload path as the first load.
        requestData();
    }

    public void requestData() {
        String request = JsonManager.beanToJson(new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(request);
        // Type 1 posts to one endpoint and every other type to another, with the user's token in
        // the Authorization header.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url(getView().getType() == 1 ? "https://api.mystery-shop.example/manghe/user/getsysmsg"
                        : "https://api.mystery-shop.example/manghe/user/getusernotifymsg")
                .jsonParams("" + request)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                JSONArray array = response.optJSONArray("msg");
                                // A missing "end" counts as true, so no further request is made.
                                boolean isShowMoreData = response.optBoolean("end", true);
                                JLog.e(array.toString());
                                JLog.e(isShowMoreData + "");
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        NotifyBean requestBean = JsonManager.jsonToBean(array.get(i).toString(), NotifyBean.class);
                                        // Title and text are stored Base64-encoded with
                                        // flag_version "1"; any other field of the server item is
                                        // not kept.
                                        String json = JsonManager.beanToJson(new NotifyBean()
                                                .setFlag_version("1")
                                                .setTxt(Base64.encodeToString(requestBean.getTxt().getBytes(), Base64.DEFAULT))
                                                .setTitle(Base64.encodeToString(requestBean.getTitle().getBytes(), Base64.DEFAULT))
                                                .setT(requestBean.getT())
                                                .setId(requestBean.getId())
                                                .set_id(requestBean.get_id())
                                                .setSp_key(requestBean.getSp_key())
                                        );
                                        JLog.e(json);
                                        // Duplicates are allowed, so an item fetched twice is
                                        // stored twice.
                                        DB.getTable("msg" + (getView().getType() == 1 ? "1" : ""))
                                                .setAllowDuplicate(true)
                                                .add(new DBData(json));
                                    }
                                }
                                List<NotifyBean> notifyBeans = new ArrayList<>();
                                // Shows the newest PAGE_SIZE rows in descending order, drawn from
                                // everything stored so far, not only this response.
                                List<DBData> data = DB.getTable("msg" + (getView().getType() == 1 ? "1" : ""))
                                        .setSort(DB.SORT.DESC)
                                        .limit(0, PAGE_SIZE)
                                        .find();
                                if (data.size() > 0) {
                                    for (int i = 0; i < data.size(); i++) {
                                        String s = data.get(i).toString();
                                        JLog.e("====" + s);
                                        notifyBeans.add(JsonManager.jsonToBean(s, NotifyBean.class));
                                    }
                                }
                                JLog.e(data.size() + "");
                                getRefreshSubscriber().onNext(notifyBeans);
                                JLog.e(notifyBeans.size() + "");
                                // When the server reports that it has not reached the end, the
                                // whole request repeats and each reply is stored and shown again,
                                // until "end" is true.
                                if (!isShowMoreData) {
                                    requestData();
                                }
                            } else {
                                // A non-zero err shows an error toast and clears the list.
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            // A parse failure or missing field ends the refresh through onError,
                            // after a JSON error toast.
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Passes the status code to the login helper before the refresh is ended
                        // with an error.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    /**
     * The next page is read from the local table in this request's onFailure handler; no server
     * data is used.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        String request = JsonManager.beanToJson(new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(request);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.baidu.com")
                .jsonParams("" + request)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        try {
                            List<NotifyBean> notifyBeans = new ArrayList<>();
                            // Clears the limit left by the refresh query, so the count below
                            // covers the whole table.
                            DB.getTable("msg" + (getView().getType() == 1 ? "1" : "")).cleanLimit();
                            List<DBData> data_ = DB.getTable("msg" + (getView().getType() == 1 ? "1" : ""))
                                    .setSort(DB.SORT.DESC)
                                    .find();
                            // Pages only while the table holds more rows than the adapter, e.g. 23
                            // rows with 10 shown reads rows 11 to 20; when nothing is left, an
                            // empty list is delivered.
                            if (data_.size() - getAdapter().getAllData().size() > 0) {
                                List<DBData> data = DB.getTable("msg" + (getView().getType() == 1 ? "1" : ""))
                                        .setSort(DB.SORT.DESC)
                                        .limit(getAdapter().getAllData().size(), PAGE_SIZE)
                                        .find();
                                if (data_.size() > 0) {
                                    for (int i = 0; i < data.size(); i++) {
                                        notifyBeans.add(JsonManager.jsonToBean(data.get(i).toString(), NotifyBean.class));
                                    }
                                }
                            }
                            getMoreSubscriber().onNext(notifyBeans);
                            JLog.e(notifyBeans.size() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            getMoreSubscriber().onError(null);
                        }
                    }
                });
    }
}
