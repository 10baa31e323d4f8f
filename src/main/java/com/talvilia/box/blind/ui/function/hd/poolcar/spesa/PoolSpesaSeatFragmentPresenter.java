/*
 * Backs the pool-car seat fragment with three POST requests on the app's shared OkHttp client,
 * each tagged with this presenter. getAgentUserCode fetches the invite code and stores the share
 * title, link and code in the application's share bean. requestData loads a box's prize list and
 * hands the rare items to the fragment's rolling prize list. requestAddfacheka starts or joins a
 * car using a card, behind a blocking progress dialog, then toasts the outcome, may post a
 * seat-close event and hands the car id to the application for the next screen. Callbacks reach
 * the fragment through getView().
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.spesa;

import android.text.TextUtils;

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

public class PoolSpesaSeatFragmentPresenter extends Presenter<PoolSpesaSeatFragment> {


    //我的邀请码
    public void getAgentUserCode() {
        // The body carries a fixed style, the channel name, the build version code and the user
        // id; this endpoint also needs the user's access token in the Authorization header.
        String json = JsonManager.beanToJson(new RequestAgent()
                .setStyle("android_pool_car_free")
                .set_channel(BaseApplication.getInstance().getChannelName())
                .set_v_code(BuildConfig.VERSION_CODE)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sample.example/manghe/user/agentgetyqcode").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    // A missing "err" defaults to 0, so a response without that field is treated
                    // as success and its title, url and "ok" values are stored, each defaulting to
                    // an empty string.
                    int er = response.optInt("err", 0);
                    String title = response.optString("title", "");
                    String url = response.optString("url", "");
                    String ok = response.optString("ok", "");
                    if (er == 0) {
                        BaseApplication.getInstance().getShareBean().set_pool_car_free_title(title).set_pool_car_free_url(url).setYqm(ok);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure the error is only logged; the share bean keeps whatever values it held
            // before and the user sees no toast.
            @Override
            public void onFailure(final int statusCode, final String error_msg) {//请求失败
                JLog.e("doPostJSON onFailure:" + error_msg);
            }
        });
    }

    //奖品列表
    public void requestData(int boxtype) {
        // The uid is sent only when the user is logged in, otherwise an empty string, so this call
        // also works for guests; no Authorization header is added.
        String json = JsonManager.beanToJson(new RequestBox()
                .setUid(UserDataManager.newInstance().getUserInfo().isLoginStatus() ? UserDataManager.newInstance().getUserInfo().getId() : "")
                .setChannel(BaseApplication.getInstance().getChannelName())
                .setBoxtype(boxtype)
                .setP(-1));
        JLog.e(json);

        BaseApplication.getInstance().getMyOkHttp().post().url("https://api.sample.example/manghe/notoken/blindboxdetail3")
                .jsonParams(json + "")
                .tag(this).enqueue(new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    // optInt without a default yields 0 when "err" is absent, which takes the
                    // success branch; any other code is shown through ToastError.
                    int err = response.optInt("err");
                    if (err != 0) {
                        JUtils.ToastError(err);
                    } else {
                        // A missing "goods" field falls back to "[]", giving an empty list rather
                        // than a parse error.
                        List<MangHeBoxDetailsBean> list = JsonManager.jsonToList(response.optString("goods", "[]"), MangHeBoxDetailsBean.class);
                        List<MangHeBoxDetailsBean> list_rare = new ArrayList<>();
                        // Rare means rank 4 or 5. Example: ranks [1, 4, 2, 5] give a rare list of
                        // [4, 5]; ranks [1, 2] give an empty rare list, so the full list is shown
                        // instead.
                        if (list.size() > 0) {//挑选出稀有物品
                            for (MangHeBoxDetailsBean goodsBean : list) {
                                if (goodsBean.getRank() == 4 || goodsBean.getRank() == 5) {
                                    list_rare.add(goodsBean);
                                }
                            }
                        }

                        // Nothing is shown if the fragment's adapter has not been created yet. An
                        // empty goods list still clears the adapter, but rolling starts only when
                        // there is at least one item.
                        if (getView().prizeGoodsAdapter != null) {
                            getView().prizeGoodsAdapter.setHorizontalDataList(list_rare.size() > 0 ? list_rare : list);
                            if (list.size() > 0) {
                                // The list jumps to position 111 before startRoll so rolling
                                // begins from that offset rather than from the first item.
                                getView().pool_free_prize_rv.scrollToPosition(111);
                                getView().pool_free_prize_rv.startRoll();//开始滚动
                            }
                        }
                        JLog.e("" + list.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(URLConstant.JSON_ERROR);
                }
            }

            // Transport failures show a toast keyed by the HTTP status code.
            @Override
            public void onFailure(final int statusCode, final String error_msg) {//请求失败
                JLog.e("doPostJSON onFailure:" + error_msg);
                JUtils.ToastError(statusCode);
            }
        });
    }

    /**
     * newche selects the mode: 1 starts a new car from the card in pcb, any other value joins one.
     * The progress dialog cannot be dismissed by back or outside touch, so it stays until a
     * callback dismisses it. The casts require the host activity to be a BeamBaseActivity whose
     * expansion is a DefaultViewExpansionDelegate.
     */
    public void requestAddfacheka(PoolCarBean pcb, final int newche) {

        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        // The request names the car by pcb's id, passes newche through unchanged and adds the
        // current user id.
        String json = JsonManager.beanToJson(new RequestPool()
                .setCheid(pcb.getId())
                .setNewche(newche)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sample.example/manghe/user/addkaichebykaicheka").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The dialog is dismissed before any parsing, so it closes even when the response
                // is malformed and the catch block runs.
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                try {
                    int err = response.optInt("err");
                    if (err == 0) {
                        // If "ok" is missing, obj is null and the optString call throws; the catch
                        // then shows the JSON error toast.
                        JSONObject obj = response.optJSONObject("ok");
                        String id = obj.optString("id", "");
                        if (!TextUtils.isEmpty(id)) {
                            // An empty id counts as a failed car even when err is 0, and only a
                            // non-empty id leads on. The toast text and the final argument both
                            // follow newche: 3 when newche is 1, otherwise 4.
                            JUtils.Toast(newche == 1 ? "发车成功" : "上车成功");
                            // Only starting a new car posts the seat-close event; joining leaves
                            // it to the call below.
                            if (newche == 1) {//关闭座位窗口
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT_CLOSE"));
                            }
                            BaseApplication.getInstance().getcarIdToCar(newche, getView().getActivity(), id, newche == 1 ? 3 : 4);
                        } else {
                            JUtils.Toast("车信息异常");
                        }

                    } else {
                        JUtils.ToastError(err);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(URLConstant.JSON_ERROR);
                }
            }

            // Network failure also dismisses the dialog, so neither callback path leaves it
            // showing.
            @Override
            public void onFailure(final int statusCode, final String error_msg) {//请求失败
                JLog.e("doPostJSON onFailure:" + error_msg);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                JUtils.ToastError(statusCode);
            }
        });
    }


}
