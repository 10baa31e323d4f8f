/*
 * Runs the two network steps behind opening another welfare box. requestBoxWelfareRecord fetches
 * the user's record and on success chains into requestBoxWelfare, which opens the box and hands it
 * to the activity. Both post the user id as JSON with the access token header. Both show a
 * progress dialog that back and outside touches cannot cancel, and dismiss it when the response
 * arrives. They write the view's welfareBean and boxOpenBean fields directly, and every error path
 * calls openResult so the buttons hidden before the request reappear.
 */
package com.talvilia.box.blind.ui.function.home.box;

import com.pelronex.frame.base.activity.BeamBaseActivity;
import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.WelfareBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

/**
 * Holds no state of its own; everything read or written lives on the activity returned by getView.
 */
public class BoxWelfareLoadingActivityPresenter extends Presenter<BoxWelfareLoadingActivity> {
    /**
     * 福利是否开启
     */
    public void requestBoxWelfareRecord() {
        ((BeamBaseActivity) getView()).getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The body carries only the uid; the user is identified by the token header as well.
        RequestBox requsetboxOpenBean = new RequestBox();
        requsetboxOpenBean.setUid(UserDataManager.newInstance().getUserInfo().getId());
        String body = JsonManager.beanToJson(requsetboxOpenBean);
        JLog.e(body);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/myonsaleboxrecord")
                .jsonParams(body + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView()).getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            // err 0 means success. Any other value is shown through ToastError,
                            // and the result area is restored.
                            if (err == 0) {
                                // Replaces the whole welfareBean with the response, so count and
                                // prices come from the server before the box is opened.
                                WelfareBean object = JsonManager.jsonToBean(response.toString(), WelfareBean.class);
                                getView().welfareBean = object;
                                // Opening starts only after the record has arrived, so
                                // requestBoxWelfare always decrements the fresh count.
                                requestBoxWelfare();
                            } else {
                                JUtils.ToastError(err);
                                getView().openResult();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse and processing exceptions all show the fixed code 9027.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getView().openResult();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                        ((BeamBaseActivity) getView()).getExpansion().dismissProgressDialog();
                        getView().openResult();
                    }
                });
    }
    /**
     * 开启福利盒
     */
    public void requestBoxWelfare() {
        ((BeamBaseActivity) getView()).getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        RequestBox requsetboxOpenBean = new RequestBox();
        requsetboxOpenBean.setUid(UserDataManager.newInstance().getUserInfo().getId());
        String body = JsonManager.beanToJson(requsetboxOpenBean);
        JLog.e(body);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/openactivitybox")
                .jsonParams(body + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView()).getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            // The opened box arrives as JSON under the box key and is parsed
                            // separately from the envelope.
                            String activityOpen = response.optString("box");
                            if (err == 0) {
                                CabinetBean object = JsonManager.jsonToBean(activityOpen, CabinetBean.class);
                                getView().boxOpenBean = object;
                                // The count is lowered locally instead of refetched. For example,
                                // 3 becomes 2 and setData keeps welfare_tv4, while 1 becomes 0 and
                                // the left button switches to welfare_tv5.
                                getView().welfareBean.setCount(getView().welfareBean.getCount()-1);
                                // setData rewrites the labels and prices and replays the animation
                                // with the new box. When that animation finishes it shows the
                                // result area again.
                                getView().setData();
                            } else {
                                JUtils.ToastError(err);
                                getView().openResult();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getView().openResult();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                        // A network failure shows the status code and restores the hidden result
                        // area, the same as a server error.
                        getView().openResult();
                        ((BeamBaseActivity) getView()).getExpansion().dismissProgressDialog();
                    }
                });
    }


}
