/*
 * Runs the network calls behind the box-opening result screen and writes their results back into
 * BoxLoadingActivity through its public fields (boxOpenBean, boxBean, flag_cck, zfb, resultOne,
 * resultMany, flag_retention, imgs). Every call posts a JSON request bean with the user's id and
 * sends the access token as the Authorization header. Because optInt returns 0 when err is absent,
 * a reply without err is treated as success everywhere. On the paid path, requestPayZfb creates an
 * order and passes its token to the view's payfor, and requestOrderZfb confirms an order and then
 * calls requestBoxfufei to fetch the new items and relaunch the screen. The retention calls form a
 * separate chain in which retentionReward falls back to retentionTips.
 */
package com.talvilia.box.blind.ui.function.home.details;

import android.text.TextUtils;

import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.json.api.RequestPay;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.RetentionTaskBean;
import com.talvilia.box.blind.ui.model.ZfbPayBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class BoxLoadingActivityPresenter extends Presenter<BoxLoadingActivity> {



    //重新开启盲盒
    public void requestBoxfufei(@NotNull MangHeBoxBean boxBean, int num, int type) {

        // Each callback dismisses this blocking dialog and clears flag_cck, so both stay set only
        // while the request runs.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);//对话框是否可以取消 false 不可以:true 可以
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);//对话框如果可以取消 true 点击外部可以取消，false 点击外部不可以取消
        getView().flag_cck = true;

        // The order number comes from the view's boxOpenBean, num is the item count, and type is
        // the style. Only type 0 also spends a redraw ticket below.
        String postParams = JsonManager.beanToJson(new RequestBox()
                .setOrderid(getView().boxOpenBean.getOrderno())
                .setStyle(type)
                .setCount(num)
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setBoxtype(boxBean.getBoxtype()));
        JLog.e(postParams);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.blindapp.example/manghe/user/reopenblindbox")
                .jsonParams(postParams + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        getView().flag_cck = false;
                        try {
                            int err = response.optInt("err");
                            String datalist = response.optString("box");
                            int count = response.optInt("count", 0);
                            if (err == 0) {
                                // An empty box array gives a toast instead of a relaunch. A
                                // malformed array throws into the catch below, which shows the
                                // JSON error toast.
                                List<CabinetBean> list = JsonManager.jsonToList(datalist, CabinetBean.class);
                                if (list.size() > 0) {
                                    RxBus.getDefault().post(new EventBusEntity<CabinetBean>().setMsg("EVENT_GENGXIN_CABINET"));
                                    // Type 0 posts EVENT_REDRAW_CARD and lowers the boxBean
                                    // counter, for example from 3 to 2. requestOrderZfb calls this
                                    // with type 1, so a paid reopen leaves the counter unchanged.
                                    if (type == 0) {
                                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_REDRAW_CARD"));
                                        boxBean.set_chongchou(boxBean.get_chongchou() - 1);
                                    }
                                    // Only the first returned item goes to the relaunched screen,
                                    // together with the same boxBean and the view's imgs.
                                    // flag_retention is reset and the current screen is closed
                                    // only after that launch.
                                    BoxLoadingActivity.luanchActivity(getView(), 2, 2, list.get(0), boxBean, getView().imgs);

                                    getView().flag_retention = 0;
                                    getView().guanbi();
                                } else {
                                    JUtils.Toast("结果为0");
                                }
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int i, String strMsg) {
                        JLog.e("doPostJSON onFailure:" + strMsg);
                        getView().flag_cck = false;
                        // The failure status code i is passed to toLogin, and the dialog is
                        // dismissed after that call.
                        JUtils.toLogin(getView(), i, 2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });

    }

    /**
     * Refreshes the redraw ticket count for the current box type, with no dialog and no flag_cck
     * change.
     */
    public void redrawcard() {
        String postParams = JsonManager.beanToJson(new RequestBox()
                .setBoxtype(getView().boxBean.getBoxtype())
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.blindapp.example/manghe/user/getchongchoutickets")
                .jsonParams(postParams + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);

                        try {
                            // The count is read from ok, which defaults to 0, so a success reply
                            // without ok sets the counter to 0. On an err or a failure the old
                            // count stays.
                            int num = response.optInt("ok", 0);
                            int err = response.optInt("err");

                            if (err == 0) {
                                getView().boxBean.set_chongchou(num);

                                // When resultOne is null, only boxBean is updated and no view is
                                // refreshed.
                                if (getView().resultOne != null) {

                                    getView().resultOne.setcck(getView().boxBean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int i, String strMsg) {
                        JLog.e("doPostJSON onFailure:" + strMsg);
                    }
                });

    }


    /**
     * Creates an order for the given box type and chongchouid. payfrom 2 and style 106 are fixed,
     * while thirdPay and the channel name vary.
     */
    public void requestPayZfb(int thirdPay, int boxtype,String chongchouid) {

        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);//对话框是否可以取消 false 不可以:true 可以
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);//对话框如果可以取消 true 点击外部可以取消，false 点击外部不可以取消
        getView().flag_cck = true;

        String postParams = JsonManager.beanToJson(new RequestPay()
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
               .setChongchouid(chongchouid)
                .setThirdpay(thirdPay)
                .setChannel(BaseApplication.getInstance().getChannelName())
                .setBoxtype(boxtype)
                .setPayfrom(2)
                .setStyle(106));
        JLog.e(postParams);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.blindapp.example/manghe/user/zfbaddorder3")
                .jsonParams(postParams + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                            	// Install point "6" is reported before the bean is parsed, so it
                            	// is still reported if the conversion below throws.
                            	LhjUtlis.setOpenInstallPoint("6",1);
                                // The parsed order is stored in view.zfb and its ok value is
                                // handed to payfor. On this path flag_cck stays true, while every
                                // error path clears it.
                                getView().zfb = JsonManager.jsonToBean(response.toString(), ZfbPayBean.class);

                                getView().payfor(getView().zfb.getOk());
                            } else {
                                getView().flag_cck = false;
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().flag_cck = false;
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int i, String strMsg) {
                        JLog.e("doPostJSON onFailure:" + strMsg);
                        getView().getExpansion().dismissProgressDialog();
                        // On a transport failure the status code i is shown as the error toast.
                        JUtils.ToastError(i);
                        getView().flag_cck = false;
                    }
                });

    }

    /**
     * Sends the order's dealno, with its ok value as zfbdealno, for a check. payfor is only
     * logged.
     */
    public void requestOrderZfb(ZfbPayBean zfbPayBean,int payfor) {

        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);//对话框是否可以取消 false 不可以:true 可以
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);//对话框如果可以取消 true 点击外部可以取消，false 点击外部不可以取消
        getView().flag_cck = true;

        String postParams = JsonManager.beanToJson(new RequestPay()
                .setDealno(zfbPayBean.getDealno())
                .setZfbdealno(zfbPayBean.getOk()));
        JLog.e(payfor+"\n"+postParams);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.blindapp.example/manghe/user/zfbcheckorder")
                .jsonParams(postParams + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            // ok2, shoudan and money default to 0, so each install point below is
                            // reported only when its field is present and positive. money is
                            // passed as the point's value: a money of 990 reports "8" with 990.
                            int ok2 = response.optInt("ok2",0);
                            int shoudan = response.optInt("shoudan",0);
                            int price = response.optInt("money",0);
							
                            if (err == 0) {

                                if(ok2>0){
                                	LhjUtlis.setOpenInstallPoint("5",1);
                                }
                                if(shoudan>0){
                                	LhjUtlis.setOpenInstallPoint("7",1);
                                }
                                if(price > 0){
                                	LhjUtlis.setOpenInstallPoint("8",price);
								}

                                // A confirmed order leads straight into a reopen of one item with
                                // type 1. requestBoxfufei shows its own dialog again and clears
                                // flag_cck when it finishes.
                                requestBoxfufei(getView().boxBean,1,1);



                            } else {
                                getView().flag_cck = false;
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().flag_cck = false;
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int i, String strMsg) {
                        JLog.e("doPostJSON onFailure:" + strMsg);
                        getView().flag_cck = false;
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.ToastError(i);
                    }
                });

    }

   /**
    * Loads the retention task list for the box type. ok defaults to "[]", so a reply without ok
    * parses to an empty list.
    */
   public void retentionTask() {

        String postParams = JsonManager.beanToJson(new RequestBox()
                .setBoxtype(getView().boxBean.getBoxtype())
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.blindapp.example/manghe/user/getwanliutasklist")
                .jsonParams(postParams + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);


                        try {
                            String datalist = response.optString("ok","[]");
                            int err = response.optInt("err");
                            if (err == 0) {
                                List<RetentionTaskBean> list = JsonManager.jsonToList(datalist, RetentionTaskBean.class);
                                JLog.e(getView().type+"==="+list.size()+"=="+(getView().resultOne!=null?"dasdas":"null"));
                                // resultOne takes priority: when it is non-null, resultMany is
                                // never updated. An empty list updates neither, and errors or
                                // failures are only logged.
                                if (getView().resultOne != null&&list.size()>0) {
                                getView().resultOne.setretetionData(list);

                                }else if (getView().resultMany != null&&list.size()>0) {

                                    getView().resultMany.setretetionData(list);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, String strMsg) {
                        JLog.e("doPostJSON onFailure:" + strMsg);
                    }
                });
    }

 /**
  * Fetches a retention notice and calls initRetention with mode 2 only when its id is non-empty.
  * Every error path only logs, so this call ends the chain.
  */
 public void retentionTips() {

        String postParams = JsonManager.beanToJson(new RequestBox()
                .setBoxtype(getView().boxBean.getBoxtype())
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.blindapp.example/manghe/user/getwanliutasknotice")
                .jsonParams(postParams + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);


                        try {

                            int err = response.optInt("err");
                            if (err == 0) {
                                // If jsonToBean returns null, the getId call throws into the
                                // catch, which only logs.
                                RetentionTaskBean data = JsonManager.jsonToBean(response.optString("ok"),RetentionTaskBean.class);
                                if(!TextUtils.isEmpty(data.getId()))
                                getView().initRetention(2,data);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, String strMsg) {
                        JLog.e("doPostJSON onFailure:" + strMsg);
                    }
                });
    }

    /**
     * Requests a retention reward first. A reward with a non-empty id goes to initRetention with
     * mode 1, and every other outcome falls back to retentionTips. Those outcomes are an empty id,
     * an err, a parse error and a transport failure.
     */
    public void retentionReward() {

        String postParams = JsonManager.beanToJson(new RequestBox()
                .setBoxtype(getView().boxBean.getBoxtype())
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.blindapp.example/manghe/user/getwanliutaskreward")
                .jsonParams(postParams + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);


                        try {

                            int err = response.optInt("err");
                            if (err == 0) {
                                RetentionTaskBean data = JsonManager.jsonToBean(response.optString("ok"),RetentionTaskBean.class);
                                if(TextUtils.isEmpty(data.getId())) {
                                    retentionTips();
                                }else{

                                    getView().initRetention(1,data);
                                }
                            }else{
                                retentionTips();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            retentionTips();
                        }
                    }

                    @Override
                    public void onFailure(int i, String strMsg) {
                        JLog.e("doPostJSON onFailure:" + strMsg);
                        retentionTips();
                    }
                });
    }
 }
