/*
 * Fetches the home screen's content from a remote service and pushes each result into the
 * HomeFragment view: the banners and ad slots, the purchase-record barrage, the blind-box list,
 * goods previews, feature switches and the paid box opening. Every method builds a JSON body with
 * JsonManager (where it sends one), posts it asynchronously through the application's shared HTTP
 * client and handles the reply in an anonymous JsonResponseHandler. That handler reads "err",
 * treats 0 as success, turns a payload field into beans and calls setters or writes fields on the
 * view. onRefresh starts several of these requests at once, and their callbacks may arrive in any
 * order.
 */
package com.talvilia.box.blind.ui.function.home;

import android.text.TextUtils;
import android.view.View;

import com.pelronex.frame.base.activity.BeamBaseActivity;
import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.function.hd.puzzle.LuckyPuzzleMenuActivity;
import com.talvilia.box.blind.ui.function.home.details.BoxLoadingActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.json.api.RequestIntegral;
import com.talvilia.box.blind.ui.model.AdvIntegralBean;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.PmdBean;
import com.talvilia.box.blind.ui.model.PumpBean;
import com.talvilia.box.blind.ui.model.TehuiBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Holds no state of its own; every result goes straight into fields and methods of the attached
 * HomeFragment, reached through getView() from inside the callbacks.
 */
public class HomeFragmentPresenter extends Presenter<HomeFragment> {

    /**
     * A type of 0 sets flag_home_dialog_close to true and any other value sets it to false. The
     * six requests that follow are independent and run in parallel, and only the box-list request
     * turns the swipe-refresh indicator off again.
     */
    public void onRefresh(int type) {
        getView().flag_home_dialog_close = type == 0;

        getHomelBanner(URLConstant.HOME_BANNER_STYLE);
        getIntegralBanner(URLConstant.HOME_TWO_STYLE);
        getIntegralBanner(URLConstant.HOME_WXKF_STYLE);
        //获取商品展示广告
        getIntegralBanner(URLConstant.HOME_GG_STYLE);
        getPmdData();
        requestBoxData2(0);
    }

    /**
     * 获取首页广告位（888、600、700）
     */
    public void getIntegralBanner(int style) {

        String requestJson = JsonManager.beanToJson(new RequestIntegral().setStyle(style));
        JLog.e(requestJson);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mystery-shop.example/manghe/notoken/getlunbo")
                .jsonParams(requestJson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                        try {
                            // Both "err" and "ok" have defaults, so a reply with no "err" counts
                            // as success and a missing "ok" parses as an empty list.
                            int err = jsonObject.optInt("err", 0);
                            String lu = jsonObject.optString("ok", "[]");
                            if (err == 0) {

                                List<AdvIntegralBean> bannerNews = JsonManager.jsonToList(lu, AdvIntegralBean.class);

                                // This slot is shown only when the first item has a non-empty
                                // image, and that image is kept in url_wxfl for later use by the
                                // view. An empty list or a blank image hides the view.
                                if (style == URLConstant.HOME_WXKF_STYLE) {
                                    if (bannerNews.size() > 0 && !TextUtils.isEmpty(bannerNews.get(0).getImg())) {
                                        getView().url_wxfl = bannerNews.get(0).getImg();
                                        getView().view_home_wxfl.setVisibility(View.VISIBLE);
                                    } else {
                                        getView().view_home_wxfl.setVisibility(View.GONE);
                                    }

                                } else if (style == URLConstant.HOME_GG_STYLE) {

                                    // Only the first item is used for this slot. Extra items are
                                    // dropped, and an empty list hides the view.
                                    if (bannerNews.size() > 0) {
                                        getView().setTopGGData(bannerNews.get(0));
                                    } else {
                                        getView().view_home_gg.setVisibility(View.GONE);
                                    }

                                } else if (style == URLConstant.HOME_TWO_STYLE) {
                                    // The whole list is passed on, even when it is empty, so
                                    // setTop2Data has to cope with zero items.
                                    getView().setTop2Data(bannerNews);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);
                    }
                });


    }

