/*
 * Sends the main screen's account and activity requests as POSTs with JSON bodies and turns the
 * replies into screen changes, bus events or stored points. Every call except the open puzzle
 * check carries the user's id and access token from UserDataManager. getHuodongData either shows
 * the reward dialog and then claims the reward through receiveHuodongReward, or falls back to
 * sendTehui. requestPuzzleAct checks a switch first and only goes on to requestPuzzleDetails when
 * it is on. Network failures are only logged or toasted, and parse errors are caught, so no call
 * here throws to its caller.
 */
package com.talvilia.box.blind.ui.function;

import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.ActivityManagerEasy;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.function.hd.puzzle.LuckPuzzleDetailsActivity;
import com.talvilia.box.blind.ui.function.hd.puzzle.LuckyPuzzleMenuActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestHuodong;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.json.api.RequestPuzzle;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.HuoDongBean;
import com.talvilia.box.blind.ui.model.PumpBean;
import com.talvilia.box.blind.ui.model.PuzzleBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivityPresenter extends Presenter<MainActivity> {
    //拼接码开箱发货查询
    public void getOrderBu(){
        RequestOther requestModel = new RequestOther();
        requestModel.setUid(UserDataManager.newInstance().getUserInfo().getId());

        String strjson = JsonManager.beanToJson(requestModel);

        JLog.e(strjson);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.service.example/manghe/user/checkuserunfinishorder")
                .jsonParams("" + strjson)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err",0);
                            int ok = response.optInt("ok",0);
                            int shoudan = response.optInt("shoudan",0);
                            int money = response.optInt("money",0);

                            // A nonzero err drops the whole reply, and a missing err reads as 0,
                            // which counts as success.
                            if (0 == err) {
                                //1、直接设置开箱中的参与次数
                                if(ok>0){
                                    LhjUtlis.setOpenInstallPoint("5",ok);
                                }

                                if(shoudan>0){
                                    // Only the presence of shoudan is recorded: any positive value
                                    // is stored as 1.
                                    LhjUtlis.setOpenInstallPoint("7",1);
                                }

                                if(money>0){
                                    LhjUtlis.setOpenInstallPoint("8",money);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error);
                    }
                });
    }

    /**
     * Loads the user's current activity and decides between showing its reward dialog and firing
     * the special offer event; mark is only forwarded to sendTehui.
     */
    public void getHuodongData(int mark){
        RequestHuodong requestHuodong = new RequestHuodong();
        requestHuodong.setUid(UserDataManager.newInstance().getUserInfo().getId());

        String strjson = JsonManager.beanToJson(requestHuodong);

        JLog.e(strjson);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.service.example/manghe/user/getactivity")
                .jsonParams("" + strjson)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optInt here defaults to 0, so a reply without err is treated as
                            // success.
                            int err = response.optInt("err");
                            int nowt = response.optInt("nowt");
                            String aid = response.optString("aid");
                            // If the reply has no "ok" object, optJSONObject returns null and this
                            // line throws. The catch only prints the trace, so neither the dialog
                            // nor sendTehui runs.
                            int ok = response.optJSONObject("ok").optInt("Have",0);
                            // Rewards is a JSON array string; "[]" keeps the later parse valid
                            // when the field is absent.
                            String rewards = response.optJSONObject("ok").optString("Rewards","[]");// 是否有活动领取
                            if (0 == err) {
                                // Set as soon as err is 0, whether or not a dialog follows.
                                getView().flag_huodong = true;

                                if(ok==1){
                                    List<HuoDongBean> list = JsonManager.jsonToList(rewards,HuoDongBean.class);
                                    if(list.size()>0){
                                        // Keeps only rewards whose geted is 0. For example,
                                        // rewards with geted 1, 0, 0 leave two entries, so the
                                        // dialog is shown.
                                        List<HuoDongBean> list_new = new ArrayList<>();
                                        for(HuoDongBean item:list){
                                            if(item.getGeted()==0){
                                                list_new.add(item);
                                            }
                                        }

                                        JLog.e(list_new.size()+"===");

                                        // list_new only decides whether the dialog appears; the
                                        // adapter below is given the full list, claimed entries
                                        // included.
                                        if(list_new.size()>0){
                                            getView().initHuodongDialog();
                                            // The dialog must be built by initHuodongDialog before
                                            // its adapter fields can be set.
                                            getView().dialogHuodong.adapter.now=nowt;
                                            getView().dialogHuodong.adapter.setHorizontalDataList(list);

                                            // Claims the reward right after the dialog is shown,
                                            // using the aid from the same reply.
                                            receiveHuodongReward(aid);
                                        }else{
                                            // Every path that shows no dialog ends in sendTehui:
                                            // Have not 1, an empty list, or only claimed rewards.
                                            sendTehui(mark);
                                        }
                                    }else{
                                        sendTehui(mark);
                                    }
                                }else{
                                    sendTehui(mark);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error);
                    }
                });

    }

    /**
     * Posts the special offer event on RxBus only when mark is 1; any other mark does nothing.
     */
    public void sendTehui(int mark){
        if(mark ==1){
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_TEHUIHUODONG").setCode(1));
        }
    }

    /**
     * Claims the activity reward for aid and, on any successful HTTP reply, posts EVENT_HOME_BOX.
     * The reply body is not checked, so a nonzero err still posts the event.
     */
    public void receiveHuodongReward(final String aid){
        RequestHuodong requestModel = new RequestHuodong();
        requestModel.setAvtivityid(aid);
        requestModel.setUid(UserDataManager.newInstance().getUserInfo().getId());

        String strjson = JsonManager.beanToJson(requestModel);

        JLog.e(strjson);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.service.example/manghe/user/rewardactivity")
                .jsonParams("" + strjson)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_HOME_BOX"));
                    }
                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error);
                    }
                });
    }

    //请求运营拼拼乐
    public void requestPuzzleAct(String xyxid) {
        // The progress dialog is made non-cancellable so the user cannot dismiss it while the
        // request runs. Both callbacks dismiss it.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // This endpoint takes no Authorization header and an empty body, so it works without the
        // user's token.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.service.example/manghe/notoken/getxingyunxingactivity")
                .jsonParams("")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            String ok = response.optString("ok");
                            if (0 == err) {
                                // The "ok" string is parsed as a PumpBean. getOn above 0 means the
                                // activity is on and leads to the details request; 0 or below only
                                // shows a toast.
                                PumpBean pumpBean = JsonManager.jsonToBean(ok,PumpBean.class);
                                int status = pumpBean.getOn();
                                if(status > 0){
                                    // The dialog was dismissed above, and requestPuzzleDetails
                                    // shows its own, so the two requests never stack dialogs.
                                    requestPuzzleDetails(xyxid);
                                }else{
                                    JUtils.Toast(getView().getString(R.string.pool_tv21));
                                }
                            }else{
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure, including a missing or malformed "ok", ends here
                            // with a fixed error toast.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error);
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.Toast(statusCode);
                    }
                });

    }

    //请求拼图详情
    public void requestPuzzleDetails(String itemid) {
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        RequestPuzzle requestModel = new RequestPuzzle();
        requestModel.setUid(UserDataManager.newInstance().getUserInfo().getId()).setItemid(itemid);

        String strjson = JsonManager.beanToJson(requestModel);

        JLog.e(strjson);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.service.example/manghe/user/getxingyunxingpintuandetial")
                .jsonParams("" + strjson)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            int nowt = response.optInt("nowt");
                            String ok = response.optString("ok");

                            // Runs before the err check, so the screen registered as "Puzzle" is
                            // closed whether the details or the menu screen opens next.
                            ActivityManagerEasy.Instance().finishAppointActivity("Puzzle");
                            if (0 == err) {
                                PuzzleBean puzzleBean = JsonManager.jsonToBean(ok, PuzzleBean.class);

                                // The server time from nowt is stored on the bean through set_nowt
                                // before it is passed to the detail screen.
                                LuckPuzzleDetailsActivity.luanchActivity(getView(), 1, puzzleBean.set_nowt(nowt));
                            } else {//进入列表
                                // Any nonzero err falls back to the puzzle list screen instead of
                                // showing an error.
                                LuckyPuzzleMenuActivity.luanchActivity(getView(), 0);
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
                        JUtils.Toast(statusCode);
                    }
                });

    }


}
