package com.talvilia.box.blind.ui.function.hd.collage;

import android.text.TextUtils;

import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestCollage;
import com.talvilia.box.blind.ui.model.CollageBean;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class CollageDetailsActivityPresenter extends Presenter<CollageDetailsActivity> {
    public void requestCollageDetails(MangHeBoxBean bean, int todo) {
        // Mode 2 runs quietly with no dialog, and every other mode blocks the screen. The
        // callbacks always call dismissProgressDialog, even when no dialog was shown.
        if (todo != 2) {
            getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
            ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
            ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // The bean must already carry a CollageBean with a user, because both are read before
        // sending. If that user's uid is empty, the current user's id is used as ouid, so the
        // request asks for the user's own collage.
        String json = JsonManager.beanToJson(new RequestCollage()
                .setBoxtype(bean.getBoxtype())
                .setOuid(TextUtils.isEmpty(bean.getCollageBean().getUser().getUid()) ? UserDataManager.newInstance().getUserInfo().getId() : bean.getCollageBean().getUser().getUid())
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(getView().todo + json);
        // The access token goes in the Authorization header. tag(this) labels the request with
        // this presenter.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/getpintuanbyboxtype")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        int err;
                        // A parse failure or any other exception in handling the reply shows error
                        // code 9027.
                        try {
                            err = response.optInt("err");
                            if (err == 0) {
                                CollageBean collageBean = JsonManager.jsonToBean(response.optString("ok", ""), CollageBean.class);
                                // Only num, state, pid, pined, user and ouser are copied into the
                                // existing bean, and its other fields keep their values. Keeping
                                // the same object means the view's boxBean reference stays valid.
                                if (getView().boxBean.getCollageBean() != null) {
                                    getView().boxBean.getCollageBean().setNum(collageBean.getNum())
                                            .setState(collageBean.getState())
                                            .setPid(collageBean.getPid())
                                            .setPined(collageBean.getPined())
                                            .setUser(collageBean.getUser())
                                            .setOuser(collageBean.getOuser());
                                } else {
                                    getView().boxBean.setCollageBean(collageBean);
                                }
                                // Mode 1 is a cancel request. State 2 or below sends the cancel
                                // with the returned pid. States 3, 4 and anything higher only show
                                // a toast and send nothing. For example, state 3 tells the user
                                // the collage is waiting for the other side to pay.
                                if (todo == 1) {
                                    if (collageBean.getState() <= 2) {
                                        requestCollageCancel(collageBean.getPid());
                                    } else if (collageBean.getState() == 3) {
                                        JUtils.Toast("正在拼团中，等待对方支付");
                                    } else if (collageBean.getState() == 4) {
                                        JUtils.Toast("拼团已成功，盲盒已发放");
                                    } else {
                                        JUtils.Toast("该拼团已经失效了");
                                    }

                                } else if (todo == 0) {
                                    getView().setData();
                                }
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
                        getView().getExpansion().dismissProgressDialog();
                        // The HTTP status goes to JUtils.toLogin with flag 1. The menu presenter
                        // passes 2 for the same kind of failure.
                        JUtils.toLogin(getView(),statusCode,1);

                    }
                });
    }

    /**
     * Always shows the blocking dialog. It sends only the collage id and the current user id.
     */
    public void requestCollageCancel(String pintuanId) {
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String json = JsonManager.beanToJson(new RequestCollage()
                .setId(pintuanId)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/cancelpintuan")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        int err;
                        try {
                            err = response.optInt("err");
                            if (err == 0) {
                                // A successful cancel closes the details screen, so nothing is
                                // redrawn here.
                                getView().finish();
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
                        getView().getExpansion().dismissProgressDialog();
                        // Unlike the details request, a failure here only toasts the status code
                        // and does not go through toLogin.
                        JUtils.ToastError(statusCode);
                    }
                });
    }
}
