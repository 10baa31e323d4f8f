/*
 * Loads and changes the data behind PrivilegeActivity through a chain of JSON POST requests, each
 * sent with the current user's id. onRefresh starts two independent flows: requestBoxData feeds
 * the pull-to-refresh list, and requestZK_info loads the user's privilege, then calls
 * requestZK_box, which hands both results to the activity's initPrivilegeBoxAdapter. Claiming
 * (requestZK_ql) and payment (requestPayZfb, then the activity's payfor, then requestOrderZfb)
 * both end by calling requestZK_info again, so the header always redraws from fresh server state.
 * Payment state lives on the activity's zfb and flag_check_request2 fields, which the presenter
 * both reads and writes.
 */
package com.talvilia.box.blind.ui.function.hd.privilege;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.function.SplashActivity;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.json.api.RequestPay;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.PrivilegeBoxBean;
import com.talvilia.box.blind.ui.model.PrivilegeUserBean;
import com.talvilia.box.blind.ui.model.ZfbPayBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PrivilegeActivityPresenter extends BeamListActivityPresenter<PrivilegeActivity, MangHeBoxBean> implements RecyclerArrayAdapter.OnItemClickListener {

    //设置列表的点击事件
    @Override
    protected void onCreateView(PrivilegeActivity view) {
        super.onCreateView(view);
        // Registers this presenter as the click handler for the list rows so onItemClick below
        // receives the positions.
        PrivilegeActivityPresenter.this.getAdapter().setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(int position) {
        MangHeBoxBean data = getAdapter().getItem(position);
        BoxDetailsActivity.luanchActivity(getView(), 0,data);

    }

    @Override
    public void onRefresh() {
        // The two requests below run in parallel, so the list and the header can finish in either
        // order.
        super.onRefresh();
        requestBoxData(0);//获取数据
        requestZK_info(0);//获取数据
    }

    /**
     * 下拉刷新
     **/
    public void requestBoxData(int todo) {
        // Requests the box configuration for the "FLTQ" channel with xinren set to 1.
        String json_string = JsonManager.beanToJson(new RequestBox().setChannel("FLTQ").setXinren(1).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.service.example/manghe/notoken/getblindboxconf")
                .jsonParams(json_string + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            // The list sits under "conf"; an absent key is read as an empty JSON
                            // array, so the parse still yields a list.
                            String ok = response.optString("conf", "[]");
                            List<MangHeBoxBean> result = new ArrayList<>();
                            if (err == 0) {
                                result = JsonManager.jsonToList(ok, MangHeBoxBean.class);
                                getRefreshSubscriber().onNext(result);
                            } else {
                                JUtils.ToastError(err);
                                // Even when err is non-zero an empty list is still pushed, so the
                                // refresh finishes and the list is cleared instead of waiting.
                                getRefreshSubscriber().onNext(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getRefreshSubscriber().onError(null);//这一句代码很重要，否则会一直转圈圈，加载不了
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                        getRefreshSubscriber().onError(null);//这一句代码很重要，否则会一直转圈圈，加载不了
                    }
                });
    }

    /**
     * 领取折扣
     * **/
    public void requestZK_ql(int todo) {
        // The progress dialog is made non-cancellable so the user cannot tap again while the claim
        // is in flight; both callbacks dismiss it.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));//显示进度条
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String json_string = JsonManager.beanToJson(new RequestBox().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.service.example/manghe/user/rewardzhoukablindbox")
                .jsonParams(json_string + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            String ok = response.optString("ok", "");
                            // A successful claim reloads the privilege info, which redraws the
                            // button through requestZK_box and initPrivilegeBoxAdapter.
                            if (err == 0) {
                                //请求盲盒折扣数据
                                requestZK_info(1);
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
     * 获取用户盲盒折扣情况
     **/
    public void requestZK_info(int todo) {
        String json_string = JsonManager.beanToJson(new RequestBox().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.service.example/manghe/user/getzhoukainfo")
                .jsonParams(json_string + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            // The privilege object sits under "ok" and defaults to an empty object
                            // when absent, while price and nowt are read from the top level of the
                            // response, defaulting to 0.
                            String ok = response.optString("ok", "{}");
                            long price = response.optLong("price", 0);
                            long nowt = response.optLong("nowt", 0);
                            if (err == 0) {
                                //请求盲盒折扣数据
                                PrivilegeUserBean bean = JsonManager.jsonToBean(ok, PrivilegeUserBean.class);
                                // The top-level price is copied onto the bean because the activity
                                // reads the price only from that bean, both for display and to
                                // decide whether the button does anything.
                                bean.set_price(price);
                                // The box list is fetched only after the info succeeds, and it
                                // carries the bean and server time along so the activity gets
                                // everything in one call; if this request fails, the header is not
                                // updated.
                                requestZK_box(0, bean, nowt);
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


    /**
     * 获取用户周卡盲盒列表
     **/
    public void requestZK_box(int todo, PrivilegeUserBean ubdata, long nowt) {
        String json_string = JsonManager.beanToJson(new RequestBox().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.service.example/manghe/user/getzhoukablindbox")
                .jsonParams(json_string + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            List<PrivilegeBoxBean> data = new ArrayList<>();
                            String ok = response.optString("ok", "[]");
                            // A missing daynum becomes -1, which fails the activity's daynum>0
                            // check, so the button is never shown as claimable in that case.
                            int daynum = response.optInt("daynum", -1);
                            if (err == 0) {
                                // Both the box list and daynum go to initPrivilegeBoxAdapter,
                                // which shows the list size and marks entry daynum-1.
                                data = JsonManager.jsonToList(ok, PrivilegeBoxBean.class);
                                getView().initPrivilegeBoxAdapter(ubdata, data, nowt, daynum);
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
    /**
     * 支付宝支付——第一步——创建订单号
     **/
    public void requestPayZfb(int paytype) {
        // The progress dialog is made non-cancellable so a second order cannot be started while
        // this one is being created.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));//显示进度条
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // paytype comes from the pay dialog's choice as mapped in the activity; the payfrom and
        // style values are sent as they stand.
        String json_string = JsonManager.beanToJson(
                new RequestPay().setUid(UserDataManager.newInstance().getUserInfo().getId())
                        .setChannel(BaseApplication.getInstance().getChannelName())
                        .setThirdpay(paytype)
                        .setPayfrom(2).setStyle(104));
        JLog.e(json_string);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.service.example/manghe/user/zfbaddorder2")
                .jsonParams(json_string + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                LhjUtlis.setOpenInstallPoint("6", 1);
                                getView().zfb=JsonManager.jsonToBean(response.toString(),
                                        ZfbPayBean.class);
                                // The ok field of the created order is the string passed to payfor
                                // and on to AlipayUtil.
                                getView().payfor(getView().zfb.getOk());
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
                        // A failed order request is passed to JUtils.toLogin with its status code
                        // instead of showing the plain error toast used by the other requests.
                        JUtils.toLogin(getView(), statusCode,2);
                    }
                });
    }
    /**
     * 查询订单支付结果
     **/
    public void requestOrderZfb(ZfbPayBean zfb, int isshow) {
        // flag_check_request2 blocks a second check while one is in flight; it is set before the
        // request and cleared in both callbacks.
        if(getView().flag_check_request2){
            return ;
        }
        // Returns early, before the flag is set, when SplashActivity.isDestroy reports the view as
        // destroyed.
        if( SplashActivity.isDestroy(getView())){
            return ;
        }
        getView().flag_check_request2=true;
        // An isshow of 1 means a blocking progress dialog is shown and an error toast appears when
        // err is non-zero; any other value checks quietly.
        if(isshow==1){
            getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));//显示进度条
            ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
            ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // The check sends the server's deal number together with the order string that was given
        // to AlipayUtil.
        String json_string = JsonManager.beanToJson(new RequestPay().setDealno(zfb.getDealno()).setZfbdealno(zfb.getOk()));
        JLog.e(isshow+"\n"+json_string);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.service.example/manghe/user/zfbcheckorder")
                .jsonParams(json_string + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().flag_check_request2=false;
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            int ok2 = response.optInt("ok2", 0);
                            int shoudan = response.optInt("shoudan", 0);
                            // ok2, shoudan and money each trigger a separate
                            // LhjUtlis.setOpenInstallPoint call only when positive; money is also
                            // passed along as the amount.
                            int money = response.optInt("money", 0);// 首单返现多少钱
                            if (err == 0) {
                                JUtils.Toast("购买成功");
                                // Example: a response with ok2 1, shoudan 0 and money 3 records
                                // points "5" and "8" (with 3) but not "7".
                                if (ok2 > 0) {
                                    LhjUtlis.setOpenInstallPoint("5", 1);
                                }
                                if (shoudan > 0) {
                                    LhjUtlis.setOpenInstallPoint("7", 1);
                                }
                                if (money > 0) {
                                    LhjUtlis.setOpenInstallPoint("8", money);
                                }
                                getView().zfb=null;
                                //请求盲盒折扣数据
                                requestZK_info(2);
                            } else {
                                if(isshow==1){
                                    JUtils.ToastError(err);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().flag_check_request2=false;
                        JUtils.ToastError(statusCode);
                        // The dialog is dismissed here even when the check ran with isshow 0.
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }
}
