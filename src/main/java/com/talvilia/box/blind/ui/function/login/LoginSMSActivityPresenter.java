package com.talvilia.box.blind.ui.function.login;

import com.pelronex.frame.bijection.Presenter;
import com.fm.openinstall.OpenInstall;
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
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class LoginSMSActivityPresenter extends Presenter<LoginSMSActivity> {


    /**
     * 发送短信
     */
    public void sendSms(String json) {
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mall.example/manghe/notoken/sendphonevc")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Closes any progress dialog before the reply is read.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // optInt returns 0 for a missing err, so a reply without it counts as
                            // sent.
                            if (err == 0) {
                                JUtils.Toast("发送成功");
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parsing failure falls back to a toast with a fixed error code.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // The HTTP status code itself is passed to ToastError for display.
                        JUtils.ToastError(statusCode);
                    }
                });
    }


    /**
     * 手机登录
     */
    public void loginSMS(String json, String login_account_ed1) {
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mall.example/manghe/notoken/loginbyyzcode")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Dismissed first so the blocking dialog closes whatever the reply
                        // contains.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String ok = response.optString("ok");
                            int reg = response.optInt("reg", 0);
                            int err = response.optInt("err");
                            if (err == 0) {
                                // reg defaults to 0 when missing; only 1 reports a new
                                // registration to OpenInstall, and that happens before the user is
                                // stored.
                                if (reg == 1) {
                                    OpenInstall.reportRegister();
                                    LhjUtlis.setOpenInstallPoint("10", 1);
                                }
                                UserDataBean userDataBean = JsonManager.jsonToBean(response.toString(), UserDataBean.class);
                                // The id is copied from uid, so the stored data carries both.
                                userDataBean.setLoginStatus(true).setId(userDataBean.getUid());
                                UserDataManager.newInstance().setUserInfo(userDataBean);//保存用户信息
                                // Saved only on success; LoginSMSActivity.initData reads it back
                                // to prefill the phone field next time.
                                SPHelp.setUserParam("SP_USER_ACCOUNT", login_account_ed1);
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_LOGIN_ACCOUNT").setCode(getView().todo));
                                if (getView().todo == 2) {
                                    RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_CABINET"));
                                }
                                // Called only after the user data is saved and both events are
                                // posted.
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
                        // The failure status goes to JUtils.toLogin together with the view, and
                        // the dialog closes after that.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }
}
