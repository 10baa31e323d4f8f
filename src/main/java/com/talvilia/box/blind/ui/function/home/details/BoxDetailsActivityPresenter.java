/*
 * Drives the box-details screen by sending asynchronous JSON POST requests through the
 * application's shared OkHttp wrapper and writing each decoded reply straight back into fields and
 * methods of the attached BoxDetailsActivity. The state they share is the view's mangHeBoxBean:
 * most requests read its boxtype, requestData replaces the whole bean, and requestBoxCount and the
 * paid open update its count. Some callbacks start further requests: jinliResult always calls
 * jinliDetails on success, and calls redrawcard when the coupon's style1 is 3, while every
 * successful requestBoxCount reply ends with redrawcard. The three methods that show a
 * non-cancelable progress dialog dismiss it on both the success and the failure callback. Every
 * request is tagged with this presenter instance.
 */
package com.talvilia.box.blind.ui.function.home.details;

import android.text.TextUtils;
import android.view.View;

import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.model.BeHinBean;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.CouponBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.JinLiBean;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.PmdBean;
import com.talvilia.box.blind.ui.model.PumpBean;
import com.talvilia.box.blind.ui.model.RetentionTaskBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * getView() returns the bound BoxDetailsActivity, and every callback below reaches into its public
 * fields and methods directly.
 */
@RequiresPresenter(BoxDetailsActivityPresenter.class)
public class BoxDetailsActivityPresenter extends Presenter<BoxDetailsActivity> {

