/*
 * Drives a carpool details screen by sending JSON POST requests through the application's shared
 * OkHttp client and handing parsed results either straight to the view or onto RxBus as
 * EventBusEntity messages. Each method builds a RequestPool or RequestBox body and enqueues the
 * request tagged with this presenter. On success it checks the err field, treating 0 as success
 * and mostly passing other values to JUtils.ToastError. The seat methods read the view's data
 * field, and getCarSeatPeople keeps the last seat payload in last_data to suppress repeated events
 * while polling. requestData chains into getBoxGoodsNum to fill the same box-goods dialog.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.free;

import com.pelronex.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.json.api.RequestPool;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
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
     * 获取开车弹幕
     */
    public void getGoodsPrize() {
        // Asks for 50 entries; like requestData and getBoxGoodsNum, this call sends no
        // Authorization header, unlike the seat and prize calls.
        RequestBox jsons = new RequestBox().setNum(50);
        String json = JsonManager.beanToJson(jsons);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://api.shop-service.example/manghe/notoken/getkaichedanmu2").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsStr) {
                try {
                    // The ok field defaults to an empty JSON array, so a missing field gives
                    // initbarrage an empty list instead of a parse error; a non-zero err is
                    // dropped without a toast, and exceptions are only printed.
                    String recordString = jsStr.optString("ok", "[]");
                    int err = jsStr.optInt("err");
                    if (err == 0) {
                        List<String> recordBeans = JsonManager.jsonToList(recordString, String.class);
                        getView().initbarrage(recordBeans);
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
     * 获取出车结果
     */
    public void getPrizeReslut(String checkId) {
        // Both this uid and the Authorization header below come from the stored user info, so that
        // info must already be loaded before calling.
        String json = JsonManager.beanToJson(new RequestPool().setCheid(checkId).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop-service.example/manghe/user/getkaichereward2").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsStr) {
                JLog.e("doPostJSON onSuccess JSONObject:" + jsStr);
                try {
                    int err = jsStr.optInt("err");
                    if (err == 0) {
                        String userData = jsStr.optString("ok", "[]");
                        List<PoolPrizeBean> beanList = JsonManager.jsonToList(userData, PoolPrizeBean.class);
                        // An empty prize list leaves the view untouched and shows no toast, unlike
                        // getCarpoolInfo, which toasts pool_tv21 for an empty list.
                        if (beanList.size() > 0) {
                            getView().initPrizeResult(beanList);
                        }

                    } else {
                        JUtils.ToastError(err);
                    }
                } catch (Exception e) {
                    // Any failure in the try block, including one thrown by the view's
                    // initPrizeResult, ends in the generic JSON_ERROR toast.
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
     * 获取拼车信息
     */
    public void getCarpoolInfo(int isSeat) {
        // Style 0 is requested, and the loop below again keeps only the first returned entry whose
        // style is 0.
        String json = JsonManager.beanToJson(new RequestPool().setStyle(0).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop-service.example/manghe/user/getbanchelist2").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsStr) {
                JLog.e("doPostJSON onSuccess JSONObject:" + jsStr);
                try {
                    // If ok is missing, jsonObject is null and the next line throws before err is
                    // even checked, so the catch shows JSON_ERROR instead of the server's error
                    // code.
                    JSONObject jsonObject = jsStr.optJSONObject("ok");
                    String userData = jsonObject.optString("list", "[]");
                    int err = jsStr.optInt("err");
                    if (err == 0) {
                        List<PoolCarBean> beanList = JsonManager.jsonToList(userData, PoolCarBean.class);
                        if (beanList.size() > 0) {
                            // If the list has entries but none with style 0, bean stays null and
                            // setData is still called with null; isSeat is passed through
                            // unchanged.
                            PoolCarBean bean = null;
                            for (int i = 0; i < beanList.size(); i++) {
                                if (beanList.get(i).getStyle() == 0) {
                                    bean = beanList.get(i);
                                    break;
                                }
                            }
                            getView().setData(bean, isSeat);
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
     * Raw ok payload of the last seat event posted while polling (types 1 and 2). It starts null,
     * so the first matching poll always posts. It is only ever assigned, never cleared.
     */
    String last_data;

    /**
     * 获取座位上的人
     */
    public void getCarSeatPeople(final int type) {
        // Reads getView().data, so the view's data must be non-null before calling; otherwise this
        // line throws before any request is sent.
        String json = JsonManager.beanToJson(new RequestPool().setCheci(getView().data.getCheci()).setCheid(getView().data.getId()).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop-service.example/manghe/user/getkaicheuser").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsStr) {
                try {
                    String userData = jsStr.optString("ok", "");
                    int err = jsStr.optInt("err");
                    if (err == 0) {
                        PoolCarUserBean bean = JsonManager.jsonToBean(userData, PoolCarUserBean.class);
                        JLog.e("type===" + type + "\n" + getView().data.getId() + "===" + getView().data.getCheci() + "\n" + bean.getChecicur() + "===" + bean.getChecimy() + "===" + bean.getUser().size());
                        if (type == 2 || type == 1) { //轮询
                            // When checimy differs from checicur, only a bare refresh event with
                            // no data is posted and last_data is left unchanged, so the next
                            // matching poll is compared against the older payload.
                            if (bean.getChecimy() != bean.getChecicur()) {
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT_REFULSH"));
                            } else {
                                // only notify when the seat data changed since the last poll
                                if (!userData.equals(last_data)) {
                                    // The comparison is on the raw JSON text, so a change in field
                                    // order or whitespace also counts as a change and triggers
                                    // another event.
                                    last_data = userData;
                                    RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT").setData(getView().data).setData2(bean));
                                }
                            }
                        } else {
                            // Any type other than 1 or 2 posts the seat event every time and
                            // neither reads nor writes last_data.
                            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT").setData(getView().data).setData2(bean));
                        }
                    } else {
                        JUtils.ToastError(err);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(URLConstant.JSON_ERROR);
                }
                // Placed after the try/catch, so for type 2 lunxun runs whether the response
                // parsed, carried an error code or threw; onFailure below does the same, so a type
                // 2 call reaches lunxun on every outcome.
                if (type == 2) {
                    getView().lunxun();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                JUtils.ToastError(statusCode);
                if (type == 2) {
                    getView().lunxun();
                }
            }
        });
    }

    /**
     * 获取车的历史信息
     */
    public void getCarSeatPeopleHis(PoolCarBean bean) {
        // Requests the previous run of the same car by sending checi minus one; for example, a
        // bean with checi 7 queries checi 6 for the same id.
        String json = JsonManager.beanToJson(new RequestPool().setCheci(bean.getCheci() - 1).setCheid(bean.getId()).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.shop-service.example/manghe/user/getkaicheuserold").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsStr) {
                JLog.e("doPostJSON onSuccess JSONObject:" + jsStr);
                try {
                    String userData = jsStr.optString("ok", "");
                    int err = jsStr.optInt("err");
                    if (err == 0) {
                        PoolCarUserBean poolCarUserBean = JsonManager.jsonToBean(userData, PoolCarUserBean.class);
                        // The code is 1 when the uid of one of the seated users is the user's id.
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_POOL_SEAT_HIS").setCode(poolCarUserBean.hasUser(UserDataManager.newInstance().getUserInfo().getId()) ? 1 : 0).setData(poolCarUserBean));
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

    public void requestData(int boxType) {
        // A logged-out user sends an empty uid, and p is always fixed at -1 for this detail
        // request.
        String json = JsonManager.beanToJson(new RequestBox().setUid(UserDataManager.newInstance().getUserInfo().isLoginStatus() ? UserDataManager.newInstance().getUserInfo().getId() : "").setChannel(BaseApplication.getInstance().getChannelName()).setBoxtype(boxType).setP(-1));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://api.shop-service.example/manghe/notoken/blindboxdetail3").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsStr) {
                try {
                    int err = jsStr.optInt("err");
                    if (err == 0) {//请求成功
                        String goodsList = jsStr.optString("goods", "[]");
                        List<MangHeBoxDetailsBean> boxBeanList = JsonManager.jsonToList(goodsList, MangHeBoxDetailsBean.class);
                        String string = jsStr.optString("boxdetail");
                        MangHeBoxBean boxDetailsBean = JsonManager.jsonToBean(string, MangHeBoxBean.class);
                        // Requires the view's dialogPoolBoxGoods to exist; if it is null, the
                        // resulting exception is caught and shown as JSON_ERROR, and the count
                        // request below is skipped.
                        getView().dialogPoolBoxGoods.setData(boxDetailsBean, boxBeanList);
                        // Chains the count request with the boxtype returned by the server, not
                        // the boxType argument, so the counts match the box that was actually
                        // parsed.
                        getBoxGoodsNum(boxDetailsBean.getBoxtype());
                        JLog.e("" + boxBeanList.size());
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

    public void getBoxGoodsNum(int boxType) {
        // Style 1 is sent. Failures and non-zero err values here are only logged or ignored, so
        // the dialog keeps whatever counts it already had.
        String json = JsonManager.beanToJson(new RequestBox().setBoxtype(boxType).setStyle(1));
        BaseApplication.getInstance().getMyOkHttp().post().url("https://api.shop-service.example/manghe/notoken/getblindboxgoodscountview").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsStr) {
                JLog.e("doPostJSON onSuccess JSONObject:" + jsStr);
                try {
                    int err = jsStr.optInt("err");
                    if (err == 0) {//请求成功
                        // Counts are keyed inside ok by the box type as a string; for example,
                        // boxType 3 reads ok["3"]. A missing key yields an empty list, while a
                        // missing ok throws and is swallowed by the catch.
                        String okData = jsStr.optJSONObject("ok").optString(boxType + "", "[]");
                        JLog.e("sss====" + okData);
                        List<RankNumBean> boxBeanList = JsonManager.jsonToList(okData, RankNumBean.class);
                        getView().dialogPoolBoxGoods.setDataNum(boxBeanList);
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
