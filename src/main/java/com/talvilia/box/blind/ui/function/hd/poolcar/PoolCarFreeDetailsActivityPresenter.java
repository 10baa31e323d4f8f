/*
 * Drives the free pool-car details screen by posting JSON requests and passing the results to the
 * view or to other screens. Each public method fills a RequestBox or RequestPool bean, serializes
 * it with JsonManager and posts it through the application's shared OkHttp client, tagged with
 * this presenter. Each callback reads the "err" code and, only when it is 0, parses the "ok" or
 * other payload. Results go to the view directly, or go out as RxBus events that other subscribers
 * handle, such as the seat-history fragment. requestData with type 1 chains into getBoxGoodsNum,
 * and last_data is the only state kept between calls.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar;

import com.pelronex.frame.base.activity.BeamBaseActivity;
import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.function.home.details.BoxOpenGoodslDetailsActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.json.api.RequestPool;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.PmdBean;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.model.PoolCarUserBean;
import com.talvilia.box.blind.ui.model.PoolPrizeBean;
import com.talvilia.box.blind.ui.model.RankNumBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class PoolCarFreeDetailsActivityPresenter extends Presenter<PoolCarFreeDetailsActivity> {
    /**
     * Raw "ok" text of the last seat response broadcast in polling mode (type 2 or 22). It starts
     * null, so the first response never equals it and is always posted.
     */
    String last_data;

    /**
     * 获取弹幕
     */
    public void getGoodsPrize() {
        // Only num is set, asking for 50 entries, and no Authorization header is added for this
        // request.
        RequestBox requestBox = new RequestBox();
        requestBox.setNum(50);
        String bean2Json = JsonManager.beanToJson(requestBox);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.toyshop.example/manghe/notoken/getkaichedanmu")
                .jsonParams(bean2Json + "")
                .tag(PoolCarFreeDetailsActivityPresenter.this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject jobject) {
                        try {
                            // Falls back to the text "[]" when "ok" is absent, so the list parse
                            // receives an empty JSON array rather than nothing.
                            String data = jobject.optString("ok", "[]");
                            int err = jobject.optInt("err");
                            // A non-zero err is ignored silently here, and a parse failure is only
                            // printed, so the barrage simply stays unset.
                            if (err == 0) {
                                List<PmdBean> strings = JsonManager.jsonToList(data, PmdBean.class);
                                getView().initbarrage(strings);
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
     * 获取中奖结果
     */
    public void getPrizeReslut(String cheid) {
        // Sends the car id and the current user's id, with the user's access token as the
        // Authorization header.
        RequestPool requestPool = new RequestPool();
        requestPool.setCheid(cheid);
        requestPool.setUid(UserDataManager.newInstance().getUserInfo().getId());
        String bean2Json = JsonManager.beanToJson(requestPool);
        JLog.e(bean2Json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.toyshop.example/manghe/user/getkaichereward")
                .jsonParams(bean2Json + "")
                .tag(PoolCarFreeDetailsActivityPresenter.this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject jobject) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jobject);
                        try {
                            int err = jobject.optInt("err");
                            if (err == 0) {
                                String userdata = jobject.optString("ok", "");
                                PoolPrizeBean data1 = JsonManager.jsonToBean(userdata, PoolPrizeBean.class);
                                // Only a prize with a positive reid reaches the view; a reid of 0
                                // or below leaves the screen unchanged with no message.
                                if (data1.getReid() > 0) {
                                    getView().initPrizeResult(data1);
                                }
                            } else {
                                // A non-zero err code is handed to JUtils.ToastError, as in the
                                // other authenticated calls.
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JLog.e("aaaaa");
                            // Any exception while parsing or updating the view is reported with
                            // URLConstant.JSON_ERROR rather than a server code.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Transport failures are reported by HTTP status code, not by the error
                        // text, which is only logged.
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    /**
     * 获取拼车信息
     */
    public void getCarpoolInfo() {
        // Only the user id is sent; the response is expected to be a JSON array of cars.
        RequestPool requestPool = new RequestPool();
        requestPool.setUid(UserDataManager.newInstance().getUserInfo().getId());
        String bean2Json = JsonManager.beanToJson(requestPool);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.toyshop.example/manghe/user/getkaicheinfo")
                .jsonParams(bean2Json + "")
                .tag(PoolCarFreeDetailsActivityPresenter.this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject jobject) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jobject);
                        try {
                            String okSTR = jobject.optString("ok", "[]");
                            int err = jobject.optInt("err");
                            if (err == 0) {
                                List<PoolCarBean> data = JsonManager.jsonToList(okSTR, PoolCarBean.class);
                                // An empty list shows the pool_tv21 message and does not call
                                // setData at all.
                                if (data.size() > 0) {
                                    PoolCarBean dataBean = null;
                                    // Picks the first car whose boxtype is 0 or below. For
                                    // boxtypes [3, 0, -1], index 1 is chosen; if every boxtype is
                                    // positive, dataBean stays null and setData receives null.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).getBoxtype() <= 0) {
                                            dataBean = data.get(i);
                                            break;
                                        }
                                    }
                                    getView().setData(dataBean);
                                } else {
                                    JUtils.Toast(getView().getString(R.string.pool_tv21));
                                }
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JLog.e("aaaaa");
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
     * 获取当前车的座位人数
     */
    public void getCarSeatPeople(PoolCarBean data, int type) {
        // The type argument selects the mode. Types 2 and 22 are the polling path, which may call
        // the view's lunxun again; any other type posts EVENT_POOL_SEAT once with the car and the
        // seat data.
        RequestPool requestPool = new RequestPool();
        // The request names the car by both checi and id, plus the current user.
        requestPool.setCheci(data.getCheci());
        requestPool.setCheid(data.getId());
        requestPool.setUid(UserDataManager.newInstance().getUserInfo().getId());
        String bean2Json = JsonManager.beanToJson(requestPool);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())

                .url("https://api.toyshop.example/manghe/user/getkaicheuser")
                .jsonParams(bean2Json + "")
                .tag(PoolCarFreeDetailsActivityPresenter.this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject jobject) {
                        try {
                            // Defaults to an empty string, not "[]", because the payload is a
                            // single object.
                            String okSTR = jobject.optString("ok", "");
                            int err = jobject.optInt("err");
                            if (err == 0) {
                                PoolCarUserBean data1 = JsonManager.jsonToBean(okSTR, PoolCarUserBean.class);
                                JLog.e("type===" + type + "\n" + data.getId() + "===" + data.getCheci() + "\n" + data1.getChecicur() + "===" + data1.getChecimy() + "===" + data1.getUser().size());
                                // Example: with type 22, checimy 5 and checicur 5, the seat event
                                // is posted if the text changed and lunxun(data, 3000) is called.
                                // With checimy 4 and checicur 5, only EVENT_POOL_SEAT_REFULSH is
                                // posted and lunxun is not called from here.
                                if (type == 2 || type == 22) {
                                    if (data1.getChecimy() == data1.getChecicur()) {
                                        // Suppresses duplicate broadcasts while polling. Two polls
                                        // returning identical text post EVENT_POOL_SEAT only once,
                                        // but lunxun is still called after each.
                                        if (!okSTR.equals(last_data)) {
                                            last_data = okSTR;
                                            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_POOL_SEAT").setData(data).setData2(data1));
                                        }
                                        getView().lunxun(data, 3000);
                                    } else {
                                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_POOL_SEAT_REFULSH"));
                                    }
                                } else {
                                    // Non-polling types always broadcast, with no comparison
                                    // against last_data, and last_data is not updated.
                                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_POOL_SEAT").setData(data).setData2(data1));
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
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    /**
     * 获取当前历史车的座位人数
     */
    public void getCarSeatPeopleHis(PoolCarBean data) {
        RequestPool requestPool = new RequestPool();
        // Asks the history endpoint for the previous car number, so a car with checi 8 queries 7,
        // under the same car id.
        requestPool.setCheci(data.getCheci() - 1);
        requestPool.setCheid(data.getId());
        requestPool.setUid(UserDataManager.newInstance().getUserInfo().getId());
        String bean2Json = JsonManager.beanToJson(requestPool);

        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())

                .url("https://api.toyshop.example/manghe/user/getkaicheuserold")
                .jsonParams(bean2Json + "")
                .tag(PoolCarFreeDetailsActivityPresenter.this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject jobject) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jobject);
                        try {
                            String okSTR = jobject.optString("ok", "");
                            int err = jobject.optInt("err");
                            if (err == 0) {
                                PoolCarUserBean data1 = JsonManager.jsonToBean(okSTR, PoolCarUserBean.class);
                                // Membership is tested by comparing the uid of each seated user
                                // with the current user's id.
                                boolean in = data1.hasUser(UserDataManager.newInstance().getUserInfo().getId());
                                // Code is 1 when the current user is among the seated users and 0
                                // otherwise. PoolHistoryFragment uses this code to decide whether
                                // to scroll to that user's seat.
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_POOL_SEAT_HIS").setCode(in ? 1 : 0).setData(data1));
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
     * 请求数据
     */
    public void requestData(int type, int boxType) {
        RequestBox requestBox = new RequestBox();
        // Sends an empty uid when the user is not logged in, so this request also works
        // anonymously; channel and box type are always included.
        requestBox.setUid(UserDataManager.newInstance().getUserInfo().isLoginStatus() ? UserDataManager.newInstance().getUserInfo().getId() : "");
        requestBox.setChannel(BaseApplication.getInstance().getChannelName());
        requestBox.setBoxtype(boxType);
        requestBox.setP(-1);
        String bean2Json = JsonManager.beanToJson(requestBox);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.toyshop.example/manghe/notoken/blindboxdetail")
                .jsonParams(bean2Json + "")
                .tag(PoolCarFreeDetailsActivityPresenter.this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject jobject) {
                        try {
                            int err = jobject.optInt("err");
                            if (err == 0) {
                                String goods = jobject.optString("goods", "[]");
                                List<MangHeBoxDetailsBean> objects = JsonManager.jsonToList(goods, MangHeBoxDetailsBean.class);

                                // Type 1 fills the pool box goods dialog from "boxdetail" and then
                                // asks for remaining counts with the box type parsed from that
                                // payload, not the boxType argument. Any other type feeds the
                                // horizontal prize list instead.
                                if (type == 1) {
                                    String box = jobject.optString("boxdetail");
                                    MangHeBoxBean tempdata = JsonManager.jsonToBean(box, MangHeBoxBean.class);
                                    getView().dialogPoolBoxGoods.setData(tempdata, objects);
                                    getBoxGoodsNum(tempdata.getBoxtype());
                                } else {
                                    // If the prize adapter has not been created yet, the goods are
                                    // dropped without error.
                                    if (getView().prizeGoodsAdapter != null) {
                                        getView().prizeGoodsAdapter.setHorizontalDataList(objects);
                                        // Looping, touch and auto-scroll are switched on only when
                                        // there is at least one goods item; an empty list leaves
                                        // the strip static.
                                        if (objects.size() > 0) {
                                            getView().pool_free_prize_rv.setLoopEnabled(true);
                                            getView().pool_free_prize_rv.setCanTouch(true);
                                            getView().pool_free_prize_rv.openAutoScroll(48, false);
                                        }
                                    }
                                }
                                JLog.e(objects.size() + "");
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
     * 请求当前箱内商品总类剩余数量
     */
    public void getBoxGoodsNum(int box_type) {
        RequestBox requestBox = new RequestBox();
        requestBox.setBoxtype(box_type);
        // Style is fixed at 1 for this request and is the only field besides the box type.
        requestBox.setStyle(1);
        String bean2Json = JsonManager.beanToJson(requestBox);
        BaseApplication.getInstance().getMyOkHttp()
                .post()

                .url("https://api.toyshop.example/manghe/notoken/getblindboxgoodscountview")
                .jsonParams(bean2Json + "")
                .tag(PoolCarFreeDetailsActivityPresenter.this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject jobject) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jobject);

                        try {
                            int err = jobject.optInt("err");
                            if (err == 0) {
                                // "ok" is an object keyed by box type as a string, so box_type 5
                                // reads key "5". A missing key falls back to "[]". If "ok" is not
                                // an object, optJSONObject returns null, and the exception ends in
                                // the catch, which only prints it.
                                JSONObject ok = jobject.optJSONObject("ok");
                                String data = ok.optString(box_type + "", "[]");
                                JLog.e("sss====" + data);
                                List<RankNumBean> classifyGoodsBeans = JsonManager.jsonToList(data, RankNumBean.class);
                                // Counts go to the same dialog that requestData type 1 filled just
                                // before, so this call relies on that dialog already existing on
                                // the view.
                                getView().dialogPoolBoxGoods.setDataNum(classifyGoodsBeans);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Failures are only logged here, with no message to the user, unlike the
                        // other calls.
                        JLog.e("doPostJSON onFailure:" + error_msg);

                    }
                });

    }

    /**
     * 获取商品详情
     */
    public void requestDetails(int boxType, int id) {
        // Shows a blocking progress dialog before the request. It cannot be cancelled by the back
        // key or by touching outside, so only the callbacks below can close it. The casts assume
        // the view's expansion is a DefaultViewExpansionDelegate.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        RequestBox requestBox = new RequestBox();
        requestBox.setId(id);
        requestBox.setBoxtype(boxType);
        String bean2Json = JsonManager.beanToJson(requestBox);
        JLog.e(bean2Json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.toyshop.example/manghe/notoken/boxgoodsdetail")
                .jsonParams(bean2Json + "")
                .tag(PoolCarFreeDetailsActivityPresenter.this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject jobject) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jobject);
                        // Dismisses the dialog before parsing, so it closes on both the error-code
                        // and exception paths as well as on success.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = jobject.optInt("err");
                            // "bindbox" is read before err is checked but is only parsed when err
                            // is 0.
                            String bindbox = jobject.optString("bindbox");
                            if (err == 0) {
                                MangHeBoxDetailsBean tempdata = JsonManager.jsonToBean(bindbox, MangHeBoxDetailsBean.class);
                                // Opens the goods detail screen with the parsed goods bean and a
                                // fixed 0 argument.
                                BoxOpenGoodslDetailsActivity.luanchActivity(getView(), tempdata, 0);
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
                        // On transport failure the status code goes to JUtils.toLogin with 3,
                        // instead of the toast used elsewhere.
                        JUtils.toLogin(getView(), statusCode, 3);
                    }
                });
    }
}
