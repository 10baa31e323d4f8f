/*
 * Loads the user's record list from the server and turns a row tap into either a payment lookup or
 * a goods-details lookup. onRefresh and onLoadMore post to the same record endpoint. Both reuse
 * the requestIntegral field and pass results to the base class's refresh or load-more subscriber.
 * Taps on rows with a positive gid go to requestPayInfo when state is 1 and to
 * requestIntegralDetails otherwise. requestPayInfo stores a ZfbPayBean on the view and calls its
 * payfor, while requestOrderZfb checks a zfb order's result and calls onRefresh on success, so the
 * list is reloaded.
 */
package com.talvilia.box.blind.ui.function.hd.general;

import android.text.TextUtils;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.function.integral.details.IntegralDetailsActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestIntegral;
import com.talvilia.box.blind.ui.json.api.RequestPay;
import com.talvilia.box.blind.ui.model.GeneralRecordBean;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.model.ZfbPayBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：限时百货记录
 */

public class GeneralRecordActivityPresenter extends BeamListActivityPresenter<GeneralRecordActivity, GeneralRecordBean> implements RecyclerArrayAdapter.OnItemClickListener {


    /**
     * Request bean shared by requestData and onLoadMore; each sets uid and page p on it right
     * before serializing, so those two fields never carry over from the previous call.
     */
    RequestIntegral requestIntegral = new RequestIntegral();

    @Override
    protected void onCreateView(GeneralRecordActivity view) {
        super.onCreateView(view);

        // Routes every row tap to onItemClick below.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        GeneralRecordBean bean = getAdapter().getItem(position);
        // Rows with gid 0 or below are ignored. A state 1 row opens the payment lookup and any
        // other state opens the goods details; for example, gid 12 with state 2 leads to
        // requestIntegralDetails(12).
        if (bean.getGid() > 0) {
            if (bean.getState() == 1) {
                requestPayInfo(bean);
            } else {
                requestIntegralDetails(bean.getGid());
            }
        }
    }