    /**
     * 获取轮播图 首页
     */
    public void getHomelBanner(int style) {

        String requestJson = JsonManager.beanToJson(new RequestIntegral().setStyle(style));
        JLog.e(requestJson);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mystery-shop.example/manghe/notoken/getlunbo")
                .jsonParams(requestJson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                        try {
                            int err = jsonObject.optInt("err", 0);
                            String lu = jsonObject.optString("ok", "[]");
                            if (err == 0) {
                                List<AdvIntegralBean> bannerNews = JsonManager.jsonToList(lu, AdvIntegralBean.class);
                                // The header banner is refreshed with the parsed list as it is,
                                // including an empty one.
                                if (style == URLConstant.HOME_BANNER_STYLE) {
                                    //设置头部轮播图
                                    getView().view_home_header_banner.refreshData(bannerNews);
                                } else if (style == URLConstant.ACT_DIALOG_STYLE) {
                                    //弹窗广告
                                    if (bannerNews != null && bannerNews.size() > 0) {
                                        getView().initDialogPump(bannerNews);
                                    } else {
                                        getView().kz();
                                    }

                                }
                            } else if (style == URLConstant.ACT_DIALOG_STYLE) {
                                getView().kz();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (style == URLConstant.ACT_DIALOG_STYLE) {
                                getView().kz();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);


                        if (style == URLConstant.ACT_DIALOG_STYLE) {
                            getView().kz();
                        }
                    }
                });


    }

    /**
     * 获取盲盒列表配置
     */
    public void requestBoxData2(int type) {

        String requestJson = JsonManager.beanToJson(new RequestBox()
                .setChannel(BaseApplication.getInstance().getChannelName())
                .setXinren(1)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e("requestBoxData2==" + type);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mystery-shop.example/manghe/notoken/getblindboxconf3")
                .jsonParams(requestJson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {


                        try {


                            int err = jsonObject.optInt("err");
                            int nowt = jsonObject.optInt("nowt", 0);
                            String lunbo = jsonObject.optString("conf", "[]");


                            if (err == 0) {
                                List<MangHeBoxBean> boxBeans = JsonManager.jsonToList(lunbo, MangHeBoxBean.class);
                                // box_all keeps the full, unsplit list, because the split below
                                // works on a copy.
                                getView().box_all = boxBeans;
                                JLog.e(boxBeans.size() + "==-------");
                                if (boxBeans.size() > 0) {

                                    // The copy lets the first two entries be removed without
                                    // changing box_all.
                                    List<MangHeBoxBean> temp = new ArrayList<>(boxBeans);
                                    List<MangHeBoxBean> header = new ArrayList<>();
                                    //提出前2个
                                    if (temp.size() > 2) {
                                        header.add(temp.get(0));
                                        header.add(temp.get(1));
                                        temp.remove(0);
                                        // The second remove(0) takes what was index 1, because the
                                        // first removal shifts the list left.
                                        temp.remove(0);

                                    }
                                    getView().setData(header, temp, nowt);
                                    JLog.e(header.size() + "EVENT_TEHUIHUODONG" + temp.size() + "==-------" + getView().box_all.size());
                                } else {
                                    getView().setloadResult(0);
                                }
                                JLog.e(boxBeans.size() + "==-------");


                            } else {
                                JUtils.ToastError(err);
                                getView().setloadResult(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getView().setloadResult(2);
                        }

                        // This runs after the try/catch, so the refresh indicator is cleared on
                        // every success path, whether the list was empty, an error was reported or
                        // parsing threw.
                        getView().home_srl.setRefreshing(false);
                        getView().home_srl.setEnabled(true);
                        getView().home_nsv.scrollBy(0, 0);

                    }

                    @Override
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);
                        JUtils.ToastError(i);
                        // Load result 2 is the same value the parse-exception path uses, so a
                        // network failure and a bad reply look the same to setLoadResult.
                        getView().setloadResult(2);
                        getView().home_srl.setRefreshing(false);
                        getView().home_srl.setEnabled(true);
                        getView().home_nsv.scrollBy(0, 0);

                    }
                });

    }