    /**
     * Loads the full detail of the view's current box and sorts its goods into two lists. Reply
     * handling sets a load result on the view: 1 when everything was applied, 0 when the server
     * returned a non-zero err, and 2 when parsing or a view update threw or the request failed.
     * For example, goods ranked [3, 5 with isshowwin 1, 5 with isshowwin 0, 1] produce one
     * horizontal item, one banner item, and two items that are dropped.
     */
    public void requestData() {
        // The uid is sent only when the user is logged in and is an empty string otherwise,
        // because this request carries no Authorization header and must work for guests. p is
        // always sent as -1.
        RequestBox requestBox = new RequestBox()
                .setUid(UserDataManager.newInstance().getUserInfo().isLoginStatus() ? UserDataManager.newInstance().getUserInfo().getId() : "")
                .setChannel(BaseApplication.getInstance().getChannelName())
                .setBoxtype(getView().mangHeBoxBean.getBoxtype()).setP(-1);
        String json = JsonManager.beanToJson(requestBox);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mystery.example/manghe/notoken/blindboxdetail3")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                String boxdetail = response.optString("boxdetail");
                                // The key is read as "Off" with a capital O and defaults to 0 when
                                // absent; nowt also defaults to 0.
                                double off = response.optDouble("Off", 0);
                                int nowt = response.optInt("nowt", 0);
                                // A missing goods key defaults to "[]", so the loop below simply
                                // sees an empty list instead of failing.
                                String goods = response.optString("goods", "[]");
                                MangHeBoxBean bean = JsonManager.jsonToBean(boxdetail, MangHeBoxBean.class);
                                if (bean != null) {
                                    // The count is copied from the old bean before the
                                    // replacement, so the locally held box count survives the swap
                                    // to the freshly parsed bean.
                                    bean.setCount(getView().mangHeBoxBean.getCount());
                                    getView().mangHeBoxBean = bean;
                                    // off and nowt come from the top level of the reply rather
                                    // than from boxdetail, so they are set on the new bean after
                                    // parsing. If boxdetail fails to parse to a bean, the old
                                    // bean, its boxtype and its scbzimg stay in place.
                                    getView().mangHeBoxBean.setOff(off).set_nowt(nowt);
                                    getView().setBoxInfo();
                                }
                                List<MangHeBoxDetailsBean> mangHeBoxDetailsBeans = JsonManager.jsonToList(goods, MangHeBoxDetailsBean.class);
                                JLog.e(mangHeBoxDetailsBeans.size() + "");
                                ArrayList<MangHeBoxDetailsBean> dataList = new ArrayList<>();
                                ArrayList<MangHeBoxDetailsBean> winList = new ArrayList<>();
                                for (MangHeBoxDetailsBean b1 : mangHeBoxDetailsBeans) {
                                    // Ranks 3 and 4 go to the horizontal goods list. Rank 5 goes
                                    // to the banner only when isshowwin is 1, and it gets img2
                                    // from the box's scbzimg. Any other rank is ignored.
                                    if (b1.getRank() == 4 || b1.getRank() == 3) {
                                        dataList.add(b1);
                                    } else if (b1.getRank() == 5 && b1.getIsshowwin() == 1) {
                                        winList.add(b1.set_img2(getView().mangHeBoxBean.getScbzimg()));
                                    }
                                }
                                // The lists are pushed to the adapter and the banner, and rolling
                                // starts, before the load result is set to 1. An exception in any
                                // of these steps still lands in the catch and yields result 2.
                                getView().goodsAdapter.setHorizontalDataList(dataList);
                                getView().view_box_details_banner.refreshData(winList);
                                getView().view_box_details_rv.startRoll();
                                getView().setloadResult(1);
                                JLog.e(mangHeBoxDetailsBeans.size() + "===" + dataList.size());
                            } else {
                                JUtils.ToastError(err);
                                getView().setloadResult(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getView().setloadResult(2);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The HTTP status code is handed to JUtils.toLogin before the load is
                        // marked as failed.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getView().setloadResult(2);
                    }
                });

    }

    /** Opens the details of one goods of the box, as the box's banner does. */
    public void requestDetails(int boxtype, int id) {
        BaseApplication.getInstance().requestGoodsDetailsBox(getView(), boxtype, id, false);
    }

    /**
     * Fetches tip texts and shows the first one that applies to this box. Unlike requestData, it
     * sends the uid whatever the login state. A non-zero err leaves the tip view unchanged, and a
     * failure is only logged.
     */
    public void be_sure_to_hit() {
        String json = JsonManager.beanToJson(new RequestBox().setBoxtype(getView().mangHeBoxBean.getBoxtype()).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mystery.example/manghe/notoken/getbizhonginfo")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String ok = response.optString("ok", "[]");
                            if (err == 0) {
                                List<BeHinBean> list = JsonManager.jsonToList(ok, BeHinBean.class);
                                String sugTxt = "";
                                if (list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        BeHinBean beHinBean = list.get(i);
                                        // An entry qualifies only if its style is 0, its boxtype
                                        // equals the current box's, and open is greater than 0;
                                        // the first match wins. For example, [style 1; style 0
                                        // with a matching type and open 0; style 0 with a matching
                                        // type, open 2 and txt "A"] selects "A".
                                        if (beHinBean.getStyle() == 0 && beHinBean.getBoxtype() == getView().mangHeBoxBean.getBoxtype() && beHinBean.getOpen() > 0) {
                                            sugTxt = beHinBean.getTxt();
                                            break;
                                        }
                                    }
                                }
                                getView().box_details_tips_san.setText(sugTxt);
                                // When no entry matched, sugTxt stays empty and the tip view is
                                // hidden with GONE, so it takes no layout space.
                                getView().box_details_tips_san.setVisibility(TextUtils.isEmpty(sugTxt) ? View.GONE : View.VISIBLE);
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

    //获取爆金币时间
    public void jinliDetails() {
        // Guests are skipped because this request needs the user's access token in the
        // Authorization header.
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            return;
        }
        String json = JsonManager.beanToJson(new RequestBox().setBoxtype(getView().mangHeBoxBean.getBoxtype()).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mystery.example/manghe/user/getjinliinfo")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // Each read calls optJSONObject("ok") again. If the reply has no
                                // ok object, this throws a NullPointerException, which the catch
                                // swallows, leaving the view untouched.
                                String jinlido = response.optJSONObject("ok").optString("jinlido", "");
                                int nowt = response.optJSONObject("ok").optInt("nowt", 0);
                                int on = response.optJSONObject("ok").optInt("on", 0);
                                JinLiBean jinLiBean = JsonManager.jsonToBean(jinlido, JinLiBean.class);
                                // The remaining time is the bean's end value minus the server's
                                // nowt, both in the same server unit. For example, endt 1000 and
                                // nowt 940 give 60. The result is negative once the end has
                                // passed, and the view receives it unchanged.
                                int limit = jinLiBean.getEndt() - nowt;
                                getView().setJinliTime(jinLiBean, limit, on);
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

    //爆金币点击了
    public void jinliResult(int style) {
        // Shows a progress dialog that neither back nor an outside touch can cancel. The casts
        // require getExpansion() to return a DefaultViewExpansionDelegate; otherwise they throw a
        // ClassCastException before any request is sent.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String json = JsonManager.beanToJson(new RequestBox().setBoxtype(getView().mangHeBoxBean.getBoxtype()).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mystery.example/manghe/user/getjinliticket")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The dialog is dismissed and dialogJinLi.flag_request is cleared before
                        // the reply is parsed, and the failure callback does the same, so neither
                        // state outlives the request.
                        getView().getExpansion().dismissProgressDialog();
                        getView().dialogJinLi.flag_request = false;
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                String ok = response.optString("ok");
                                CouponBean couponBean = JsonManager.jsonToBean(ok, CouponBean.class);
                                // The caller's style is passed through unchanged together with the
                                // parsed coupon.
                                getView().dialogJinLi.setReward(style, couponBean);
                                // A coupon whose style1 is 3 also refreshes the redrawcard count.
                                // jinliDetails then always reloads the timing data shown by
                                // setJinliTime.
                                if (couponBean.getStyle1() == 3) {
                                    redrawcard();
                                }
                                jinliDetails();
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
                        getView().getExpansion().dismissProgressDialog();
                        getView().dialogJinLi.flag_request = false;
                        JUtils.ToastError(statusCode);
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }

    /**
     * Fetches the user's unopened boxes and syncs the current box's count from them.
     */
    public void requestBoxCount(int source) {
        String json = JsonManager.beanToJson(new RequestBox().setFlag(0).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mystery.example/manghe/user/getmyboxcount")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                String notusebox = response.optString("notusebox", "[]");
                                List<MangHeBoxBean> boxBeans = JsonManager.jsonToList(notusebox, MangHeBoxBean.class);
                                if (boxBeans.size() > 0) {
                                    // Every entry whose boxtype matches overwrites the count, so
                                    // if there are duplicates the last one wins. If no entry
                                    // matches, the count keeps its old value rather than being
                                    // zeroed.
                                    for (MangHeBoxBean b : boxBeans) {
                                        if (getView().mangHeBoxBean.getBoxtype() == b.getBoxtype()) {
                                            getView().mangHeBoxBean.setCount(b.getNotopencount());
                                        }
                                    }
                                    // The view is refreshed only when the list is non-empty, but
                                    // redrawcard runs after every reply with err 0.
                                    getView().setboxdata();
                                }
                                redrawcard();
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
     * Opens count boxes of the given type after showing a blocking progress dialog. It requires
     * the user's access token.
     */
    public void requestBoxfufei(@NotNull MangHeBoxBean mangHeBoxBean, int count) {
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String json = JsonManager.beanToJson(new RequestBox()
                .setCount(count)
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setBoxtype(mangHeBoxBean.getBoxtype()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mystery.example/manghe/user/openblindbox")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            String box = response.optString("box");
                            // This local count is the value from the reply, defaulting to 0, and
                            // it hides the method's count parameter. It is this value that is
                            // stored on the bean below.
                            int count = response.optInt("count", 0);
                            String lunbo = response.optString("lunbo", "[]");
                            if (err == 0) {
                                List<CabinetBean> cabinetBeans = JsonManager.jsonToList(box, CabinetBean.class);
                                List<MangHeBoxDetailsBean> lunboList = JsonManager.jsonToList(lunbo, MangHeBoxDetailsBean.class);
                                // The number of returned cabinets picks the result screen: two or
                                // more open the multi-box dialog, exactly one opens the single
                                // result with type 2, and none shows a toast. For example, opening
                                // 3 boxes and getting 3 cabinets back takes the multi-box path.
                                if (cabinetBeans.size() > 0) {
                                    mangHeBoxBean.setCount(count);
                                    getView().setboxdata();
                                    if (cabinetBeans.size() >= 2) {
                                        //多盒开启
                                        getView().initDialogMany(mangHeBoxBean, cabinetBeans, new ArrayList<>(lunboList.size() <= 0 ? getView().view_box_details_banner.getData() : lunboList));

                                    } else {//一盒开启
                                        getView().initResultBox(2, cabinetBeans.get(0), mangHeBoxBean, count, new ArrayList<>(lunboList.size() <= 0 ? getView().view_box_details_banner.getData() : lunboList));
                                    }
                                    // After a successful open, an EVENT_GENGXIN_CABINET message is
                                    // posted on the RxBus for any subscriber to react to.
                                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_GENGXIN_CABINET"));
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
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On failure, the status code goes to JUtils.toLogin and the dialog is
                        // dismissed, with no toast from this method.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });

    }

    /**
     * Requests the 30 most recent records for the current box type. The view is updated only when
     * the list is non-empty, so an empty list, a non-zero err or a failure leaves it as it was.
     */
    public void getPmdData() {
        String json = JsonManager.beanToJson(new RequestBox().setBoxtype(getView().mangHeBoxBean.getBoxtype()).setNum(30));
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mystery.example/manghe/notoken/getbuyrecord")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            String ok = response.optString("ok", "[]");
                            int err = response.optInt("err");
                            if (err == 0) {
                                List<PmdBean> pmdBeans = JsonManager.jsonToList(ok, PmdBean.class);
                                if (pmdBeans.size() > 0) {
                                    getView().initpmdData(pmdBeans);
                                }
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
     * Opens one free box. The uid is sent, but with no Authorization header.
     */
    public void requestBoxFree(MangHeBoxBean mangHeBoxBean) {
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String json = JsonManager.beanToJson(new RequestBox()
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setBoxtype(mangHeBoxBean.getBoxtype()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mystery.example/manghe/notoken/freeopen")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            String blindbox = response.optString("blindbox");
                            String lunbo = response.optString("lunbo", "[]");
                            if (err == 0) {
                                // The reply holds a single blindbox object, not a list. The result
                                // screen opens with type 1 and a count of 0, using the same banner
                                // fallback as the paid open when lunbo is empty.
                                CabinetBean cabinetBeans = JsonManager.jsonToBean(blindbox, CabinetBean.class);
                                List<MangHeBoxDetailsBean> mangHeBoxDetailsBeans = JsonManager.jsonToList(lunbo, MangHeBoxDetailsBean.class);
                                getView().initResultBox(1, cabinetBeans, mangHeBoxBean, 0, new ArrayList<>(mangHeBoxDetailsBeans.size() <= 0 ? getView().view_box_details_banner.getData() : mangHeBoxDetailsBeans));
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
                        // Unlike the paid open, a failure shows the status code as a toast and
                        // does not call toLogin.
                        JUtils.ToastError(statusCode);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });

    }

    /**
     * Reads an integer ok, defaulting to 0, and passes it to setrewardData with 0 as the second
     * argument. It is public and is also called from requestBoxCount and jinliResult.
     */
    public void redrawcard() {
        String json = JsonManager.beanToJson(new RequestBox().setBoxtype(getView().mangHeBoxBean.getBoxtype()).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mystery.example/manghe/user/getchongchoutickets")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int ok = response.optInt("ok", 0);
                            int err = response.optInt("err");
                            if (err == 0) {
                                getView().setrewardData(ok, 0);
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
     * Sends only the uid and checks the on flag of the returned PumpBean.
     */
    public void getpump() {
        String json = JsonManager.beanToJson(new RequestBox().setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mystery.example/manghe/notoken/getxinrensanlian")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String data = response.optString("data");
                            int err = response.optInt("err");
                            if (err == 0) {
                                PumpBean pumpBean = JsonManager.jsonToBean(data, PumpBean.class);
                                // When on is greater than 0, buyBox is called with 8 and 3;
                                // otherwise a toast is shown. A non-zero err does nothing, and a
                                // failure shows the status code as a toast.
                                if (pumpBean.getOn() > 0) {
                                    getView().buyBox( 8, 3);
                                } else {
                                    JUtils.Toast("您不是新人，不能再次参加该活动，试试别的盲盒吧");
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
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    /**
     * Runs only for logged-in users, since it needs the access token.
     */
    public void retentionReward() {
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            return;
        }
        String json = JsonManager.beanToJson(new RequestBox().setBoxtype(getView().mangHeBoxBean.getBoxtype()).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mystery.example/manghe/user/getwanliutaskreward")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                String ok = response.optString("ok");
                                RetentionTaskBean bean = JsonManager.jsonToBean(ok, RetentionTaskBean.class);
                                // The retention view with mode 1 is shown only when the parsed
                                // bean has a non-empty id. An empty id, a non-zero err, a parse
                                // exception or a failure all leave the screen unchanged.
                                if (!TextUtils.isEmpty(bean.getId())) {
                                    getView().initRetention(1, bean);
                                }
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
