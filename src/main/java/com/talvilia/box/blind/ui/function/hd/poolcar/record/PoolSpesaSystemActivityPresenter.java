/*
 * Loads one record's reward list for the current user and feeds it to the list framework's refresh
 * and load-more subscribers. onRefresh calls requestData(1), which posts page 0, the view's record
 * cheid and the user id, with the user's access token as the Authorization header. onLoadMore
 * sends the same request with a page derived from the framework's current page. A refresh result
 * that has any records gets a marker item put in front of it, which the view holder draws as a
 * tips row.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.record;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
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

public class PoolSpesaSystemActivityPresenter extends BeamListActivityPresenter<PoolSpesaSystemActivity,
        PoolRecordFreeBean>
        implements RecyclerArrayAdapter.OnItemClickListener
{
    /**
     * One request object is shared by both calls; each call sets p, cheid and uid on it before
     * serializing, so those three fields always match the current call.
     */
    RequestPool requestIntegral = new RequestPool();
    @Override
    protected void onCreateView(PoolSpesaSystemActivity view) {
        super.onCreateView(view);
        // Makes this presenter the item click handler; onItemClick does nothing.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData(1);
    }

    public void requestData(final int todo) {
        // Reads cheid from the view's record, so the view must have its record set before the
        // first request.
        String body = JsonManager.beanToJson(requestIntegral.setP(0).setCheid(getView().record.getCheid()).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mysterybox.example/manghe/user/getkaichexitongreward")
                .jsonParams(body + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject responseBody) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + responseBody);
                        try {
                            int err = responseBody.optInt("err");
                            if (err == 0) {
                                // A missing "ok" field falls back to "[]" and becomes an empty
                                // list.
                                List<PoolRecordFreeBean> infos = JsonManager.jsonToList(responseBody.optString("ok", "[]"), PoolRecordFreeBean.class);
                                // The marker is added only when there are records, so an empty
                                // response stays empty; for example, 3 records become 4 items, and
                                // the first is the tips marker.
                                if (infos.size() > 0) {
                                    infos.add(0, new PoolRecordFreeBean().set_kong(true));
                                }
                                getRefreshSubscriber().onNext(infos);
                            } else {
                                if (todo == 1) {
                                    JUtils.ToastError(err);
                                }
                                // A non-zero err reaches the refresh subscriber as an error with
                                // no exception attached.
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
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page sent is the framework's current page minus one, so a current page of 2 sends p
        // 1, while refresh always sends 0.
        String body = JsonManager.beanToJson(requestIntegral.setCheid(getView().record.getCheid()).setUid(UserDataManager.newInstance().getUserInfo().getId()).setP(getCurPage() - 1));
        JLog.e(body);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mysterybox.example/manghe/user/getkaichexitongreward")
                .jsonParams(body + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject responseBody) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + responseBody);
                        try {
                            int err = responseBody.optInt("err");
                            if (err == 0) {
                                List<PoolRecordFreeBean> infos = JsonManager.jsonToList(responseBody.optString("ok", "[]"), PoolRecordFreeBean.class);
                                // Later pages get no marker item, so only the top of the list
                                // shows the tips row.
                                getMoreSubscriber().onNext(infos);
                            } else {
                                // Unlike refresh, a server error here always shows a toast and
                                // delivers an empty page instead of an error.
                                JUtils.ToastError(err);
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
                        // A network failure during load-more is passed to the more-subscriber as
                        // an error.
                        getMoreSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onItemClick(int position) {

    }
}