    /**
     * 查询新人活动开关，type 为 1 时同步刷新新人弹窗
     */
    public void getpump(int type) {

        String requestJson = JsonManager.beanToJson(new RequestBox()
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(type + "===" + requestJson);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mystery-shop.example/manghe/notoken/getxinrensanlian")
                .jsonParams(requestJson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                        try {
                            String data = jsonObject.optString("data");
                            if (jsonObject.optInt("err") == 0) {
                                PumpBean o = JsonManager.jsonToBean(data, PumpBean.class);
                                // Any positive "on" value counts as enabled, and zero or a
                                // negative value counts as disabled.
                                getView().flag_pump = o.getOn() > 0;
                                if (type == 1) {
                                    if (getView().dialogPump != null && getView().dialogPump.isShowing()) {
                                        getView().dialogPump.pumpShow(3, getView().flag_pump);
                                    }
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);

                    }
                });
    }

    /**
     * 查询幸运星活动开关，type >= 0 时开启则进入活动页，否则提示
     */
    public void getxyx(int type) {
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mystery-shop.example/manghe/notoken/getxingyunxingactivity")
                .jsonParams("")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                        try {
                            String ok = jsonObject.optString("ok");
                            if (jsonObject.optInt("err") == 0) {
                                PumpBean o = JsonManager.jsonToBean(ok, PumpBean.class);
                                if (type >= 0) {
                                    if (o.getOn() > 0) {
                                        LuckyPuzzleMenuActivity.luanchActivity(getView().getContext(), 0);
                                    } else

                                    {
                                        JUtils.Toast(getView().getString(R.string.pool_tv21));


                                    }
                                }


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (type >= 0) {
                                JUtils.ToastError(URLConstant.JSON_ERROR);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);
                        if (type >= 0) {
                            JUtils.ToastError(i);
                        }


                    }
                });

    }

