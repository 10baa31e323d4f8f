/*
 * Sends the account login request and applies the result. A reply with "err" 0 is parsed into a
 * UserDataBean, marked logged in and stored through UserDataManager. The typed account is then
 * saved for pre-filling, a login event is posted on RxBus, and
 * ActivityManagerEasy.finishOtherActivity is called. Any other "err" value is toasted, and
 * failures are passed to JUtils.toLogin.
 */
package com.talvilia.box.blind.ui.function.login;

import com.pelronex.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.config.ActivityManagerEasy;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.UserDataBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class LoginAccountActivityPresenter extends Presenter<LoginAccountActivity> {
    public void login(String json, String account) {
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/login")
                .jsonParams(json + "")//json str
                .tag(this)
                .enqueue(new JsonResponseHandler() {//json回调
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The dialog is dismissed before parsing, so it closes on every server
                        // reply, whether or not login succeeds.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                // The whole reply maps onto UserDataBean; setId copies the
                                // server's uid into the id field before the bean is stored.
                                UserDataBean bean =  JsonManager.jsonToBean(response.toString(), UserDataBean.class);
                                bean.setLoginStatus(true).setId(bean.getUid());
                                UserDataManager.newInstance().setUserInfo(bean);
                                // The account is saved only on success, so a mistyped number never
                                // replaces the pre-filled value.
                                SPHelp.setUserParam("SP_USER_ACCOUNT", account);

                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_LOGIN_ACCOUNT").setCode((getView().todo)));
                                ActivityManagerEasy.Instance().finishOtherActivity();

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
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Logs the error, passes the status code and 2 to JUtils.toLogin, then
                        // closes the non-cancellable dialog.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }
}
