/*
 * Loads the current user's free reward records from the server for FreeRecordFragment and feeds
 * them into the list framework's refresh and load-more subscribers. requestData always asks for
 * page 0 and serves both the first load and pull-to-refresh; onLoadMore asks for the next page
 * index. Both post the same RequestPool instance as JSON, with the user's access token in the
 * Authorization header. Each call therefore overwrites the page and uid left by the previous call
 * before serializing. Only refreshed pages gain a leading placeholder item, which
 * FreeRecordViewHolder renders as the tips row.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.record;

import com.pelronex.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestPool;
import com.talvilia.box.blind.ui.model.PoolRecordFreeBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FreeRecordFragmnetPresenter extends BeamListFragmentPresenter<FreeRecordFragment, PoolRecordFreeBean>
        implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(FreeRecordFragment view) {
        super.onCreateView(view);
        // Registers this presenter for row clicks, but onItemClick has an empty body, so tapping a
        // row has no effect.
        getAdapter().setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Type 1 marks a refresh triggered by the user, so a server error code is also shown as a
        // toast.
        requestData(1);
    }

    /**
     * Request body shared by refresh and load-more; the chained setters update it in place before
     * each request is serialized.
     */
    private RequestPool requestIntegral = new RequestPool();

    public void requestData(int type) {
        String data = "";
        // The page is reset to 0 on every call, so a refresh always restarts from the first page.
        data = JsonManager.beanToJson(requestIntegral.setP(0)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance()
                .getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.blindbox.example/manghe/user/getkaichexitongreward")
                .jsonParams("" + data)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // An err of 0 means success. The records are then read from the ok
                            // field, and a missing field falls back to an empty array.
                            int err = response.optInt("err");
                            if (err == 0) {
                                String ok = response.optString("ok", "[]");
                                List<PoolRecordFreeBean> list = JsonManager.jsonToList(ok, PoolRecordFreeBean.class);
                                // A leading placeholder item shows the tips row above the records
                                if (list.size() > 0){
                                    list.add(0, new PoolRecordFreeBean().set_kong(true));
                                }
                                // An empty result reaches the subscriber without the placeholder,
                                // so the tips row never appears when there are no records.
                                getRefreshSubscriber().onNext(list);
                            } else {
                                if (type == 1)
                                    JUtils.ToastError(err);
                                // Any server error ends the refresh through onError with no
                                // throwable; the toast appears only for type 1.
                                getRefreshSubscriber().onError(null);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parsing failure shows the generic JSON error toast and then ends
                            // the refresh the same way a server error does.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getRefreshSubscriber().onError(null);
                        }
                    }


                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getRefreshSubscriber().onError(null);
                    }
                });

    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        String data = "";

        data = JsonManager.beanToJson(
                requestIntegral.setUid(UserDataManager.newInstance().getUserInfo().getId())
                        .setP(getCurPage() - 1));
        JLog.e(data);
        BaseApplication.getInstance()
                .getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.blindbox.example/manghe/user/getkaichexitongreward")
                .jsonParams("" + data)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");

                            if (err == 0) {
                                String ok = response.optString("ok", "[]");
                                List<PoolRecordFreeBean> list = JsonManager.jsonToList(ok, PoolRecordFreeBean.class);
                                // Load-more pages are passed on exactly as parsed, without the
                                // placeholder item.
                                getMoreSubscriber().onNext(list);
                            } else {
                                JUtils.ToastError(err);
                                // A server error or a parse failure ends load-more with an empty
                                // list rather than an error; only a network failure below goes
                                // through onError.
                                getMoreSubscriber().onNext(new ArrayList<PoolRecordFreeBean>());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getMoreSubscriber().onNext(new ArrayList<PoolRecordFreeBean>());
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
