/*
 * Backs the user profile fragment, MineFragment, by posting JSON requests for user details, box
 * counts, check-in data, order badges, agent totals and banner images, and writing each result
 * straight into the fragment's fields and methods. Every request builds a request bean, serializes
 * it with JsonManager and posts it through the application's shared OkHttp wrapper, adding the
 * stored user's access token as the Authorization header on all but the banner call. Callbacks
 * treat an "err" of 0, or a missing "err", as success. Several calls chain: check-in actions
 * reload check-in data, claiming an agent reward reloads totals and counts, and getUserInfo(0)
 * runs zdyqm, whose success calls getUserInfo(1).
 */
package com.talvilia.box.blind.ui.function.mine;

import android.text.TextUtils;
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
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.json.api.RequestIntegral;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.json.api.RequestTask;
import com.talvilia.box.blind.ui.model.AdvIntegralBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.SignBean;
import com.talvilia.box.blind.ui.model.SignRewardBean;
import com.talvilia.box.blind.ui.model.UserDataBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

/**
 * Presenter bound to MineFragment; getView() returns that fragment, and the callbacks below set
 * its public widgets and fields (signBean, url, dialogSign and the count and badge views)
 * directly, so those members must stay reachable from this package.
 */
public class MineFragmentPresenter extends Presenter<MineFragment> {
    /**
     * Last img1 JSON text taken by getAgentBanner; it starts as an empty string and lasts as long
     * as this presenter.
     */
    String _bannerUrl = "";

