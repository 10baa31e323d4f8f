/*
 * Runs the network calls behind the details screen (LuckPuzzleDetailsActivity). Each call posts
 * JSON with the user's access token and is answered through a JsonResponseHandler callback.
 * requestZk sends the current bean's id. On success it tells RxBus subscribers to reload the list,
 * calls requestDetails(0) to refetch the bean without a spinner, and hands three integers from the
 * reply to the view's dialogPuzzle. requestDetails replaces the view's bean with the parsed reply,
 * stamps it with the reply's top-level nowt and lt, then calls setData. getAgentUserCode stores a
 * title, url and code from its reply on the application's share bean.
 */
package com.talvilia.box.blind.ui.function.hd.puzzle;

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
import com.talvilia.box.blind.ui.json.api.RequestPuzzle;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.PuzzleBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class LuckPuzzleDetailsActivityPresenter extends Presenter<LuckPuzzleDetailsActivity> {


    /**
     * Shows a progress dialog that cannot be cancelled, then posts the bean id. Both callbacks
     * dismiss the dialog and clear dialogPuzzle.flag_request, so that flag is reset however the
     * call ends. type is not sent to the server; it goes back unchanged to setReward.
     */
    public void requestZk(final int type) {
        ((BeamBaseActivity) getView()).getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String json = JsonManager.beanToJson(new RequestPuzzle().setId(getView().bean.getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.giftcrate.example/manghe/user/setxingyunxingpintuanzhekou").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                ((BeamBaseActivity) getView()).getExpansion().dismissProgressDialog();
                getView().dialogPuzzle.flag_request = false;
                try {
                    // The three values are read from the ok object before err is checked. A reply
                    // without an ok object therefore throws here and ends in the JSON error toast
                    // rather than the err toast. A missing d1, d2 or d3 reads as 0.
                    int err = response.optInt("err");

                    int XJX_zk1 = response.optJSONObject("ok").optInt("d1", 0);
                    int XJX_zk2 = response.optJSONObject("ok").optInt("d2", 0);
                    int XJX_zk3 = response.optJSONObject("ok").optInt("d3", 0);
                    if (err == 0) {
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_PUZZLE_LIST"));
                        requestDetails(0);
                        getView().dialogPuzzle.setReward(type, XJX_zk2, XJX_zk3, XJX_zk1);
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
                ((BeamBaseActivity) getView()).getExpansion().dismissProgressDialog();
                getView().dialogPuzzle.flag_request = false;
                JUtils.ToastError(statusCode);
            }
        });
    }

    public void requestDetails(int todo) {
        if (todo == 1) {
            getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
            ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
            ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        }
        String json = JsonManager.beanToJson(new RequestPuzzle().setUid(UserDataManager.newInstance().getUserInfo().getId()).setItemid(getView().bean.getXyxitemid()));
        JLog.e(todo + "\n" + json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.giftcrate.example/manghe/user/getxingyunxingpintuandetial").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                getView().getExpansion().dismissProgressDialog();
                try {
                    int err = response.optInt("err");
                    String ok = response.optString("ok");
                    int nowt_ = response.optInt("nowt");
                    int lt_ = response.optInt("lt");
                    // nowt and lt sit beside ok at the top level of the reply, so they are copied
                    // onto the parsed bean here. If ok parses to null the old bean stays, but
                    // setData still runs and redraws it.
                    if (err == 0) {
                        PuzzleBean bean = JsonManager.jsonToBean(ok, PuzzleBean.class);
                        if (bean != null) {
                            getView().bean = bean.set_nowt(nowt_).set_lt(lt_);
                        }
                        getView().setData();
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
                // A failed call passes the HTTP status code and the current view to JUtils.toLogin
                // instead of showing a toast.
                JUtils.toLogin(getView(), statusCode, 1);
            }
        });
    }

    /**
     * Fetches a code for the puzzle share. The request carries the style, the app's channel name,
     * the build's version code and the user id.
     */
    public void getAgentUserCode() {
        String json = JsonManager.beanToJson(new RequestAgent().setStyle("android_puzzle").set_channel(BaseApplication.getInstance().getChannelName()).set_v_code(BuildConfig.VERSION_CODE).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.giftcrate.example/manghe/user/agentgetyqcode").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    // err defaults to 0 here, so a reply with no err field is still stored. On a
                    // nonzero err or a failed call, the share bean keeps its earlier values and
                    // only a log line is written.
                    int err = response.optInt("err", 0);
                    String title = response.optString("title", "");
                    String url = response.optString("url", "");
                    String ok = response.optString("ok", "");
                    if (err == 0) {
                        BaseApplication.getInstance().getShareBean().set_puzzle_title(title).set_puzzle_url(url).setYqm(ok);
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
}
