/*
 * Sends one feedback entry as a multipart upload and reacts to the reply. Title, body, contact and
 * category come in as arguments, while the picture path is read from the activity's path field. A
 * non-cancelable progress dialog covers the whole request and is dismissed in both callbacks. A
 * reply with ok 1 and err 0 closes the activity; any other reply shows an error toast.
 */
package com.talvilia.box.blind.ui.function.mine.feedback;

import android.text.TextUtils;

import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.builder.UploadBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.File;

import org.json.JSONObject;

public class FeedBackAddActivityPresenter extends Presenter<FeedBackAddActivity> {

  public void uploadPhoto(String title, String content, String address, int todo) {
    getView().getExpansion()
        .showProgressDialog(getView().getString(R.string.app_common_request_tv1));

    ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
    ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(
        false);
    // The Authorization header and uid both come from the stored user info.
    UploadBuilder stringPost = BaseApplication.getInstance().getMyOkHttp()
        .upload()
        .url("https://api.blindbox.example/manghe/user/addfeedback")
        .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
        .addParam("uid", UserDataManager.newInstance().getUserInfo().getId())
        .addParam("style", "" + todo)
        .addParam("txt", content)
        .addParam("contact", address)
        .addParam("title", title);

    // If a picture is set, compressBitmap is called with 1024 to write upload.jpeg under SDPATH.
    // On success that file is sent as "img", otherwise the original file is sent. Every upload
    // reuses the same temp file name.
    if (!TextUtils.isEmpty(getView().path)) {
      File file = new File(getView().path);
      boolean flag = LhjUtlis.compressBitmap(getView().path, 1024,
          LhjUtlis.SDPATH + "upload.jpeg");
      stringPost.addFile("img", flag ? new File(LhjUtlis.SDPATH + "upload.jpeg") : file);
    }

    // The request is tagged with this presenter.
    stringPost.tag(this)
        .enqueue(new JsonResponseHandler() {
          @Override
          public void onSuccess(int statusCode, JSONObject JSONObject) {
            JLog.e("doPostJSON onSuccess JSONObject:" + JSONObject);
            getView().getExpansion().dismissProgressDialog();
            try {
              int optInt = JSONObject.optInt("ok", 0);
              int optInt1 = JSONObject.optInt("err", 0);
              // Success needs both ok == 1 and err == 0, and missing keys read as 0. A reply
              // without ok therefore counts as a failure, and its err value becomes the toast
              // code.
              if (optInt1 == 0 && optInt == 1) {
                JUtils.Toast("反馈成功");
                getView().finish();
              } else {
                JUtils.ToastError(optInt1);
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
            // The failure status code goes to toLogin with 3 as its last argument.
            JUtils.toLogin(getView(), statusCode, 3);
          }
        });
  }
}
