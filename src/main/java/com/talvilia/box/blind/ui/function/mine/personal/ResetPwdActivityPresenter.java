/*
 * Posts the two requests behind the password-reset screen as JSON through the shared MyOkHttp
 * client: the SMS verification code request and the password reset itself. The JSON bodies are
 * built by ResetPwdActivity, and this class only sends them. Each response becomes a toast, a
 * finish of the screen, or a status check through JUtils.
 */
package com.talvilia.box.blind.ui.function.mine.personal;

import com.pelronex.frame.bijection.Presenter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class ResetPwdActivityPresenter extends Presenter<ResetPwdActivity> {
    /**
     * Posts the reset body with the stored access token; the progress dialog it dismisses is the
     * one ResetPwdActivity showed before calling.
     */
    public void resetPwd(String json){
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/user/resetpwd")
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(json+"")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int ok = response.optInt("ok",0);
                            int err = response.optInt("err",0);
                            // Both fields default to 0 when missing, so success requires the
                            // server to send ok as 1 and err as 0 or absent; a response
                            // {"ok":0,"err":0} goes to ToastError(0).
                            if (err==0 && ok==1) {
                                JUtils.Toast("修改成功");
                                // Closing the activity returns the user to the previous screen
                                // once the password has changed.
                                getView().finish();
                            } else {
                                JUtils.ToastError(err);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            return;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Failure passes the status code to JUtils.toLogin with the value 2 before
                        // the dialog is dismissed.
                        JUtils.toLogin(getView(),statusCode,2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }

    /**
     * Posted without an Authorization header, unlike resetPwd.
     */
    public void sendSms(String json){
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/sendphonevc")
                .jsonParams(json+"")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String ok = response.optString("ok");
                            String code = response.optString("vc");
                            int err = response.optInt("err");
                            // Only err decides the toast; optInt gives 0 when err is missing,
                            // which counts as success.
                            if (err==0) {
                                JUtils.Toast("发送成功");
                            } else {
                                JUtils.ToastError(err);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Failures show an error toast keyed by the HTTP status code and do not go
                        // through JUtils.toLogin.
                        JUtils.ToastError(statusCode);
                    }
                });
    }
}
