/*
 * Loads the user's unopened boxes from the server and feeds them to the list's refresh stream. It
 * also opens a box's detail page when a row is tapped. A refresh, whether pulled by the user or
 * started by the activity's onResume, goes through requestData. That method posts a JSON body with
 * the user id and an access token. Success pushes the parsed list, and every failure path pushes
 * an error instead.
 */
package com.talvilia.box.blind.ui.function.mine;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class MangHeCountActivityPresenter extends BeamListActivityPresenter<MangHeCountActivity, MangHeBoxBean>
        implements RecyclerArrayAdapter.OnItemClickListener{
    @Override
    protected void onCreateView(MangHeCountActivity mangHeBoxBeanBeamListActivity) {
        super.onCreateView(mangHeBoxBeanBeamListActivity);
        // Registered once the view exists, because the adapter belongs to the list activity.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int i) {
        // The adapter maps the tapped position to its bean, which is handed to the detail screen
        // with a 0 as the second argument.
        MangHeBoxBean bean = getAdapter().getItem(i);
        BoxDetailsActivity.luanchActivity(getView(), 0, bean);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // super.onRefresh comes first, and then the same request runs that onResume uses.
        requestData();
    }

    public void requestData() {
        // The flag is fixed at 1 and the uid comes from the cached user info, so a user must
        // already be stored.
        RequestBox requestBox1 = new RequestBox()
                .setFlag(1)
                .setUid(UserDataManager.newInstance().getUserInfo().getId());
        String beanToJson = JsonManager.beanToJson(requestBox1);
        // The Authorization header carries the stored access token, and tagging the call with this
        // presenter groups it by presenter.
        BaseApplication.getInstance()
                .getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/getmyboxcount")
                .jsonParams(beanToJson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // The boxes are read from the "notusebox" array, and "[]" stands
                                // in when that key is absent. For example, a response of {"err":0}
                                // with no such key still pushes a list parsed from "[]".
                                List<MangHeBoxBean> beans = JsonManager.jsonToList(response.optString("notusebox", "[]"), MangHeBoxBean.class);
                                getRefreshSubscriber().onNext(beans);
                            } else {
                                // A nonzero err code is shown as a toast and then ends the refresh
                                // with an error.
                                JUtils.ToastError(err);
                                toError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse exception is reported as a generic JSON error, so the
                            // refresh still ends rather than hangs.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            toError();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The HTTP status code is passed to JUtils.toLogin along with a 2, and
                        // then the refresh is failed.
                        JUtils.toLogin(getView(),statusCode,2);
                        toError();
                    }

                    private void toError() {
                        // Ends the refresh with a null error, which the list uses for its error
                        // state.
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }
}
