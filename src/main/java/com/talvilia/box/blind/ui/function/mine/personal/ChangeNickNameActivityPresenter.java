/*
 * Sends a nickname change for the current user as a JSON POST, authorized with the cached access
 * token, behind a non-cancelable progress dialog. A zero err posts "EVENT_CHANGE_USER_INFO" on
 * RxBus; PersonalActivity uses that event to refresh its shown nickname. It then closes the edit
 * screen. Any other err toasts the server's data message, or an error for the code when data is
 * empty.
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

public class ChangeNickNameActivityPresenter extends Presenter<ChangeNickNameActivity> {

    public void getUserInfo(String nickname) {
        /**
         *更改用户信息  json参数  参考 RequestOther 类
         */
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String index_url = "https://api.mall.example/manghe/user/changenickname";
        // The body holds the uid and the new nickname, built through RequestOther's chained
        // setters.
        String json = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setNickname(nickname));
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
                        // Dismissing here, before the try, closes the dialog on success, on server
                        // error and on a parse exception alike.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String ok = response.optString("ok");
                            // A missing "err" reads as 0 and is treated as success. A missing
                            // "data" reads as an empty string and falls through to
                            // ToastError(err).
                            int err = response.optInt("err");
                            String data = response.optString("data");
                            if (err == 0) {
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));
                                JUtils.Toast("修改成功");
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
                            // Failures while reading the reply or updating the view all show error
                            // code 9027.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The status code is passed to JUtils.toLogin with 2. The progress dialog
                        // is then dismissed whatever toLogin did.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }

}
