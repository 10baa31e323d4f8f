/*
 * Loads and changes an agent's team data for AgentDetailsActivity. It fills the list with team
 * members page by page, fills the header with team totals and inviter info, and sends claim, apply
 * and invite-code requests. Each request is a JSON POST built from RequestAgent with the current
 * user's id, sends the access token as the Authorization header, and is tagged with this
 * presenter. A reply whose "err" is 0 counts as success; any other value is shown through
 * JUtils.ToastError. List pages go into the framework's refresh and more subscribers, while more()
 * grows one member's child list in place and redraws.
 */
package com.talvilia.box.blind.ui.function.mine.agent;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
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
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AgentDetailsActivityPresenter extends BeamListActivityPresenter<AgentDetailsActivity, AgentMemberBean> implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(AgentDetailsActivity view) {
        super.onCreateView(view);
    }

    /**
     * Item clicks are accepted but do nothing.
     */
    @Override
    public void onItemClick(int position) {

    }

    /**
     * Posts "EVENT_CHANGE_USER_INFO" for other listeners before reloading the header data and the
     * first member page through requestData.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_USER_INFO"));
        requestData();
    }

    /**
     * Used when the first page comes back empty: it pushes one placeholder member with _nav set to
     * true, so the list gets one row instead of none.
     */
    public void onNextData() {
        ArrayList<AgentMemberBean> tempList = new ArrayList<>();
        tempList.add(new AgentMemberBean().set_nav(true));
        getRefreshSubscriber().onNext(tempList);
    }

    /**
     * Starts three separate requests: team totals, inviter info and member page 0. Their replies
     * may arrive in any order, and only the member page reaches the refresh subscriber. The page
     * request sets agentuid and uid to the user's own id, with showmbr 1.
     */
    public void requestData() {
        getTeamMoney();
        getMyYqmFa();

        String postJSON = JsonManager.beanToJson(new RequestAgent().setAgentuid(UserDataManager.newInstance().getUserInfo().getId()).setP(0).setShowmbr(1).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.mysterybox.example/manghe/user/agnetgetmember").jsonParams("" + postJSON).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err");
                    if (err == 0) {
                        // A missing "ok" falls back to "[]", which parses to an empty list and
                        // takes the placeholder branch below.
                        List<AgentMemberBean> data = JsonManager.jsonToList(response.optString("ok", "[]"), AgentMemberBean.class);
                        if (data.size() > 0) {
                            JLog.e(data.get(0).toString());
                            getRefreshSubscriber().onNext(data);
                        } else {
                            onNextData();
                        }
                    } else {
                        JUtils.ToastError(err);
                        // Error replies and parse failures both report to the refresh subscriber
                        // with onError(null), so the list leaves its refreshing state either way.
                        getRefreshSubscriber().onError(null);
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
                JUtils.ToastError(statusCode);
                getRefreshSubscriber().onError(null);
            }
        });
    }

    /**
     * Reads atprice, limit, shouyi, mcnt and limitapply from the reply, each 0 if missing, and
     * passes them to the header's setTeamInfo in that order. It dismisses the progress dialog on
     * success and failure, and sends no error to the list subscribers.
     */
    public void getTeamMoney() {
        String postJSON = JsonManager.beanToJson(new RequestAgent().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(postJSON);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.mysterybox.example/manghe/user/agentgetcostcount").jsonParams("" + postJSON).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                getView().getExpansion().dismissProgressDialog();
                try {
                    int err = response.optInt("err", 0);
                    if (err == 0) {
                        int atPrice = response.optInt("atprice", 0);
                        int limit = response.optInt("limit", 0);
                        int shouyi = response.optInt("shouyi", 0);
                        int mcnt = response.optInt("mcnt", 0);
                        int limitapply = response.optInt("limitapply", 0);
                        getView().agentHeaderAdapter.setTeamInfo(atPrice, limit, shouyi, mcnt, limitapply);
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
                JUtils.ToastError(statusCode);
            }
        });
    }

    /**
     * Shows a progress dialog that neither the back key nor an outside touch can cancel, then
     * posts the claim for the current user. On success it shows the count from "ok" in the
     * agent_menu_tv48 string and calls getTeamMoney again so the header totals update.
     */
    public void agentLqRt() {
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String postJSON = JsonManager.beanToJson(new RequestAgent().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(postJSON);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.mysterybox.example/manghe/user/agentgetmanghereward").jsonParams("" + postJSON).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                getView().getExpansion().dismissProgressDialog();
                try {
                    int err = response.optInt("err", 0);
                    int ok = response.optInt("ok", 0);
                    if (err == 0) {
                        JUtils.Toast(String.format(getView().getString(R.string.agent_menu_tv48), "" + ok));
                        getTeamMoney();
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
                JUtils.ToastError(statusCode);
            }
        });
    }

    /**
     * Uses the same non-cancelable progress dialog as agentLqRt. On success it shows a toast and
     * posts "EVENT_CHANGE_USER_INFO" so other screens can reload the user's data; the list here is
     * not refreshed.
     */
    public void agentSubmit() {
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String postJSON = JsonManager.beanToJson(new RequestAgent().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(postJSON);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.mysterybox.example/manghe/user/agentapply").jsonParams("" + postJSON).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                getView().getExpansion().dismissProgressDialog();
                try {
                    int err = response.optInt("err", 0);
                    if (err == 0) {
                        JUtils.Toast("申请成功");
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_USER_INFO"));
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
                JUtils.ToastError(statusCode);
            }
        });
    }

    /**
     * Also runs when the activity's bus listener receives "EVENT_MINE_USER_INFO". It reads Uid,
     * Nick and Avatar from the "ok" object and passes them to the header's setAgentStatus. If "ok"
     * is not a JSON object, optJSONObject returns null, the call on it throws, and the catch shows
     * the JSON error toast.
     */
    public void getMyYqmFa() {
        String postJSON = JsonManager.beanToJson(new RequestAgent().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(postJSON);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.mysterybox.example/manghe/user/agentgetyquser").jsonParams("" + postJSON).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                getView().getExpansion().dismissProgressDialog();
                try {
                    int err = response.optInt("err", 0);
                    if (err == 0) {
                        String uid = response.optJSONObject("ok").optString("Uid");
                        String nick = response.optJSONObject("ok").optString("Nick");
                        String avatar = response.optJSONObject("ok").optString("Avatar");
                        getView().agentHeaderAdapter.setAgentStatus(uid, nick, avatar);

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
                JUtils.ToastError(statusCode);
            }
        });
    }


    public void getAgentUserCode(final int todo) {
        String postJSON = JsonManager.beanToJson(new RequestAgent().setStyle("android_agent").set_channel(BaseApplication.getInstance().getChannelName()).set_v_code(BuildConfig.VERSION_CODE).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(postJSON);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.mysterybox.example/manghe/user/agentgetyqcode").jsonParams("" + postJSON).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err", 0);
                    String title = response.optString("title", "");
                    String url = response.optString("url", "");
                    String yqm = response.optString("ok", "");
                    if (err == 0) {
                        if(todo!=0){
                            BaseApplication.getInstance().getShareBean().set_agent_title(title).set_agent_url(url).setYqm(yqm);
                            String desc =  BaseApplication.getInstance().share_url_agent("");
                            getView().init_QR_code(yqm,desc);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(todo!=0){
                        JUtils.ToastError(URLConstant.JSON_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                if(todo!=0){
                    JUtils.ToastError(statusCode);
                }
            }
        });
    }

    /**
     * Pages after the first use p = getCurPage() - 1, so a getCurPage() of 2 sends p=1, the page
     * after the p=0 request that requestData sends. Here a missing "ok" becomes "", not "[]".
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();

        String postJSON = JsonManager.beanToJson(new RequestAgent().setP(getCurPage() - 1).setShowmbr(1).setAgentuid(UserDataManager.newInstance().getUserInfo().getId()).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.mysterybox.example/manghe/user/agnetgetmember").jsonParams("" + postJSON).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err");
                    if (err == 0) {
                        String ok = response.optString("ok", "");
                        List<AgentMemberBean> data = JsonManager.jsonToList(ok, AgentMemberBean.class);
                        getMoreSubscriber().onNext(data);
                    } else {
                        JUtils.ToastError(err);
                        getMoreSubscriber().onError(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(URLConstant.JSON_ERROR);
                    getMoreSubscriber().onError(null);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                // A network failure goes through JUtils.toLogin with the status code and 2, then
                // ends the load-more with onError(null).
                JUtils.toLogin(getView(), statusCode, 2);
                getMoreSubscriber().onError(null);
            }
        });
    }

    /**
     * Expands the child list of the member stored at adapter item i-1 by asking for its page _p+1,
     * with that member's uid as agentuid. The data parameter is not read. The reply's members are
     * appended to that member's childList, and nothing goes to a list subscriber.
     */
    public void more(final AgentMemberBean data, final int i) {
        final AgentMemberBean data0 = getAdapter().getItem(i-1);
        final String postJSON = JsonManager.beanToJson(new RequestAgent().setP(data0.get_p() + 1).setShowmbr(1).setAgentuid(data0.getUid()).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e("" + postJSON);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.mysterybox.example/manghe/user/agnetgetmember").jsonParams("" + postJSON).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err");
                    if (err == 0) {
                        String ok = response.optString("ok", "[]");
                        List<AgentMemberBean> data = JsonManager.jsonToList(ok, AgentMemberBean.class);
                        data0.getChildList().addAll(data);
                        // _p moves forward only when the page had rows, and _noMore becomes true
                        // once childList holds Mcnt or more. Example: _p 0, Mcnt 25 and 10
                        // children; a reply of 10 gives _p 1 and 20 children, still more. A next
                        // reply of 5 gives _p 2 and 25 children, so _noMore is true.
                        data0.set_p(data.size() > 0 ? data0.get_p() + 1 : data0.get_p()).set_noMore(data0.getMcnt() <= data0.getChildList().size());
                        // The member was changed in place rather than through the adapter's add
                        // methods, so the whole list is redrawn.
                        getAdapter().notifyDataSetChanged();
                    } else {
                        JUtils.ToastError(err);
                        getMoreSubscriber().onError(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(URLConstant.JSON_ERROR);
                    getMoreSubscriber().onError(null);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                JUtils.toLogin(getView(), statusCode, 2);
                getMoreSubscriber().onError(null);
            }
        });
    }
}
