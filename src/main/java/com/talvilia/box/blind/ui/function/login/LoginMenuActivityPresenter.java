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
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class LoginMenuActivityPresenter extends Presenter<LoginMenuActivity> {


    /**
     * 微信登录
     */
    public void loginWx(String json) {
        // The request is tagged with this presenter and runs asynchronously; the callbacks below
        // reach the screen through getView().
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mall.example/manghe/notoken/weixinapplogin")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The dialog is dismissed before parsing, so the non-cancelable dialog
                        // also closes when the body holds an error code.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            // reg defaults to 0, so a reply without it is treated as a returning
                            // user and the registration report is skipped.
                            int reg = response.optInt("reg", 0);
                            // optInt returns 0 for a missing err, so such a reply counts as
                            // success.
                            int err = response.optInt("err");
                            if (err == 0) {
                                if (reg == 1) {
                                    OpenInstall.reportRegister();
                                    LhjUtlis.setOpenInstallPoint("10", 1);
                                }
                                UserDataBean userDataBean = JsonManager.jsonToBean(response.toString(), UserDataBean.class);
                                // The login flag is set and the id is copied from uid before the
                                // bean is saved.
                                userDataBean.setLoginStatus(true).setId(userDataBean.getUid());
                                UserDataManager.newInstance().setUserInfo(userDataBean);//保存用户信息
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_LOGIN_ACCOUNT").setCode(getView().todo));
                                ActivityManagerEasy.Instance().finishOtherActivity();
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while parsing or saving lands here, so the screen
                            // stays open and shows a generic error toast.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The HTTP status is passed to JUtils.toLogin together with the view, and
                        // the dialog is dismissed after that.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }
}
