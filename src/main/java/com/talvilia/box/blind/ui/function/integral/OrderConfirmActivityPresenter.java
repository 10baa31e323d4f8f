package com.talvilia.box.blind.ui.function.integral;

import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.function.SplashActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestCabinet;
import com.talvilia.box.blind.ui.json.api.RequestIntegral;
import com.talvilia.box.blind.ui.json.api.RequestPay;
import com.talvilia.box.blind.ui.json.api.RequsetAddress;
import com.talvilia.box.blind.ui.model.AddressBean;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.ZfbPayBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds no fields of its own; all shared state lives on the OrderConfirmActivity returned by
 * getView(), so callbacks read whatever the view holds when the response arrives.
 */
public class OrderConfirmActivityPresenter extends Presenter<OrderConfirmActivity> {

    /**
     * Loads one address by id and also sends the purchase count, so the server can answer for the
     * current quantity; changetype is passed to the view's changgeCount to get that count.
     */
    public void requestDataAddressById(int id, final int changetype) {
        if (changetype == 0) {
            // Only changetype 0 shows a blocking dialog; other change types reload quietly, but
            // both callbacks still call dismissProgressDialog.
            getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
            ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
            ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // The uid is read from the logged-in user, so getUserInfo() must be non-null here and in
        // every other request below.
        RequsetAddress request = new RequsetAddress();
        request.setAddrid(id)
                .setUid(UserDataManager.newInstance().getUserInfo().getId());

        //合并订单
        if (getView().todo == 2 && getView().ordernos != null && getView().ordernos.size() > 0) {
            // Collects order numbers in list order; for example, three merged entries give a
            // three-element array sent with style 1.
            String[] orders = new String[getView().ordernos.size()];
            for (int i = 0; i < getView().ordernos.size(); i++) {
                orders[i] = getView().ordernos.get(i).getOrderno();
            }
            request.setStyle(1)
                    .setCount(getView().changgeCount(changetype))
                    .setOrdernos(orders);
        } else {
            //兑换
            request.setStyle(2)
                    .setGid(getView().integralBean != null ? getView().integralBean.getId() : 0)
                    .setRealcount(getView().changgeCount(changetype))
                    .setCount(getView().integralBean != null && getView().integralBean.getGoodstype() == 100 ? 1 : getView().changgeCount(changetype));//goodstype 100 数量固定为1
        }
        // The serialized request is also logged so the exact payload can be compared with the
        // server reply.
        String data = JsonManager.beanToJson(request);
        JLog.e(data);
        // The token goes in the Authorization header, and tag(this) groups the call under this
        // presenter in the OkHttp client.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mystery-store.example/manghe/user/getmyaddressbyid")
                .jsonParams(data + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The dialog is closed before parsing, so it goes away even when the body
                        // is bad or reports an error.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            // optInt gives 0 when "err" is absent, so a reply without that key is
                            // treated as success.
                            int err = response.optInt("err");
                            if (err != 0) {//返回错误码
                                JUtils.ToastError(err);
                            } else {
                                // getString throws if "addr" is missing; the catch below then
                                // shows the JSON error toast instead of crashing.
                                AddressBean addressBean = JsonManager.jsonToBean(response.getString("addr"), AddressBean.class);
                                // A null bean or an id of 0 or less leaves the previous
                                // addressBean in place, so the screen keeps its old address.
                                if (addressBean != null && addressBean.getId() > 0) {
                                    // Stored on the view so the exchange, shipment and payment
                                    // requests can later send this address id.
                                    getView().addressBean = addressBean;
                                    //重新赋值购买次数给界面
                                    if (getView().integralBean != null) {
                                        // Writes the count recomputed for this changetype back
                                        // onto the item so the screen shows the same quantity the
                                        // server was given.
                                        getView().integralBean.set_buyCount(getView().changgeCount(changetype));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                        // Reached after every success path, including server errors and parse
                        // failures, so the view refreshes each time a reply arrives.
                        getView().changeAddressData("addr_onSuccess");
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        // Gives the view a different tag so it can tell a network failure from a
                        // reply.
                        getView().changeAddressData("addr_onFailure");
                        //判断是否需要重新登录
                        JUtils.toLogin(getView(), statusCode, 2);
                    }
                });
    }

    /**
     * 请求积分兑换
     */
    public void requestDataExchange(int id, String desc, int uCouponId) {
        // Places an exchange order for integralBean; addressBean and integralBean are dereferenced
        // directly, so both must be set before the call.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The coupon id travels as tickid and the free text as txt; the item id comes from
        // integralBean, not from the id argument.
        String data1 = JsonManager.beanToJson(new RequestIntegral()
                .setAddressid(getView().addressBean.getId())
                .setId(getView().integralBean.getId())
                .setTxt(desc)
                .setTickid(uCouponId)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mystery-store.example/manghe/user/exchangegoods")
                .jsonParams(data1 + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {//返回错误码
                                JUtils.ToastError(err);
                            } else {
                                // The close event lets other screens that subscribe to the bus
                                // react to the finished exchange before this one closes.
                                RxBus.getDefault().post(new EventBusEntity<Object>().setMsg("EVENT_INTEGRAL_CLOSE"));
                                JUtils.Toast("兑换成功");
                                // The activity is finished only on success; on an error code it
                                // stays open so the user can retry.
                                getView().finish();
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
                        //判断是否需要重新登录
                        JUtils.toLogin(getView(), statusCode, 2);
                    }
                });
    }

    /**
     * 魔盒发货接口
     */
    public void requestDataCabinet(String desc, List<CabinetBean> list) {
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // Builds the shipment list from the given beans; an empty list sends an empty array, and
        // the server decides what that means.
        String[] orders = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            orders[i] = list.get(i).getOrderno();
        }
        // Needs a loaded addressBean, since its id is read without a null check.
        String data = JsonManager.beanToJson(new RequestCabinet()
                .setAddressid(getView().addressBean.getId())
                .setOrdernos(orders)
                .setTxt(desc)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mystery-store.example/manghe/user/blindboxshipments")
                .jsonParams(data + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {//返回错误码
                                JUtils.ToastError(err);
                            } else {
                                //刷新魔盒列表
                                RxBus.getDefault().post(new EventBusEntity<Object>().setMsg("EVENT_GENGXIN_CABINET"));
                                JUtils.Toast("发货成功");
                                getView().finish();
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
                        //判断是否需要重新登录
                        JUtils.toLogin(getView(), statusCode, 2);
                    }
                });
    }

    /**
     * 充值支付宝支付
     */
    public void requestPayZfb(int type, int uCouponId, String order, boolean isreset) {
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        RequestPay requsetPay = new RequestPay()
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setAddressid(getView().addressBean.getId())
                .setId(getView().integralBean != null ? getView().integralBean.getId() : 0)
                .setTxt(order)
                .setChannel(BaseApplication.getInstance().getChannelName())
                .setThirdpay(type)
                .setTickid(uCouponId)
                .setXingyunxingid(getView().integralBean != null ? getView().integralBean.get_xyxId() : "")
                .setUseyoufei(1)
                .setYfstyle(getView().todo != 2 ? 2 : 1)
                .setBoxtype(getView().integralBean != null ? getView().integralBean.getId() : 0)
                .setPayfrom(2)
                .setStyle(isreset ? 105 : 101)
                .setTickid(uCouponId);
        //合并订单
        if (getView().ordernos != null && getView().ordernos.size() > 0) {
            String[] orders = new String[getView().ordernos.size()];
            for (int i = 0; i < getView().ordernos.size(); i++) {
                orders[i] = getView().ordernos.get(i).getOrderno();
            }
            requsetPay.setHeguis(orders)
                    .setCount(getView().ordernos.size());//合并订单数量
        } else {
            // Without merged orders the count comes from changgeCount(0), the same quantity the
            // address request uses for changetype 0.
            requsetPay.setCount(getView().changgeCount(0));
        }
        String data1 = JsonManager.beanToJson(requsetPay);
        JLog.e(data1);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mystery-store.example/manghe/user/zfbaddorder3")
                .jsonParams(data1)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {//返回错误码
                                JUtils.ToastError(err);
                            } else {
                                //openinstall打点 调起支付宝
                                LhjUtlis.setOpenInstallPoint("6", 1);

                                // The whole reply is mapped into the bean and kept on the view,
                                // because requestOrderZfb later sends its dealno and ok values to
                                // check the result.
                                getView().zfb = JsonManager.jsonToBean(response.toString(), ZfbPayBean.class);
                                // getOk() is handed to the view to start the payment; a reply
                                // without a usable "ok" gives payfor whatever the bean holds.
                                getView().payfor(getView().zfb.getOk());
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
                        //判断是否需要重新登录
                        JUtils.toLogin(getView(), statusCode, 2);
                    }
                });
    }

    /**
     * 查询订单状态接口
     */
    public void requestOrderZfb(ZfbPayBean orderSn, final int type) {
        // The flag blocks a second status check while one is in flight, and a destroyed activity
        // skips the check entirely.
        if (!getView().flag_check_request2 && !SplashActivity.isDestroy(getView())) {
            // Set before sending and cleared in both callbacks, so a lost reply would still end in
            // onFailure and release the guard.
            getView().flag_check_request2 = true;
            // Only types 1 and 3 close the postage dialog and show progress; other types check in
            // the background.
            if (type == 1 || type == 3) {
                getView().youfeiClose();//取消邮费选择dialog
                getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
                ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
                ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
            }
            // The request pairs the server order number (dealno) with the payment result string
            // (ok) kept from requestPayZfb.
            String data = JsonManager.beanToJson(new RequestPay()
                    .setDealno(orderSn.getDealno())
                    .setZfbdealno(orderSn.getOk()));
            JLog.e(data);
            BaseApplication.getInstance().getMyOkHttp().post()
                    .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                    .url("https://api.mystery-store.example/manghe/user/zfbcheckorder")
                    .jsonParams(data)
                    .tag(this)
                    .enqueue(new JsonResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            JLog.e("doPostJSON onSuccess JSONObject:" + response);
                            getView().flag_check_request2 = false;
                            getView().getExpansion().dismissProgressDialog();
                            try {
                                int err = response.optInt("err");
                                // ok2, shoudan and money default to 0 when missing, so absent keys
                                // record no tracking point.
                                int ok2 = response.optInt("ok2", 0);
                                int shoudan = response.optInt("shoudan", 0);
                                int money = response.optInt("money", 0);
                                if (err != 0) {//返回错误码
                                    if (type == 1) {
                                        JUtils.ToastError(err);
                                    } else if (type == 3) {
                                        // The retry uses pay_type 1 to pick 5, otherwise 7, sends
                                        // coupon 0 and isreset true, so the new order goes out
                                        // with style 105.
                                        if (getView().todo == 1 || getView().todo == 2) {
                                            //重新创建订单
                                            requestPayZfb(getView().pay_type == 1 ? 5 : 7, 0, "", true);
                                        }
                                    }
                                } else {
                                    // Each positive flag records its own tracking point; money is
                                    // passed as the amount of the money point.
                                    if (ok2 > 0) {
                                        LhjUtlis.setOpenInstallPoint("5", 1);
                                    }
                                    if (shoudan > 0) {
                                        //首单首充
                                        LhjUtlis.setOpenInstallPoint("7", 1);
                                    }
                                    if (money > 0) {
                                        //充值或购买*元
                                        LhjUtlis.setOpenInstallPoint("8", money);
                                    }

                                    RxBus.getDefault().post(new EventBusEntity<Object>().setMsg("EVENT_INTEGRAL_CLOSE").setCode(getView().todo));
                                    // Clearing zfb drops the finished payment so it is not checked
                                    // again.
                                    getView().zfb = null;
                                    if (getView().todo == 1 || getView().todo == 2) {
                                        getView().fahuo();
                                    } else {
                                        JUtils.Toast("购买成功");
                                        getView().finish();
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
                            // The guard is released on failure too, so a later check can run after
                            // a network error.
                            getView().flag_check_request2 = false;
                            getView().getExpansion().dismissProgressDialog();
                            //判断是否需要重新登录
                            JUtils.toLogin(getView(), statusCode, 2);
                        }
                    });
        }
    }
}
