/*
 * Handles the network side of the seat screen: joining a ride and fetching the invite data used
 * for sharing. addPoolCar shows a blocking progress dialog and POSTs the ride id and user id. On
 * success it posts a refresh event on RxBus and shows the fragment's share button.
 * getAgentUserCode fetches a share title, URL and invite code and stores them in the application's
 * share bean, which PoolSeatFragment.shareDialog reads when building a share.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar;

import android.view.View;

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
import com.talvilia.box.blind.ui.json.api.RequestAgent;
import com.talvilia.box.blind.ui.json.api.RequestPool;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class PoolSeatFragmentPresenter extends Presenter<PoolSeatFragment> {

    /**
     * The casts require the host activity to be a BeamBaseActivity whose expansion is a
     * DefaultViewExpansionDelegate; any other host throws ClassCastException. The progress dialog
     * is made non-cancelable, so the user cannot dismiss it while the join request is in flight.
     */
    public void addPoolCar(PoolCarBean poolCarBean){
        ((BeamBaseActivity)getView().getActivity()).getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate)((BeamBaseActivity)getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)((BeamBaseActivity)getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The body carries the ride id as cheid and the logged-in user's id.
        String str = JsonManager.beanToJson(new RequestPool().setCheid(poolCarBean.getId()).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.blindbox.example/manghe/user/addKaiChe")
                .jsonParams(""+str)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity)getView().getActivity()).getExpansion().dismissProgressDialog();
                        // The progress dialog is dismissed before parsing, so it closes whatever
                        // the outcome.
                        try {
                            int err = response.optInt("err");
                            if (err == 0){
                                JUtils.Toast("上车成功，请耐心等待发车哦");
                                // Notifies RxBus subscribers with EVENT_POOL_SEAT_REFULSH and code
                                // 1; a listener must use exactly this string to receive it.
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_POOL_SEAT_REFULSH").setCode(1));
                                // The share button is shown at once after a successful join,
                                // without waiting for fresh seat data.
                                getView().car_pool_free_share.setVisibility(View.VISIBLE);
                            }else {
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
                        ((BeamBaseActivity)getView().getActivity()).getExpansion().dismissProgressDialog();
                        // A transport failure shows a toast for the status code only; unlike the
                        // record list presenter, it does not call JUtils.toLogin.
                        JUtils.ToastError(statusCode);
                    }
                });
    }


    public void getAgentUserCode(){
        // Style value sent to the server to select which invite code is returned.
        String code0 = "android_pool_car_free";
        String str = JsonManager.beanToJson(new RequestAgent().setStyle(code0).set_channel(BaseApplication.getInstance().getChannelName()).set_v_code(60).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(str);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.blindbox.example/manghe/user/agentgetyqcode")
                .jsonParams(""+str)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // err defaults to 0, so a response without err is stored as success;
                            // title, url and ok default to empty strings.
                            int err = response.optInt("err",0);
                            String title = response.optString("title","");
                            String url = response.optString("url","");
                            String ok = response.optString("ok","");
                            if (err == 0){
                                // ok is saved with setYqm; an empty title saved here makes
                                // shareDialog use its default title.
                                BaseApplication.getInstance().getShareBean().set_pool_car_free_title(title).set_pool_car_free_url(url).setYqm(ok);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Failures are only logged, and the share bean keeps whatever it held
                        // before.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }
}
