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

public class RegisterAccountActivityPresenter extends Presenter<RegisterAccountActivity> {
    public void sendSms(String jsonParam) {

        // The reply only produces a toast, because the activity has already started the countdown.
        BaseApplication.getInstance().getMyOkHttp().post().url("https://api.blindbox.example/manghe/notoken/sendphonevc")
                .jsonParams("" + jsonParam)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String ok = response.optString("ok");
                            // optInt yields 0 when err is absent, so a reply without err is
                            // treated as success.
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
                        // A network or HTTP failure shows the status code as an error.
                        JUtils.ToastError(statusCode);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }

    public void register(String registerJson, String phone) {
        BaseApplication.getInstance().getMyOkHttp().post().url("https://api.blindbox.example/manghe/notoken/reg")
                .jsonParams("" + registerJson)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // As in sendSms, a missing err reads as 0 and takes this branch.
                            if (err == 0) {
                                OpenInstall.reportRegister();//注册安装
                                LhjUtlis.setOpenInstallPoint("10", 1);
                                // The whole reply is mapped onto UserDataBean, and its uid becomes
                                // the id before it is saved as the current user.
                                UserDataBean bean = JsonManager.jsonToBean(response.toString(), UserDataBean.class);//保存登录信息
                                bean.setLoginStatus(true).setId(bean.getUid());
                                UserDataManager.newInstance().setUserInfo(bean);
                                // Stores the phone number under SP_USER_ACCOUNT.
                                SPHelp.setUserParam("SP_USER_ACCOUNT", phone);
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_LOGIN_ACCOUNT").setCode(getView().todo));
                                // Runs last, after the user and the event are in place.
                                ActivityManagerEasy.Instance().finishOtherActivity();//关闭所有页面留一个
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
                        // On failure, passes the status code to JUtils.toLogin with 2, then
                        // dismisses the dialog the activity made non-cancelable.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }
}