    /**
     * @方法描述：获取用户信息
     */
    public void getUserInfo(int type) {
        // The body carries only the stored user's id; the same stored user supplies the access
        // token for the header.
        String json = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(type+"\n" + json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop.example/manghe/user/getuserdetail").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                String response_user = response.optString("user");
                int err = response.optInt("err");
                // The branch depends only on "user" being non-empty, not on err; a missing or
                // empty "user" leaves the stored user untouched and skips every view update.
                if (!TextUtils.isEmpty(response_user)) {
                    UserDataBean userDataBean = JsonManager.jsonToBean(response_user, UserDataBean.class);

                    // Computed before the stored user is replaced: true when the stored _ouid
                    // already equals the returned id, and reported in the event below as
                    // equal_uid.
                    boolean equal_uid = UserDataManager.newInstance().getUserInfo().get_ouid().equals(userDataBean.getId());
                    // Both tokens are copied from the stored user into the new bean, so replacing
                    // the stored user at setUserInfo keeps the current refresh and access tokens
                    // whatever the response held.
                    userDataBean.setRefresh_token(UserDataManager.newInstance().getUserInfo().getRefresh_token());
                    userDataBean.setAccess_token(UserDataManager.newInstance().getUserInfo().getAccess_token());
                    // Marks the user as logged in and sets both uid and _ouid to the returned id,
                    // so the next equal_uid comparison is made against this id.
                    userDataBean.setLoginStatus(true).setUid(userDataBean.getId()).set_ouid(userDataBean.getId());

                    UserDataManager.newInstance().setUserInfo(userDataBean);
                    JLog.e(UserDataManager.newInstance().getUserInfo().get_ouid() + "\n" + userDataBean.getId());
                    // Only type 0 drives follow-ups; zdyqm calls this method with type 1 after
                    // binding, which replaces the stored user without running zdyqm again, so the
                    // two methods cannot call each other in a loop.
                    if (type == 0) {
                        zdyqm();
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MINE_USER_INFO").setEqual_uid(equal_uid));
                        getView().changeUserInfo();
                    }
                }
            } catch (Exception e) {
                // A parse failure is only printed; the stored user and the view may then be left
                // partly updated.
                e.printStackTrace();

            }
        }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                // An HTTP failure is passed to JUtils.toLogin with the status code and the value
                // 2, while the check-in actions pass 3.
                JUtils.toLogin(getView().getActivity(), statusCode,2);
            }
        });
    }


    /**
    * @方法描述：获取我的仓库个数
    */
    public void getMyRewardCount() {
        // Nothing is sent for a logged-out user, so the count view keeps whatever text it had.
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) return;

        String json = JsonManager.beanToJson(new RequestOther().setUid( UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e( json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop.example/manghe/user/getmyblindboxcount").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    // ok holds the count; err and ok both default to 0, so a body with neither
                    // shows 0.
                    int err = response.optInt("err",0);
                    int ok = response.optInt("ok",0);
                    if (err == 0) {
                        getView().mine_cabinet_count.setText(""+ok);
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
     * @方法描述：获取我的盲盒个数
     */
    public void getMangHeCount() {
        // Same login guard as the other count requests; a logged-out user sees no change.
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) return;

        String json = JsonManager.beanToJson(new RequestBox().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop.example/manghe/user/getmyboxcount").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err",0);
                    int count = 0;
                    if (err == 0) {
                        // A missing notusebox parses as an empty list. The shown total is the sum
                        // of getNotopencount over all entries, e.g. entries with 2 and 3 show 5,
                        // and an empty list shows 0.
                        List<MangHeBoxBean> mangHeBoxBeanList = JsonManager.jsonToList(response.optString("notusebox", "[]"), MangHeBoxBean.class);
                        if (mangHeBoxBeanList.size() > 0) {
                            for (MangHeBoxBean mangHeBoxBean : mangHeBoxBeanList
                            ) {
                                count += mangHeBoxBean.getNotopencount();
                            }
                        }
                        getView().mine_manghe_count.setText(count+"");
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
     * 方法描述：签到
     */
    public void requestSign() {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate)((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The progress dialog opened above cannot be dismissed by back or an outside touch, so it
        // stays until a callback below closes it. The body always sends num 1 and rid 1 with the
        // user's id.
        String json = JsonManager.beanToJson(new RequestTask().setNum(1)
                .setRid(1)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/boxsignin").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();

                // The dialog is dismissed before parsing, so a parse error still closes it.
                try {
                    int err = response.optInt("err");
                    if (err == 0) {
                        // The award object is passed to getSignStatus2 with type 1, which reloads
                        // the check-in data and then shows the award through initSign;
                        // changeUserAllInfo(2) tells the fragment which action finished.
                        SignRewardBean award = JsonManager.jsonToBean(response.optString("award", ""), SignRewardBean.class);
                        getSignStatus2(award,1);
                        getView().changeUserAllInfo(2);
                    } else {
                        // A nonzero err is shown through JUtils.ToastError, while a parse
                        // exception shows URLConstant.JSON_ERROR instead.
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
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                // HTTP failures go to JUtils.toLogin with 3, as in the other two check-in actions.
                JUtils.toLogin(getView().getActivity(), statusCode,3);
            }
        });
    }


     /**
     * 方法描述：领取月末奖励
     */
    public void requestSignLq() {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate)((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // Same body as requestSign, num 1, rid 1 and the uid; only the endpoint and the success
        // handling differ.
        String json = JsonManager.beanToJson(new RequestTask().setNum(1)
                .setRid(1)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/getawardmonth").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();

                try {
                    int err = response.optInt("err");
                    if (err == 0) {
                        JUtils.Toast("领取成功");
                       // No award is passed and type 0 is used, so getSignStatus2 refreshes
                       // quietly and redraws the check-in dialog only if it is open; the toast
                       // above is the only feedback for this action.
                       getSignStatus2(null,0);
                        getView().changeUserAllInfo(3);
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
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                JUtils.toLogin(getView().getActivity(), statusCode,3);
            }
        });
    }


    /**
     * 方法描述：补签
     */
    public void requestSignBu() {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate)((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // Same request body as the other check-in calls.
        String json = JsonManager.beanToJson(new RequestTask().setNum(1)
                .setRid(1)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/reboxsignin").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();

                try {
                    int err = response.optInt("err");
                    if (err == 0) {
                        SignRewardBean award = JsonManager.jsonToBean(response.optString("award", ""),SignRewardBean.class);

                        // Type 2 makes getSignStatus2 call initSign with this award; unlike type
                        // 1, a network failure of that reload shows no toast.
                        getSignStatus2(award,2);
                        getView().changeUserAllInfo(4);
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
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                JUtils.toLogin(getView().getActivity(), statusCode,3);
            }
        });
    }


    /**
    * @方法描述：获取签到数据
    */
    public void getSignStatus2(SignRewardBean award,int type) {
        // type selects how results are reported: 0 is a quiet refresh, 1 follows a check-in and 2
        // follows requestSignBu.
        JLog.e("getsigninpage===" + type);
        // A logged-out user returns before any request, so a check-in action followed by this call
        // gets no reload in that state.
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) return;

        String json = JsonManager.beanToJson(new RequestTask()
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e( json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop.example/manghe/user/getsigninpage").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err",0);

                    if (err == 0) {
                        // The whole response, not a sub-field, is parsed into SignBean and stored
                        // on the view's signBean field; signData then receives true only when
                        // isSign equals 1.
                        getView().signBean = JsonManager.jsonToBean(response.toString(), SignBean.class);
                        getView().signData(0, getView().signBean.getIsSign() == 1);
                        // For type 0, initSign runs only while dialogSign is showing and gets no
                        // award; types 1 and 2 always call initSign with the award they were
                        // given.
                        if (type != 0) {
                            getView().initSign(award, type);
                        } else {
                            if (getView().dialogSign != null && getView().dialogSign.isShowing()) {
                                getView().initSign(null, 0);
                            }
                        }
                    } else {
                        // Error toasts are suppressed for type 0 so background refreshes stay
                        // quiet.
                        if (type != 0) {
                            JUtils.ToastError(err);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (type != 0) {
                        JUtils.ToastError(URLConstant.JSON_ERROR);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                // Only type 1 reports a network failure to the user; types 0 and 2 just log it.
                if (type == 1) {
                    JUtils.ToastError(statusCode);
                }
            }
        });
    }

    /*
    * @方法描述：获取角标数据
    */
    public void getOrderPoint() {
        // Badges are not requested for a logged-out user and keep their current visibility.
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) return;

        String json = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e( json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop.example/manghe/user/getmyorderformdot").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err",0);

                    // Each flag r1 to r7 defaults to "no"; any other value, even an empty string,
                    // makes its badge visible.
                    String fahuo = response.optString("r1","no");
                    String shouhuo = response.optString("r2","no");
                    String kefu = response.optString("r3","no");
                    String coupon = response.optString("r4","no");
                    String mhCount = response.optString("r5","no");
                    String xiaoxi1 = response.optString("r6","no");
                    String xiaoxi2 = response.optString("r7","no");
                    // Flags are read before err is checked but applied only when err is 0, so an
                    // error response leaves every badge as it was.
                    if (err == 0) {
                        getView().mine_fahuo_iv.setVisibility(fahuo.equals("no")?View.GONE:View.VISIBLE);
                        getView().mine_shouhuo_iv.setVisibility(shouhuo.equals("no")?View.GONE:View.VISIBLE);
                        getView().mine_kefu_iv.setVisibility(kefu.equals("no")?View.GONE:View.VISIBLE);
                        getView().mine_coupon_iv.setVisibility(coupon.equals("no")?View.GONE:View.VISIBLE);
                        getView().mine_mh_count_iv.setVisibility(mhCount.equals("no")?View.GONE:View.VISIBLE);
                        // The message badge merges r6 and r7 and is hidden only when both are
                        // "no", e.g. r6 "no" with r7 missing stays hidden, while r7 "1" shows it.
                        getView().mine_xiaoxi_iv.setVisibility(xiaoxi1.equals("no")&&xiaoxi2.equals("no")?View.GONE:View.VISIBLE);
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
    * @方法描述：获取代理数据
    */
    public void getTeamMoney(int from) {
        // from is only logged and does not change the request.
        JLog.e( "getTeamMoney"+from);
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) return;
        // Only users whose agent value is 2 get totals; for any other value the agent view is not
        // refreshed here.
        if (UserDataManager.newInstance().getUserInfo().getAgent()!=2) return;

        String json = JsonManager.beanToJson(new RequestAgent().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e( json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop.example/manghe/user/agentgetcostcount").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err",0);
                    if (err == 0) {
                        // Each of the five integers defaults to 0, and they are passed to
                        // setTeamInfo in this order, so a missing field shows as 0 instead of
                        // failing the parse.
                        int atprice = response.optInt("atprice", 0);
                        int limit = response.optInt("limit", 0);
                        int shouyi = response.optInt("shouyi", 0);
                        int mcnt = response.optInt("mcnt", 0);
                        int limitapply = response.optInt("limitapply", 0);
                        getView().setTeamInfo(atprice,limit,shouyi,mcnt,limitapply);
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
     * @方法描述：代理领取返佣
     */
    public void agentLqRt() {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate)((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // Dialog handling matches the check-in actions; the body holds only the uid.
        String json = JsonManager.beanToJson(new RequestAgent().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop.example/manghe/user/agentgetmanghereward").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();

                try {
                    int err = response.optInt("err",0);
                    int ok = response.optInt("ok",0);
                    if (err == 0) {
                        // ok is inserted as text into the agent_menu_tv48 format string for the
                        // toast.
                        JUtils.Toast(String.format(getView().getString(R.string.agent_menu_tv48), ok+""));
                        // After a successful claim the agent totals and the box count are both
                        // reloaded; getTeamMoney(1) still returns early unless the user's agent
                        // value is 2.
                        getTeamMoney(1);
                        getMangHeCount();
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
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                // Unlike the check-in actions, an HTTP failure here is only toasted with the
                // status code and does not go through JUtils.toLogin.
                JUtils.ToastError(statusCode);
            }
        });
    }

     /**
    * @方法描述：获取首页顶部广告图
    */
    public void getAgentBanner() {
        // Logged-in users whose agent value is 2 get no banner request; all others, logged-out
        // users included, continue.
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus())if (UserDataManager.newInstance().getUserInfo().getAgent()==2) return;
        // id is fixed at 0, and the stored user's id is sent even when nobody is logged in.
        String json = JsonManager.beanToJson(new RequestIntegral().setId(0).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);

        // No Authorization header is added for this call, unlike every other request here.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/getphotowodebyid").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err",0);
                    // img1 holds the banner list as JSON text; a missing img1 is treated as the
                    // empty list "[]".
                    String bannerJson = response.optString("img1", "[]");

                    if (err == 0&&(!_bannerUrl.equals("[]")||!_bannerUrl.equals(bannerJson))) {
                        // The accepted text is remembered in _bannerUrl, then parsed into the
                        // view's url list before initbanner redraws the banner.
                        _bannerUrl = bannerJson;
                        List<AdvIntegralBean> advIntegralJsonBeanList = JsonManager.jsonToList(bannerJson, AdvIntegralBean.class);
                        getView().url = advIntegralJsonBeanList;
                        getView().initbanner();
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
     * @方法描述：验证自动绑定邀请码
     */
    public void zdyqm() {
        JLog.e("token===zdyqm");
        // Guards run in order: the user must be logged in, agentup must be empty, a non-empty
        // SP_AGREE_CODE must be stored, and that code must differ from the share bean's yqm;
        // failing any one sends nothing.
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) return;
        if (!TextUtils.isEmpty(UserDataManager.newInstance().getUserInfo().getAgentup())) return;
        String yqm = (String) SPHelp.getUserParam("SP_AGREE_CODE", "");
        if (TextUtils.isEmpty(yqm)) return;
        if (BaseApplication.getInstance().getShareBean().getYqm().equals(yqm)) return;
        JLog.e( "zdyqm"+yqm);
        // The stored code goes out as yqcode together with the user's id.
        String json = JsonManager.beanToJson(new RequestOther().setYqcode(yqm)
                .setUid( UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e( json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/agentsetupagent")
                .jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);

                try {
                    String ok = response.optString("ok");
                    int err = response.optInt("err");
                    // On err 0 the user is reloaded with type 1, which replaces the stored user
                    // without calling zdyqm again.
                    if (err == 0) {
                        getUserInfo(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A failure is only logged; nothing retries, so the binding is attempted again
                // only on a later call.
                JLog.e("doPostJSON onFailure:" + error_msg);
            }
        });
    }
}
