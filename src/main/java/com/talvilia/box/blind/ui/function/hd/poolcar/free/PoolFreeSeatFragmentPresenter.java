/*
 * Runs the fragment's three network calls and pushes the results back into the view or into shared
 * application state. addPoolCar joins the current car behind a progress dialog and, on success,
 * posts EVENT_POOL_SEAT_REFULSH and switches the fragment's buttons. getAgentUserCode stores share
 * title, URL and code in the application's share bean for the fragment's share dialog. requestData
 * loads a box's goods and feeds the prize carousel. Each request is tagged with this presenter;
 * errors show as toasts except in getAgentUserCode, which only logs.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.free;

import com.pelronex.frame.base.activity.BeamBaseActivity;
import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.BuildConfig;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestAgent;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.json.api.RequestPool;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PoolFreeSeatFragmentPresenter extends Presenter<PoolFreeSeatFragment> {





    /**
     * Expects the activity to be a BeamBaseActivity whose expansion is a
     * DefaultViewExpansionDelegate, otherwise the casts throw. The progress dialog cannot be
     * cancelled by the user, so both response paths dismiss it.
     */
    public void addPoolCar(PoolCarBean data){
        ((BeamBaseActivity) getView().getActivity())
                .getExpansion()
                .showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate)((BeamBaseActivity) getView().getActivity())
                .getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)((BeamBaseActivity) getView().getActivity())
                .getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The body holds the car id and current user id; the access token goes in the
        // Authorization header.
        String s = JsonManager.beanToJson(new RequestPool().
                setCheid(data.getId()).setUid(UserDataManager.newInstance().getUserInfo().getId()));

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/addKaiChe")
                .jsonParams(s + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView().getActivity())
                                .getExpansion()
                                .dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            // Only err 0 counts as joined, and a missing err reads as 0 through
                            // optInt. The refresh event lets other listeners reload the seats,
                            // while the buttons switch to the share state at once without waiting
                            // for that reload.
                            if (err == 0) {
                                JUtils.Toast("上车成功，请耐心等待发车哦");
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_POOL_SEAT_REFULSH").setCode(1));
                                getView().changeBtn(true);
                            } else {

                                // Any other server code is passed to ToastError.
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            // Any exception in the success path, including from the view calls,
                            // shows the JSON error toast.
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        ((BeamBaseActivity) getView().getActivity())
                                .getExpansion()
                                .dismissProgressDialog();
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    /**
     * On success, title, url and ok from the response are written into the share bean; a failure
     * only logs and leaves the share bean unchanged, so shareDialog uses its default title if none
     * was stored.
     */
    public void getAgentUserCode() {

        String s = JsonManager.beanToJson(new RequestAgent().setStyle("android_pool_car_free").set_channel(BaseApplication.getInstance().getChannelName()).
                set_v_code(BuildConfig.VERSION_CODE).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(s);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/agentgetyqcode")
                .jsonParams(s + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // err defaults to 0, so a response without err still stores the
                            // values, with empty strings for missing fields.
                            int err = response.optInt("err", 0);

                            String title = response.optString("title", "");
                            String url = response.optString("url", "");
                            String ok = response.optString("ok", "");

                            if (err == 0) {
                                BaseApplication.getInstance().getShareBean().
                                        set_pool_car_free_title(title).
                                        set_pool_car_free_url(url).
                                        setYqm(ok);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);

                    }
                });

    }

    /**
     * Sent without a token header; a logged-out user sends an empty uid. The page value -1 is sent
     * as given.
     */
    public void requestData(int boxType) {
        String s = JsonManager.beanToJson(new RequestBox()
                .setUid(UserDataManager.newInstance().getUserInfo().isLoginStatus() ? UserDataManager.newInstance().getUserInfo().getId() : "")
                .setChannel(BaseApplication.getInstance().getChannelName())
                .setBoxtype(boxType)
                .setP(-1)
        );
        JLog.e(s);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/blindboxdetail3")
                .jsonParams(s + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // A missing goods key parses as an empty list.
                                List<MangHeBoxDetailsBean> goodsList = JsonManager.jsonToList(response.optString("goods", "[]"), MangHeBoxDetailsBean.class);
                                List<MangHeBoxDetailsBean> a = new ArrayList<>();
                                if (goodsList.size() > 0) {
                                    for (MangHeBoxDetailsBean data : goodsList) {
                                        // Keeps goods of rank 4 or 5; if none match, the full list
                                        // is shown instead, e.g. ranks 1, 4, 2 show only the
                                        // rank-4 item, while ranks 1, 2 show both.
                                        if (data.getRank() == 4 || data.getRank() == 5) {
                                            a.add(data);
                                        }
                                    }
                                }
                                // Skipped if the fragment has not built its adapter yet; the
                                // carousel only scrolls and starts rolling when goods exist.
                                if (getView().prizeGoodsAdapter != null) {
                                    getView().prizeGoodsAdapter.setHorizontalDataList(a.size() > 0 ? a : goodsList);
                                    if (goodsList.size() > 0) {
                                        getView().pool_free_prize_rv.scrollToPosition(111);
                                        getView().pool_free_prize_rv.startRoll();
                                    }
                                }
                                JLog.e(goodsList.size() + "");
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
                        JUtils.ToastError(statusCode);
                    }
                });

    }

}