    /**
     * 获取跑马灯 最多30个，需要的自己截断
     */
    public void getPmdData(View item, MangHeBoxBean mangHeBoxBeans22) {


        String requestJson = JsonManager.beanToJson(new RequestBox()
                .setBoxtype(mangHeBoxBeans22.getBoxtype())
                .setNum(30));


        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mystery-shop.example/manghe/notoken/getbuyrecord")
                .jsonParams(requestJson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {


                        try {


                            String lunbo = jsonObject.optString("ok", "[]");


                            if (jsonObject.optInt("err") == 0) {
                                List<PmdBean> bannerNews = JsonManager.jsonToList(lunbo, PmdBean.class);
                                if (bannerNews.size() > 0) {
                                    getView().initpmdData(item, bannerNews);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);


                    }
                });


    }

    /**
     * type 为 3 时取3个盲盒商品，否则取2个
     *
     * @param mangHeBoxBeans22
     * @param type
     */
    public void getGoodsData(MangHeBoxBean mangHeBoxBeans22, int type) {


        String requestJson = JsonManager.beanToJson(new RequestBox()
                .setBoxtype(mangHeBoxBeans22.getBoxtype())
                .setNum(type == 3 ? 3 : 2));

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mystery-shop.example/manghe/notoken/getblindboxbynum")
                .jsonParams(requestJson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {


                        try {


                            String lunbo = jsonObject.optString("ok", "[]");


                            if (jsonObject.optInt("err") == 0) {
                                List<PmdBean> bannerNews = JsonManager.jsonToList(lunbo, PmdBean.class);
                                if (bannerNews.size() > 0) {
                                    getView().setTwoGoods(bannerNews, type);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);


                    }
                });


    }

    /**
     * 获取盲盒内商品 最多30个
     */
    public void getGoodsData(View item, MangHeBoxBean mangHeBoxBeans22) {


        String requestJson = JsonManager.beanToJson(new RequestBox()
                .setBoxtype(mangHeBoxBeans22.getBoxtype())
                .setNum(30));

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mystery-shop.example/manghe/notoken/getblindboxbynum")
                .jsonParams(requestJson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {


                        try {


                            String lunbo = jsonObject.optString("ok", "[]");


                            if (jsonObject.optInt("err") == 0) {
                                List<PmdBean> bannerNews = JsonManager.jsonToList(lunbo, PmdBean.class);
                                if (bannerNews.size() > 0) {

                                    getView().initGoodsData(item, bannerNews);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);


                    }
                });


    }

    /**
     * 获取全部购买记录 用于弹幕
     */
    public void getPmdData() {


        String requestJson = JsonManager.beanToJson(new RequestBox()
                .setBoxtype(0)
                .setNum(30));

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mystery-shop.example/manghe/notoken/getbuyrecord")
                .jsonParams(requestJson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        try {


                            String lunbo = jsonObject.optString("ok", "[]");
                            jsonObject.optInt("num", 0);

                            if (jsonObject.optInt("err") == 0) {
                                List<PmdBean> bannerNews = JsonManager.jsonToList(lunbo, PmdBean.class);

                                if (bannerNews.size() > 0) {
                                    //每次更新弹幕 取消之前的弹幕
                                    if (getView().view_integral_barrage != null) {
                                        // The old barrage is destroyed before the new one is
                                        // built, so repeated refreshes do not stack several
                                        // barrages on top of each other.
                                        getView().view_integral_barrage.onDestroy();
                                    }

                                    getView().initbarrage(bannerNews);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);
                    }
                });

    }

    /**
     * 获取特惠活动时间
     */
    public void getTehuiHuodong(int type) {
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.mystery-shop.example/manghe/notoken/gethuodong")
                .jsonParams("")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                        try {
                            String ok = jsonObject.optString("ok", "[]");
                            if (jsonObject.optInt("err") == 0) {
                                List<TehuiBean> bannerNews = JsonManager.jsonToList(ok, TehuiBean.class);

                                if (bannerNews.size() > 0) {
                                    //增加更多
                                    bannerNews.add(new TehuiBean().setMore(true));
                                    getView().inittehui(bannerNews, type);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);

                        }


                    }

                    @Override
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);
                        JUtils.ToastError(i);
                    }
                });
    }

    /**
     * 开盲盒
     */
    public void requestBoxfufei(@NotNull MangHeBoxBean mangHeBoxBean, int num) {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        (((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion())).mProgressDialog.setCancelable(false);
        (((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion())).mProgressDialog.setCanceledOnTouchOutside(false);


        // The body carries the number of boxes to open, the current user id and the box type taken
        // from the given box.
        String requestJson = JsonManager.beanToJson(new RequestBox()
                .setCount(num)
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setBoxtype(mangHeBoxBean.getBoxtype()));
        JLog.e(requestJson);
        // Unlike the other requests here, this one sends the user's access token in the
        // Authorization header.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mystery-shop.example/manghe/user/openblindbox")
                .jsonParams(requestJson + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        try {


                            int err = jsonObject.optInt("err");
                            String box = jsonObject.optString("box");
                            int count = jsonObject.optInt("count", 0);
                            String lunbo = jsonObject.optString("lunbo", "[]");

                            if (err == 0) {
                                // "box" has no default, so a missing field reaches jsonToList as
                                // whatever optString returns. Any exception from that lands in the
                                // catch block, which shows the JSON error toast.
                                List<CabinetBean> cabinetBeans = JsonManager.jsonToList(box, CabinetBean.class);
                                List<MangHeBoxDetailsBean> dconfs = JsonManager.jsonToList(lunbo, MangHeBoxDetailsBean.class);

                                if (cabinetBeans.size() > 0) {
                                    // The count from the reply is written into the caller's box
                                    // object itself, before it is handed to the next screen, so
                                    // the caller sees the updated count too.
                                    mangHeBoxBean.setCount(count);
                                    // Two or more results are passed on as a list with 3 as the
                                    // second launch argument. A single result is passed as one
                                    // bean with 2 instead.
                                    if (cabinetBeans.size() >= 2) {
                                        BoxLoadingActivity.luanchActivity(getView().getContext(), 2, 3, new ArrayList<CabinetBean>(cabinetBeans), mangHeBoxBean, new ArrayList<MangHeBoxDetailsBean>(dconfs));
                                    } else {
                                        BoxLoadingActivity.luanchActivity(getView().getContext(), 2, 2, cabinetBeans.get(0), mangHeBoxBean, new ArrayList<MangHeBoxDetailsBean>(dconfs));
                                    }
                                    // The event is posted after the next screen has been launched,
                                    // and only when at least one result came back.
                                    RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_GENGXIN_CABINET"));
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
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);
                        // The failure code goes to ToastError, the same way the server's error
                        // code is handled on the success path.
                        JUtils.ToastError(i);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();

                    }
                });


    }
}
