/*
 * Sends the cancellation form to the server and, on success, logs the user out locally.
 * submitCencellation shows a progress dialog that cannot be cancelled, packs the four form values
 * and the current user id into a RequestZx serialized as JSON, and posts it with the stored access
 * token as the Authorization header. Both response callbacks close the dialog first, then either
 * clear the session or report the error.
 */
package com.talvilia.box.blind.ui.function.mine;

import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.ActivityManagerEasy;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.RequestZx;
import com.talvilia.box.blind.ui.model.UserDataBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class CancellationActivityPresenter extends Presenter<CancellationActivity> {
    public void submitCencellation(String realname, String idnumber, String result, String otherresult) {
        // The dialog is made non-cancellable so the user cannot dismiss it while the request is in
        // flight; it is closed only in onSuccess or onFailure.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        RequestZx requestZx=new RequestZx().setRealname(realname).setIdnumber(idnumber).setResult(result)
                .setOtherresult(otherresult).setUid(UserDataManager.newInstance().getUserInfo().getId());

        String json = JsonManager.beanToJson(requestZx);
            JLog.e("" + json);
                BaseApplication.getInstance().getMyOkHttp().post()
                        .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                        .url("https://api.mystery.example/manghe/user/logoutrecord")
                .jsonParams(""+json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:"+response);
                        getView().getExpansion().dismissProgressDialog();

                        try {
                            // A missing "err" key counts as 0, so a response without it is handled
                            // as a success.
                            int err = response.optInt("err", 0);

                            if (err == 0) {
                                JUtils.Toast("提交成功");
                                // Logout happens in this order: the stored user is replaced with
                                // an empty bean, an EVENT_LOGOUT message goes out on the bus, and
                                // then the activity manager finishes the other activities.
                                UserDataManager.newInstance().setUserInfo(new UserDataBean());
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_LOGOUT"));
                                ActivityManagerEasy.Instance().finishOtherActivity();
                            }else
                                JUtils.ToastError(err);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while reading the response shows the JSON_ERROR code
                            // as a toast.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:"+error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        // On failure, the status code is passed to JUtils.toLogin together with
                        // the view, with 1 as the last argument.
                        JUtils.toLogin(getView(),statusCode,1);
                    }
                });

    }
}
