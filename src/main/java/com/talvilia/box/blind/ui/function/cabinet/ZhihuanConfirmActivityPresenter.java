/*
 * Sends the exchange request for the chosen order numbers and routes the reply back to
 * ZhihuanConfirmActivity. It shows a progress dialog and turns the order numbers and the current
 * user id into JSON. The JSON is posted with the user's access token as the Authorization header.
 * Every reply hides the dialog. A zero err broadcasts EVENT_GENGXIN_CABINET and opens the success
 * dialog with the returned score, while a non-zero err or a transport failure shows an error
 * toast.
 */
package com.talvilia.box.blind.ui.function.cabinet;

import com.pelronex.frame.base.activity.BeamBaseActivity;
import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestCabinet;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class ZhihuanConfirmActivityPresenter extends Presenter<ZhihuanConfirmActivity> {
    /**
     * The progress dialog cannot be closed by back presses or outside taps, so it stays until
     * onSuccess or onFailure dismisses it.
     */
    public void requestDataZhihuan(String[] ordernos) {
        ((BeamBaseActivity) getView()).getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The request body holds the order numbers plus the logged-in user's id, serialised by
        // JsonManager.beanToJson.
        RequestCabinet requestCabinet0 = new RequestCabinet();
        requestCabinet0.setOrdernos(ordernos);
        requestCabinet0.setUid(UserDataManager.newInstance().getUserInfo().getId());
        String requestParams = JsonManager.beanToJson(requestCabinet0);
        // Logs the array length, the list size, the activity's score total and the JSON body.
        JLog.e(ordernos.length + "===" + getView().ordernos.size() + "===" + getView().allscore + "===" + requestParams);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.blindbox-shop.example/manghe/user/saleblindbox")
                .jsonParams(requestParams+"")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject json) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + json);
                        ((BeamBaseActivity) getView()).getExpansion().dismissProgressDialog();
                        try {
                            // optInt returns 0 for a missing key. A reply without err therefore
                            // counts as success, and a missing score shows as +0.
                            int err = json.optInt("err");
                            int score = json.optInt("score");
                            if (err != 0) {
                                JUtils.ToastError(err);
                            } else {
                                // The cabinet refresh event is posted before the dialog opens, so
                                // listeners on the bus are told even if the user never taps a
                                // dialog button.
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_GENGXIN_CABINET"));
                                getView().dialogOpenZhihuanSuccess(score);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        ((BeamBaseActivity) getView()).getExpansion().dismissProgressDialog();
                        // The HTTP status code is passed to the toast helper as the error code.
                        JUtils.ToastError(statusCode);
                    }
                });
    }
}
