/*
 * Drives the network calls of the payment confirmation screen and writes each result back into
 * fields of the view. It creates a payment order, checks that order with the server, and loads the
 * user's tickets. requestPayZfb posts the order, stores the parsed ZfbPayBean in the view's zfb
 * field with the purchase details attached, and passes its ok value to the view's payfor.
 * requestOrderZfb later sends the deal number and that ok value back. On err 0 it calls
 * buySuccess, which broadcasts the purchase over RxBus and finishes the screen. Each request sends
 * the stored user's access token as the Authorization header and is tagged with this presenter.
 */
package com.talvilia.box.blind.ui.function.home.details;

import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestCoupon;
import com.talvilia.box.blind.ui.json.api.RequestPay;
import com.talvilia.box.blind.ui.model.CouponBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.ZfbPayBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class BoxPayConfirmActivityPresenter extends Presenter<BoxPayConfirmActivity> {


    /**
     * 支付成功 再返回数据
     */
    public void buySuccess(int payFor, int buyStyle, int buyCount) {     // EVENT_BOX_BUY_SUCCESS
        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_BOX_BUY_SUCCESS").setCode(buyStyle).setCode2(buyCount).setCode3(getView().todo).setData(getView().mangHeBoxBean));
        // requestOrderZfb passes payFor 2, so the stored order in zfb is dropped once the check
        // has confirmed it.
        if (payFor == 2) {
            getView().zfb = null;
        }
        getView().finish();
    }



    /**
     * With falg 1 the check shows a non-cancelable progress dialog and toasts server errors; any
     * other value checks without a dialog and without error toasts for a non-zero err.
     */
    public void requestOrderZfb(ZfbPayBean zfb, int falg) {          // 轮询查询支付宝订单
        // Set before the request so the view can tell that a check is in flight; the success,
        // error, catch and failure paths below each set it back to false.
        getView().flag_check_request2 = true;
        if (falg == 1) {
            getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
            ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
            ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        }

        // The check sends the deal number plus the ok value returned when the order was created,
        // so zfb must come from a successful requestPayZfb.
        RequestPay requestPay = new RequestPay().setDealno(zfb.getDealno()).setZfbdealno(zfb.getOk());

        String jsonStr = JsonManager.beanToJson(requestPay);
        JLog.e(falg + "\n" + jsonStr);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/zfbcheckorder")
                .jsonParams(jsonStr)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            // optInt with no default gives 0 when "err" is missing, so such a
                            // response is treated as success.
                            int err = response.optInt("err");
                            // These keys default to 0 when absent, which skips the matching report
                            // below.
                            int shouchong = response.optInt("ok2", 0);
                            int shoudan = response.optInt("shoudan", 0);
                            int money = response.optInt("money", 0);
                            if (err != 0) {
                                getView().flag_check_request2 = false;
                                if (falg == 1) {
                                    JUtils.ToastError(err);
                                }
                            } else {
                                // Each positive value reports its point once; money is passed on
                                // as the amount. For example, money 30 reports point "8" with 30,
                                // and money 0 reports nothing.
                                if (shouchong > 0) {
                                    LhjUtlis.setOpenInstallPoint("5", 1);
                                }
                                if (shoudan > 0) {
                                    LhjUtlis.setOpenInstallPoint("7", 1);
                                }
                                if (money > 0) {
                                    LhjUtlis.setOpenInstallPoint("8", money);
                                }
                                getView().flag_check_request2 = false;
                                // The buy style and count attached to zfb when the order was
                                // created are the values the success event carries.
                                buySuccess(2, zfb.getBuyStyle(), zfb.getBuyCount());
                            }
                        } catch (Exception e) {
                            // A parse or callback exception clears the pending flag and shows the
                            // generic JSON error toast, even when falg is not 1.
                            e.printStackTrace();
                            getView().flag_check_request2 = false;
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // A network failure clears the flag and toasts the HTTP status code
                        // whatever falg is.
                        getView().flag_check_request2 = false;
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    /**
     * The screen is blocked by a non-cancelable progress dialog until a callback dismisses it.
     * thirdpay, buyCoun and tickid go straight into the request body.
     */
    public void requestPayZfb(int thirdpay, int buyStyle, @NotNull MangHeBoxBean boxBean, int buyCoun, int tickid) {
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        boolean isBoxHot = buyStyle == 4;
        boolean isPted = buyStyle == 7;
        // buyStyle selects the pintuan value: 4 sends "newp", 7 sends the pid of boxBean's collage
        // bean, and any other value sends an empty string. So getCollageBean must be non-null
        // whenever buyStyle is 7.
        RequestPay requestPay = new RequestPay().setPintuan(isBoxHot ? "newp" : isPted ? boxBean.getCollageBean().getPid() : "")
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setThirdpay(thirdpay)
                .setChannel(BaseApplication.getInstance().getChannelName())
                .setBoxtype(boxBean.getBoxtype())
                .setCount(buyCoun)
                .setPayfrom(2)
                .setStyle(102)
                .setTickid(tickid);
        String jsonStr = JsonManager.beanToJson(requestPay);
        JLog.e(jsonStr);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/zfbaddorder3")
                .jsonParams(jsonStr)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {
                                JUtils.ToastError(err);
                            } else {
                                // A tickid above 0 means a ticket was used, so an "EVENT_HOME_BOX"
                                // event is posted for its subscribers.
                                if (tickid > 0) {
                                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_HOME_BOX"));
                                }
                                LhjUtlis.setOpenInstallPoint("6", 1);
                                // The whole response is parsed into the view's zfb. The purchase
                                // details are then attached so that requestOrderZfb and buySuccess
                                // can read them back later.
                                getView().zfb = JsonManager.jsonToBean(response.toString(), ZfbPayBean.class);
                                getView().zfb.setBoxBean(boxBean).setBuyCount(buyCoun).setBuyTickid(tickid).setBuyStyle(buyStyle);
                                // payfor receives the ok value, the same value requestOrderZfb
                                // later sends as zfbdealno.
                                getView().payfor(getView().zfb.getOk());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If parsing fails, zfb may already be replaced or partly set up, and
                            // payfor is not called.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        // A network failure shows the HTTP status code and leaves zfb unchanged.
                        JUtils.ToastError(statusCode);
                    }
                });
    }


    /**
     * Requests the user's tickets with propid 2. Only a response with err 0 changes the view;
     * failures and parse errors pass silently, with no toast.
     */
    public void requestCoupon() {
        RequestCoupon requestCoupon = new RequestCoupon().setPropid(2).setUid(UserDataManager.newInstance().getUserInfo().getId());
        String jsonStr = JsonManager.beanToJson(requestCoupon);
        JLog.e(jsonStr);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/user/getmygoodsticket")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(jsonStr + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // A missing "ticket" key falls back to "[]", which yields an empty
                                // list instead of an error.
                                List<CouponBean> beanList = JsonManager.jsonToList(response.optString("ticket", "[]"), CouponBean.class);
                                getView().couponBeanList = beanList;
                                // The list is replaced first, so couponsize, called with the
                                // view's current num, sees the new tickets.
                                getView().couponsize(getView().num);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }
}
