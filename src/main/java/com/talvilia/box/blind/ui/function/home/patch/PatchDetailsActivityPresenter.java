/*
 * Sends the exchange request for one box and handles its result for PatchDetailsActivity.
 * requestExchange shows a blocking progress dialog and posts a JSON body with the user's token. On
 * a zero err code it broadcasts two events over RxBus and finishes other activities. Any other
 * outcome dismisses the dialog and then either shows an error or hands off to JUtils.toLogin.
 */
package com.talvilia.box.blind.ui.function.home.patch;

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
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

/**
 * 描述：璞荷详情
 */
public class PatchDetailsActivityPresenter extends Presenter<PatchDetailsActivity> {

    /**
     * 璞荷福利兑换
     */
    public void requestExchange(int boxType, int goodsId) {
        // The casts below assume the view's expansion is a DefaultViewExpansionDelegate and would
        // throw ClassCastException otherwise. They stop the user from dismissing the dialog while
        // the request runs.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);//不能使用其退出
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);//触摸外部不退出
        // The body always asks for a count of 1 and takes the uid from the cached user info, which
        // must already be present.
        String json = JsonManager.beanToJson(new RequestBox().setGoodsid(goodsId).setCount(1).setBoxtype(boxType).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        // The Authorization header carries the stored access token as it is.
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.blindbox.example/manghe/user/exchangeblindbox").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                getView().getExpansion().dismissProgressDialog();
                try {
                    int err = response.optInt("err");
                    // Only err 0 counts as success. The two events are posted before the other
                    // activities are finished, and any non-zero code is shown through
                    // JUtils.ToastError.
                    if (err == 0) {
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_GENGXIN_CABINET"));
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_CABINET"));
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
                getView().getExpansion().dismissProgressDialog();
                // The HTTP status code is passed on, so JUtils.toLogin decides what to do with it.
                JUtils.toLogin(getView(), statusCode, 3);
            }
        });

    }


}
