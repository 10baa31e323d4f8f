/*
 * Performs the two network calls for the password-reset screen: sending the SMS code and verifying
 * the reset. Each posts the activity's JSON string through the application's shared OkHttp client,
 * tags the request with this presenter, and handles the reply on a JsonResponseHandler. An "err"
 * of 0 in the reply means success, and any other value is shown through JUtils.ToastError.
 */
package com.talvilia.box.blind.ui.function.login;

import com.pelronex.frame.bijection.Presenter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class ForgetPwdActivityPresenter extends Presenter<ForgetPwdActivity> {

    /**
     * Posts the code-request JSON and shows a success toast or the server's error code.
     */
    public void sendSms(String json) {
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/sendphonevc")
                .jsonParams(json + "")//json str
                .tag(this)
                .enqueue(new JsonResponseHandler() {//json回调
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            response.optString("ok");
                            response.optString("vc");
                            // optInt returns 0 when "err" is absent, so a reply without that key
                            // is treated as success.
                            int err = response.optInt("err");
                            if (err == 0) {
                                JUtils.Toast("发送成功");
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
                        // A transport or HTTP failure shows only the status code.
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    /**
     * Posts the reset JSON; on success it shows a toast and finishes the activity, returning the
     * user to the previous screen.
     */
    public void forgetPwd(String json) {
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/verifyresetpwd")
                .jsonParams(json + "")//json str
                .tag(this)
                .enqueue(new JsonResponseHandler() {//json回调
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                JUtils.Toast("设置成功");
                                getView().finish();
                            } else {
                                // The activity stays open on a server error, so the user can
                                // correct the fields and submit again.
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Failures go to JUtils.toLogin with the status code and 2, then the
                        // non-cancellable dialog is dismissed so the screen is usable again.
                        JUtils.toLogin(getView(), statusCode, 2);

                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }
}
