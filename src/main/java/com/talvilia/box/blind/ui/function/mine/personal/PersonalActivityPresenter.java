/*
 * Drives the profile screen's two network calls: uploading a new avatar image and fetching the
 * current user's details. Both read the user id and access token from UserDataManager and show a
 * non-cancelable progress dialog on the view. Each request goes through the application's shared
 * MyOkHttp client, and whichever callback fires dismisses the dialog. A successful avatar upload
 * is broadcast as an RxBus event, while fetched details are parsed into a UserDataBean and handed
 * to the view's setData.
 */
package com.talvilia.box.blind.ui.function.mine.personal;

import android.text.TextUtils;

import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.UserDataBean;
import com.talvilia.box.blind.ui.utils.DataClearUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.File;

import org.json.JSONObject;

public class PersonalActivityPresenter extends Presenter<PersonalActivity> {
    /**
     * Sends the file at filePath as a multipart form under the field name avatar, together with
     * uid, authenticated by the stored access token; the view is not updated here, a success is
     * only broadcast as an event.
     */
    public void uploadPhoto(String filePath) {
        // The dialog is made non-cancelable so a back press or an outside touch cannot hide it
        // while the upload is pending; only the callbacks below dismiss it.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        JLog.e(JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getId())));
        File mFile;
        // If building the File or reading its size throws, the dialog is closed and a toast is
        // shown before returning, so no request is sent.
        try {
            mFile = new File(filePath);

            JLog.e(filePath + "\n" + DataClearUtil.getFormatSize(mFile.length()));
        }catch (Exception e){
            getView().getExpansion().dismissProgressDialog();
            e.printStackTrace();
            JUtils.Toast("图片压缩异常");
            return;
        }

        BaseApplication.getInstance().getMyOkHttp().upload()
                .url("https://api.shop.example/manghe/user/changeavatar")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .addParam("uid",UserDataManager.newInstance().getUserInfo().getId())
                .addFile("avatar", mFile)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();

                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // org.json's optInt yields 0 when err is absent, so a response without
                            // an err field is treated as a success.
                            if (err == 0) {
                                // Success posts the EVENT_CHANGE_USER_HEADER message on RxBus so
                                // subscribers elsewhere can react to the changed header image;
                                // this presenter keeps no copy of it.
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_HEADER"));
                            } else {
                                // Any non-zero err code is handed to JUtils.ToastError to pick the
                                // message.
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
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        // Network or HTTP failures pass the status code to JUtils.toLogin with the
                        // value 3, the same value used by getUserInfo's failure path.
                        JUtils.toLogin(getView(),statusCode,3);
                    }
                });
    }

    /**
     * Posts a JSON body holding only the uid, authenticated by the stored token, and delivers the
     * parsed user to the view; the same non-cancelable dialog pattern as uploadPhoto applies.
     */
    public void getUserInfo() {
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        //获取用户信息
        String json = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/getuserdetail")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String user = response.optString("user");
                            int err = response.optInt("err");
                            // Success is decided by a non-empty user field rather than by err: a
                            // response {"err":0} with no user goes to ToastError(0), while any
                            // non-empty user string is parsed into a UserDataBean whatever err
                            // says.
                            if (!TextUtils.isEmpty(user)) {
                                UserDataBean userDataBean = JsonManager.jsonToBean(user, UserDataBean.class);
                                getView().setData(userDataBean);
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
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        // Failure hands the status code to JUtils.toLogin with the same value 3 as
                        // the upload path.
                        JUtils.toLogin(getView(),statusCode,3);
                    }
                });
    }
}
