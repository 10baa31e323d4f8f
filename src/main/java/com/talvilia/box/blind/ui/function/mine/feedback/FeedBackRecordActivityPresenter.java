/*
 * Loads feedback records for the list screen and opens a reply screen when a row is tapped.
 * requestData posts the current user's id as JSON with the stored token, then pushes the parsed
 * "feedback" array into the refresh subscriber. A non-zero err shows a toast and pushes an empty
 * list, while parse exceptions and network failures call onError. onLoadMore adds nothing beyond
 * the base class.
 */
package com.talvilia.box.blind.ui.function.mine.feedback;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.model.FeedBackRecordBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedBackRecordActivityPresenter
    extends BeamListActivityPresenter<FeedBackRecordActivity, FeedBackRecordBean>
    implements RecyclerArrayAdapter.OnItemClickListener {

  @Override
  protected void onCreateView(FeedBackRecordActivity view) {
    super.onCreateView(view);
    // The listener is attached once the view exists, so adapter taps reach onItemClick.
    getAdapter().setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(int position) {
    // The tapped bean goes to the reply screen together with 0.
    FeedBackRecordBean item = getAdapter().getItem(position);
    FeedBackReplyActivity.luanchActivity(getView(), 0, item);
  }

  @Override
  public void onRefresh() {
    // The base refresh runs first, then the network request.
    super.onRefresh();
    requestData();
  }

  public void requestData() {
    // The uid is wrapped in RequestOther and serialized to the JSON body.
    String uid1 = UserDataManager.newInstance().getUserInfo().getId();
    RequestOther other = new RequestOther();
    other.setUid(uid1);

    String s2 = JsonManager.beanToJson(other);
    BaseApplication.getInstance().getMyOkHttp()
        .post()
        .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
        .url("https://api.blindbox.example/manghe/user/getfeedback")
        .jsonParams(s2 + "")
        .tag(this)
        .enqueue(new JsonResponseHandler() {
          @Override
          public void onSuccess(int statusCode, JSONObject JSONObject) {
            JLog.e("doPostJSON onSuccess JSONObject:" + JSONObject);
            try {
              // optInt without a default yields 0 when err is missing, so such a reply is treated
              // as success. It must then contain "feedback", or getString throws into the catch
              // block.
              int err = JSONObject.optInt("err");
              if (err == 0) {
                List<FeedBackRecordBean> lhjLives = JsonManager.jsonToList(
                    JSONObject.getString("feedback"),
                    FeedBackRecordBean.class);
                getRefreshSubscriber().onNext(lhjLives);
                JLog.e(lhjLives.size() + "");
              } else {
                JUtils.ToastError(err);
                // An empty list is still pushed, so the subscriber receives a result for this
                // refresh.
                getRefreshSubscriber().onNext(new ArrayList<>());
              }
            } catch (Exception e) {
              e.printStackTrace();
              JUtils.ToastError(URLConstant.JSON_ERROR);
              getRefreshSubscriber().onError(null);
            }
          }

          @Override
          public void onFailure(int statusCode, String error_msg) {
            JLog.e("doPostJSON onFailure:" + error_msg);
            // Same login handling as the upload presenter, but with 2 as the last argument,
            // followed by onError.
            JUtils.toLogin(getView(), statusCode, 2);
            getRefreshSubscriber().onError(null);
          }
        });
  }

  @Override
  public void onLoadMore() {
    super.onLoadMore();
  }
}
