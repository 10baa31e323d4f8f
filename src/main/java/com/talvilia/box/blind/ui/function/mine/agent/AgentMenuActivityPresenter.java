/*
 * Sends the agent screen's authenticated POST requests and pushes their results into
 * AgentMenuActivity. Each method serializes a RequestAgent carrying the current user's id, adds
 * the user's access token as the Authorization header and enqueues the call. On a JSON response,
 * an "err" of 0 (or no "err" at all) counts as success. Some calls chain into others: a successful
 * coupon claim calls getAgentCoupon to refresh the view's num, and getAgentUserCode either fills
 * in the code text or passes the code to init_QR_code. agentSubmit and getCouponDraw show a
 * progress dialog that the user cannot dismiss, and both of their callbacks close it.
 */
package com.talvilia.box.blind.ui.function.mine.agent;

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
import com.talvilia.box.blind.ui.model.AgentMemberBean;
import com.talvilia.box.blind.ui.model.CouponBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class AgentMenuActivityPresenter extends Presenter<AgentMenuActivity> {


    //代理申请异步请求
    public void agentSubmit() {
        // The cast to DefaultViewExpansionDelegate reaches its mProgressDialog so the dialog
        // cannot be cancelled by back or by an outside touch while the application is pending.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        String json = JsonManager.beanToJson(new RequestAgent()
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.mystery-shop.example/manghe/user/agentapply").jsonParams(json + "").tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            // optInt falls back to 0, so a reply without "err" is treated as
                            // success.
                            int err = response.optInt("err", 0);
                            if (err == 0) {
                                JUtils.Toast("申请成功");
                                // On success the screen changes nothing itself; it broadcasts
                                // EVENT_CHANGE_USER_INFO, because setTeamInfo reads the agent
                                // level from the cached user info.
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));
                            } else {
                                // A nonzero err is passed to JUtils.ToastError as the message
                                // code.
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If handling the reply throws, ToastError is called with the fixed
                            // code 9027.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error);
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    //获取代理邀请码 or 二维码
    public void getAgentUserCode(int type) {//0拉取代理邀请码  1 拉取二维码
        // Besides the uid, this body also carries the style "android_agent", the app's channel
        // name and the fixed value 71.
        String json = JsonManager.beanToJson(new RequestAgent().setStyle("android_agent")
                .set_channel(BaseApplication.getInstance().getChannelName())
                .set_v_code(BuildConfig.VERSION_CODE)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.mystery-shop.example/manghe/user/agentgetyqcode").jsonParams(json + "").tag(this)
                .enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err", 0);
                    String title = response.optString("title", "");
                    String url = response.optString("url", "");
                    // The invite code comes from the "ok" field. Title, url and code are all
                    // stored on the application's share bean before either branch runs.
                    String yqm = response.optString("ok", "");
                    if (err == 0) {
                        BaseApplication.getInstance().getShareBean()
                                .set_agent_title(title)
                                .set_agent_url(url).setYqm(yqm);

                        // Type 0 is the background load when the screen opens, and it writes
                        // straight into the view's agent_user_code field.
                        if (type == 0) {
                            //type 0拉取代理邀请码
                            getView().agent_user_code.setText(yqm);
                        } else {
                            // The QR content is the link built by share_url_agent(""), not the url
                            // field of this response.
                            String qrcode_url = BaseApplication.getInstance().share_url_agent("");
                            getView().init_QR_code(yqm, qrcode_url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors stay silent for type 0 and are shown only for type 1, which a button
                    // tap triggers. A nonzero err does nothing in either case.
                    if (type != 0) {
                        JUtils.ToastError(URLConstant.JSON_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                JLog.e("doPostJSON onFailure:" + error);
                if (type != 0) {
                    JUtils.ToastError(statusCode);
                }
            }
        });
    }

    //领取优惠券
    public void getCouponDraw() {
        // Blocks the screen with a dialog the user cannot cancel, as agentSubmit does, until the
        // claim returns.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        String json = JsonManager.beanToJson(new RequestAgent()
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.mystery-shop.example/manghe/user/agentgetrewardcost").jsonParams(json + "").tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err", 0);
                            if (err == 0) {
                                // agent_btn_3 calls this method only when num is nonzero, and the
                                // toast additionally needs num to be positive.
                                if (getView().num > 0) {
                                    JUtils.Toast("领取成功");
                                }
                                // Refetching the coupon info updates num and both labels. When the
                                // new count is 0, the next agent_btn_3 tap opens the QR share
                                // instead.
                                getAgentCoupon();
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error);
                        getView().getExpansion().dismissProgressDialog();
                        // Transport failures here, unlike in agentSubmit, go through
                        // JUtils.toLogin with the status code and the value 2.
                        JUtils.toLogin(getView(), statusCode, 2);
                    }
                });
    }

    //获取代理优惠券
    public void getAgentCoupon() {
        // The body carries only the uid. The reply holds the count in "nonum" and the coupon
        // details as a JSON string in "info".
        String json = JsonManager.beanToJson(new RequestAgent().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.mystery-shop.example/manghe/user/agentgetcostticketinfo").jsonParams(json + "").tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err", 0);
                            // A missing "nonum" reads as 0. A nonzero err leaves the view and num
                            // unchanged, with no message.
                            int nonum = response.optInt("nonum", 0);
                            String info = response.optString("info", "");
                            if (err == 0) {
                                CouponBean bean = JsonManager.jsonToBean(info, CouponBean.class);
                                getView().setCouponInfo(bean, nonum);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error);
                        JUtils.toLogin(getView(), statusCode, 2);
                    }
                });

    }

    //获取代理成员
    public void getAgentPeople() {
        // Both agentuid and uid are set to the current user's id, and showmbr is set to 1.
        String json = JsonManager.beanToJson(new RequestAgent().setAgentuid(UserDataManager.newInstance()
                .getUserInfo().getId()).setShowmbr(1)
                .setUid(UserDataManager.newInstance()
                        .getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.mystery-shop.example/manghe/user/agnetgetmember").jsonParams(json + "").tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err", 0);
                            // "cnt" is the total member count and "ok" holds the member list as
                            // JSON; setMemberInfo draws at most four of them.
                            int cnt = response.optInt("cnt", 0);
                            String jsonok = response.optString("ok", "");
                            if (err == 0) {
                                // When err is nonzero the list is never parsed and the member
                                // views keep their current content.
                                List<AgentMemberBean> list = JsonManager.jsonToList(jsonok, AgentMemberBean.class);
                                getView().setMemberInfo(list, cnt);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error);
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    //获取代理团队分润以及等级 限额  请求 以及得到 更新数据
    public void getTeamMoney() {
        // The body carries only the uid; this is also the call the bus event EVENT_MINE_USER_INFO
        // triggers.
        String json = JsonManager.beanToJson(new RequestAgent()
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.mystery-shop.example/manghe/user/agentgetcostcount").jsonParams(json + "").tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Dismisses any open progress dialog on both the success and the failure
                        // path, although this method does not show one itself.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err", 0);
                            if (err == 0) {
                                // Every figure defaults to 0 when absent. All five are passed on,
                                // and setTeamInfo shows limit or limitapply depending on the agent
                                // level.
                                int atprice = response.optInt("atprice", 0);
                                int limit = response.optInt("limit", 0);
                                int shouyi = response.optInt("shouyi", 0);
                                int mcnt = response.optInt("mcnt", 0);
                                int limitapply = response.optInt("limitapply", 0);
                                getView().setTeamInfo(atprice, limit, shouyi, mcnt, limitapply);
                            } else {
                                // A nonzero err is shown through ToastError, and the status views
                                // keep their layout state.
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error);
                        getView().getExpansion().dismissProgressDialog();
                        // Transport failures toast the HTTP status code, and the team area stays
                        // as it was.
                        JUtils.ToastError(statusCode);
                    }
                });
    }
}
