/*
 * Submits the agent invitation code together with the current user's id as a JSON POST, with the
 * user's access token in the Authorization header. A non-cancelable progress dialog covers the
 * request. When err is zero it posts "EVENT_CHANGE_USER_INFO" on RxBus; PersonalActivity reacts to
 * that event by reloading its profile. It then finishes the view. Otherwise it toasts the server's
 * data text or an error for the returned code.
 */
package com.talvilia.box.blind.ui.function.mine.personal;

import android.text.TextUtils;

import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class AgentYqmActivityPresenter extends Presenter<AgentYqmActivity> {


    public void getUserInfo(String content) {
        /**
         *更改用户信息  json参数  参考 RequestOther 类
         */
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String index_url = "https://api.mall.example/manghe/user/agentsetupagent";
        // The body carries only yqcode and uid, taken from the cached user info.
        String json = JsonManager.beanToJson(new RequestOther()
                .setYqcode(content)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e( json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url(index_url)
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The dialog is dismissed before parsing, so it closes on every branch
                        // below, including the exception path.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String ok = response.optString("ok");
                            // optInt returns 0 when "err" is missing, so a reply without that
                            // field counts as success. A missing "data" reads as an empty string,
                            // which moves the error branch on to ToastError(err).
                            int err = response.optInt("err");
                            String data = response.optString("data");
                            if (err == 0) {
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));
                                JUtils.Toast("填写成功");
                                getView().finish();
                            } else {

                                if (!TextUtils.isEmpty(data)) {
                                    JUtils.Toast(data);
                                } else {
                                    JUtils.ToastError(err);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception thrown while handling the reply ends in the fixed
                            // error code 9027.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The HTTP status code goes to JUtils.toLogin along with 2. The dialog is
                        // dismissed afterwards either way.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }

}