    // 查询支付订单
    public void requestPayInfo(@NotNull GeneralRecordBean bean) {
        // Shows a blocking progress dialog. The casts require the view's expansion to be a
        // DefaultViewExpansionDelegate, or they throw ClassCastException. The two setters stop
        // back presses and outside touches from closing the dialog while the request runs.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        // The query is keyed by the record's dealno and the current user's id; that user's access
        // token goes in the Authorization header.
        String requestjson = JsonManager.beanToJson(new RequestPay()
                .setDealid(bean.getDealno())
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(requestjson);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop-host.example/manghe/user/getunpaydeal")
                .jsonParams(requestjson)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Dismissed before parsing, so every branch below, the catch included,
                        // leaves the dialog closed.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int errCode = response.optInt("err");
                            if (errCode != 0) {
                                JUtils.ToastError(errCode);
                            } else {
                                JSONObject oks = response.optJSONObject("ok");
                                if (oks != null) {
                                    // Success needs an ok object holding a Zhifu array of at least
                                    // two entries: index 0 is the zfb payload and index 1 the deal
                                    // number. The numbered toasts mark which check failed: 3 for
                                    // no ok object, 2 for a missing or too-short array, and 1 for
                                    // an empty entry.
                                    JSONArray jsonArray = oks.optJSONArray("Zhifu");
                                    if (jsonArray != null && jsonArray.length() > 1) {
                                        String zfb = jsonArray.optString(0, "");
                                        String dealno = jsonArray.optString(1, "");
                                        if (!TextUtils.isEmpty(zfb) && !TextUtils.isEmpty(dealno)) {
                                            // Kept on the view's zfb field so the deal number
                                            // stays available after this call. Count 1, tick id 0
                                            // and style 101 are fixed for this path, and only the
                                            // payload string is handed to payfor.
                                            getView().zfb = new ZfbPayBean().setOk(zfb).setDealno(dealno);

                                            getView().zfb.setBuyCount(1).setBuyTickid(0).setBuyStyle(101);
                                            getView().payfor(getView().zfb.getOk());
                                        } else {
                                            JUtils.Toast("查询支付失订单失败1");
                                        }
                                    } else {
                                        JUtils.Toast("查询支付失订单失败2");
                                    }
                                } else {
                                    JUtils.Toast("查询支付失订单失败3");
                                }
                            }
                        } catch (Exception exception) {
                            // Any exception thrown while parsing or while calling into the view
                            // lands here and is shown as the generic JSON error.
                            exception.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On a transport or HTTP failure the dialog is closed and the status code
                        // picks the toast.
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    //查询支付宝订单结果
    public void requestOrderZfb(ZfbPayBean bean, int type) {
        // Only type 1 shows the dialog and toasts server error codes. Other types stay silent on
        // an err value, but still toast when the request fails or parsing throws, and
        // dismissProgressDialog runs for every type.
        if (type == 1) {
            getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
            ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
            ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        }


        // Identifies the order by the bean's deal number together with the zfb payload held in its
        // ok field.
        String requestjson = JsonManager.beanToJson(new RequestPay().setDealno(bean.getDealno()).setZfbdealno(bean.getOk()));
        JLog.e(type + "\n" + requestjson);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop-host.example/manghe/user/zfbcheckorder")
                .jsonParams(requestjson)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int errCode = response.optInt("err");
                            // ok2, shoudan and money default to 0 when absent, so a missing key
                            // reports nothing.
                            int ok2 = response.optInt("ok2", 0);
                            int shoudan = response.optInt("shoudan", 0);
                            int money = response.optInt("money", 0);
                            if (errCode != 0) {
                                if (type == 1) {
                                    JUtils.ToastError(errCode);
                                }
                            } else {
                                // Each positive value reports its own point through
                                // setOpenInstallPoint. money passes its own amount and the other
                                // two always pass 1; for example, money 300 reports point 8 with
                                // 300.
                                if (ok2 > 0) {

                                    LhjUtlis.setOpenInstallPoint("5", 1);
                                }
                                if (shoudan > 0) {

                                    LhjUtlis.setOpenInstallPoint("7", 1);
                                }
                                if (money > 0) {

                                    LhjUtlis.setOpenInstallPoint("8", money);
                                }

                                // After a successful check the list is reloaded from page 0, so a
                                // changed record state appears.
                                onRefresh();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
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

    //查询积分详情
    public void requestIntegralDetails(int gid) {

        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        // Unlike the other requests, this one sends no Authorization header, and the body carries
        // only the goods id.
        String requestjson = JsonManager.beanToJson(new RequestIntegral().setId(gid));
        JLog.e(requestjson);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop-host.example/manghe/notoken/clickgoodsdetail")
                .jsonParams(requestjson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int errCode = response.optInt("err");
                            // goods is read as a string before the error check. It is parsed into
                            // an IntegralBean only when err is 0 and is then opened in
                            // IntegralDetailsActivity with the argument 1.
                            String jsonArray = response.optString("goods");
                            if (errCode == 0) {
                                IntegralBean data = JsonManager.jsonToBean(jsonArray, IntegralBean.class);
                                IntegralDetailsActivity.luanchActivity(getView(), data, 1);
                            } else {
                                JUtils.ToastError(errCode);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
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


    @Override
    public void onRefresh() {
        // Runs the base implementation first, then requestData fetches page 0 and feeds the
        // refresh subscriber; no progress dialog is shown for list loads.
        super.onRefresh();
        requestData();
    }


    /**
     * 请求记录列表
     */
    public void requestData() {

        // A refresh always sends page 0, with uid read from the current user each time.
        String requestjson = JsonManager.beanToJson(requestIntegral.setP(0).setUid(UserDataManager.newInstance().getUserInfo().getId()));

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop-host.example/manghe/user/getxianshibaihuorecord")
                .jsonParams(requestjson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int errCode = response.optInt("err");
                            if (errCode == 0) {
                                // A missing ok key falls back to the JSON text "[]" instead of an
                                // absent value.
                                String jsonArray = response.optString("ok", "[]");
                                List<GeneralRecordBean> data = JsonManager.jsonToList(jsonArray, GeneralRecordBean.class);
                                getRefreshSubscriber().onNext(data);
                            } else {
                                // Both server errors and parse failures end the refresh with
                                // onError(null) after a toast.
                                JUtils.ToastError(errCode);
                                getRefreshSubscriber().onError(null);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Transport failures pass the status code to JUtils.toLogin with the
                        // argument 2 before failing the refresh.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        // The page index sent is getCurPage() - 1; if getCurPage() returns 3, the request asks for
        // p = 2.
        String requestjson = JsonManager.beanToJson(requestIntegral.setUid(UserDataManager.newInstance().getUserInfo().getId()).setP(getCurPage() - 1));
        JLog.e(requestjson);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop-host.example/manghe/user/getxianshibaihuorecord")
                .jsonParams(requestjson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int errCode = response.optInt("err");
                            if (errCode == 0) {
                                String jsonArray = response.optString("ok", "[]");
                                List<GeneralRecordBean> data = JsonManager.jsonToList(jsonArray, GeneralRecordBean.class);
                                getMoreSubscriber().onNext(data);
                            } else {
                                // Unlike refresh, a server error or parse failure here delivers an
                                // empty page through onNext rather than an error; only a transport
                                // failure calls onError.
                                JUtils.ToastError(errCode);
                                getMoreSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getMoreSubscriber().onNext(new ArrayList<>());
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
