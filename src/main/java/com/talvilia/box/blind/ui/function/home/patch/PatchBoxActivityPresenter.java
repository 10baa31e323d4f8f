/*
 * Carries out the box screen's network work: it loads the goods grid page by page, fetches how
 * many openings the user has, opens boxes and loads an item's details. Each request builds a JSON
 * body from request beans and posts it with the app's shared HTTP client, tagged with this
 * presenter. Replies arrive in callbacks that check an err field, where 0 means success. Refresh
 * and load-more feed the list through the framework's refresh and more subscribers, while count
 * and open replies write into the activity's public fields and call its methods. An open that
 * returns items re-runs requestData, which chains into getShareSize, so the grid and the counts
 * stay in step with the server.
 */
package com.talvilia.box.blind.ui.function.home.patch;

import android.text.TextUtils;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.PatchBoxBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PatchBoxActivityPresenter extends
        BeamListActivityPresenter<PatchBoxActivity, MangHeBoxDetailsBean> implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(PatchBoxActivity view) {
        super.onCreateView(view);
        // Registers this presenter for taps on grid items.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        //打开详情列表
        MangHeBoxDetailsBean patchBoxDetailsBean = getAdapter().getItem(position);
        // The details request uses the tapped item's boxtype and id.
        requestDetails(patchBoxDetailsBean.getBoxtype(), patchBoxDetailsBean.getId());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh always reloads page 0 through requestData, which also updates the box header and
        // the counts.
        requestData();
    }


    /**
     * Shows a progress dialog that cannot be cancelled or closed by touching outside, so no
     * further taps get through until the reply arrives; both reply callbacks dismiss it.
     */
    public void requestDetails(int boxtype, int id) {
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        // The body carries the item id, the boxtype and the user id. No Authorization header is
        // added to this call.
        String json = JsonManager.beanToJson(new RequestBox().setId(id).setBoxtype(boxtype)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));

        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/boxgoodsdetail")
                .jsonParams("" + json).tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            String bindbox = response.optString("bindbox");
                            // blocks defaults to empty-array text, so a reply without the key
                            // yields an empty list.
                            String blocks = response.optString("blocks", "[]");
                            if (err == 0) {
                                MangHeBoxDetailsBean mangHeBoxDetailsBean = JsonManager.jsonToBean(bindbox, MangHeBoxDetailsBean.class);
                                List<PatchBoxBean> rroDetailsBeans2 = JsonManager.jsonToList(blocks, PatchBoxBean.class);
                                // The blocks already inside bindbox come first, and the top-level
                                // blocks are appended after them. The combined bean then goes to
                                // the details screen with 0.
                                ArrayList<PatchBoxBean> rroDetailsBeans = mangHeBoxDetailsBean.getBlocks();
                                rroDetailsBeans.addAll(rroDetailsBeans2);
                                mangHeBoxDetailsBean.setBlocks(rroDetailsBeans);
                                PatchDetailsActivity.luanchActivity(getView(), mangHeBoxDetailsBean, 0);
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
                        // toLogin gets the status code and 3 here, while the open and grid
                        // requests pass 2.
                        JUtils.toLogin(getView(), statusCode, 3);
                    }
                });
    }

    //拆盒
    public void requestBoxfufei(@NotNull MangHeBoxBean patchBoxBean, int count) {
        // Uses the same locked progress dialog as requestDetails, and both reply callbacks dismiss
        // it.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The body names the box only by its boxtype, plus the user id and how many to open; the
        // activity's open button passes 1.
        String json = JsonManager.beanToJson(new RequestBox()
                .setCount(count)
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setBoxtype(patchBoxBean.getBoxtype()));
        JLog.e(json);
        // Authorization carries the user's access token. This call and requestShareSize are the
        // only ones here that send it.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/openblindbox")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            String box = response.optString("box");
                            // block is optional. The empty default skips parsing, and when it is
                            // present the parsed item is attached to the passed box. That box is
                            // the activity's own patchBox object when called from the open button.
                            String block = response.optString("block", "");
                            if (err == 0) {
                                List<CabinetBean> cabinetBeans = JsonManager.jsonToList(box, CabinetBean.class);
                                if (!TextUtils.isEmpty(block)) {
                                    PatchBoxBean patchBoxBean1 = JsonManager.jsonToBean(block, PatchBoxBean.class);
                                    patchBoxBean.setPatchBoxBean(patchBoxBean1);
                                }
                                if (cabinetBeans.size() > 0) {
                                    patchBoxBean.setCount(count);
                                    getView().initResultBox(2, cabinetBeans.get(0), patchBoxBean, count);
                                    //通知刷新盒柜
                                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_GENGXIN_CABINET"));
                                    //刷新数据
                                    requestData();
                                } else {
                                    // An empty box list is reported with a plain toast and nothing
                                    // is refreshed.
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
                        JUtils.toLogin(getView(), statusCode, 2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }


    /**
     * Loads page 0 of the grid plus the box header. uid is empty when logged out, so this call
     * also runs without a login. boxtype comes from the activity's current patchBox, which must
     * already be set.
     */
    public void requestData() {
        String json = JsonManager.beanToJson(new RequestBox().setChannel(BaseApplication.getInstance().getChannelName())
                .setUid(UserDataManager.newInstance().getUserInfo().isLoginStatus() ? UserDataManager.newInstance().getUserInfo().getId() : "")
                .setBoxtype(getView().patchBox.getBoxtype())
                .setP(0));

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/blindboxdetail3")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                String boxdetail = response.optString("boxdetail");
                                // goods defaults to empty-array text, so a reply without it
                                // produces an empty page rather than a parse error.
                                String goods = response.optString("goods", "[]");
                                MangHeBoxBean patchBoxBean = JsonManager.jsonToBean(boxdetail, MangHeBoxBean.class);
                                if (patchBoxBean != null) {
                                    // A box that parses from boxdetail replaces the activity's
                                    // box; otherwise the old box is kept and the header is
                                    // rewritten from it.
                                    getView().patchBox = patchBoxBean;
                                }
                                getView().setBoxInfo();
                                // Every successful refresh also re-fetches the open counts.
                                getShareSize();
                                List<MangHeBoxDetailsBean> patchBoxDetailsBeans = JsonManager.jsonToList(goods, MangHeBoxDetailsBean.class);
                                // Handing the list to the refresh subscriber replaces the grid's
                                // contents. An err reply passes an empty list, which clears it,
                                // while parse errors and network failures end the refresh with
                                // onError.
                                getRefreshSubscriber().onNext(patchBoxDetailsBeans);

                                JLog.e(patchBoxDetailsBeans.size() + "");
                            } else {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView(), statusCode, 2);
                        getRefreshSubscriber().onError(null);
                    }
                });


    }

    //领取数量
    public void getShareSize() {
        // Fetches the opening counts for the current user with no Authorization header. Results
        // reach the activity only when err is 0; a failed call just logs and changes nothing.
        String json = JsonManager.beanToJson(new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/blockboxopencount")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int opencount = response.optInt("opencount");
                            int sharecount = response.optInt("sharecount");
                            int maxcount = response.optInt("maxcount");
                            int dot = response.optInt("dot", 0);
                            int err = response.optInt("err");
                            if (err == 0) {
                                getView().opencount = opencount;
                                // The activity's maxcount holds what remains shareable: maxcount 5
                                // with sharecount 2 stores 3. The open button uses it to pick its
                                // toast when opencount is 0.
                                getView().maxcount = maxcount - sharecount;
                                // The badge shows opencount, the number of boxes that can be
                                // opened now.
                                getView().changeShareSize(opencount);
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


    public void requestShareSize() {
        // Returns without a request for a logged-out user. The activity calls this after the bus
        // reports a successful share.
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            return;
        }
        String json = JsonManager.beanToJson(new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));

        JLog.e(json);
        // Reports the share with the user's token. On success the counts are read again through
        // getShareSize, so the badge and the open button reflect any openings the share earned.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/weixinappshare")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int count = response.optInt("count");
                            int maxcount = response.optInt("maxcount");
                            int err = response.optInt("err");
                            if (err == 0) {
                                getShareSize();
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
                        // A failure here shows an error toast keyed by the HTTP status code
                        // instead of going through toLogin.
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page sent is getCurPage() minus one, while refresh always sends 0, so a getCurPage()
        // of 2 asks for page 1. The other fields match requestData.
        String json = JsonManager.beanToJson(new RequestBox().setChannel(BaseApplication.getInstance().getChannelName())
                .setUid(UserDataManager.newInstance().getUserInfo().isLoginStatus() ? UserDataManager.newInstance().getUserInfo().getId() : "")
                .setBoxtype(getView().patchBox.getBoxtype())
                .setP(getCurPage() - 1));

        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/blindboxdetail3")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                String goods = response.optString("goods", "[]");
                                List<MangHeBoxDetailsBean> patchBoxDetailsBeans = JsonManager.jsonToList(goods, MangHeBoxDetailsBean.class);
                                // Results are appended through the more subscriber. Unlike
                                // refresh, an err reply ends load-more with onError instead of an
                                // empty list, and parse or network failures show no toast.
                                getMoreSubscriber().onNext(patchBoxDetailsBeans);
                                JLog.e(patchBoxDetailsBeans.size() + "");
                            } else {
                                JUtils.ToastError(err);
                                getMoreSubscriber().onError(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getMoreSubscriber().onError(null);
                        }

                    }


                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        getMoreSubscriber().onError(null);
                    }
                });
    }
}
