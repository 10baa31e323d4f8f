/*
 * Loads and opens puzzle entries for LuckyPuzzleMenuActivity. A refresh calls requestData, which
 * always asks for page 0, writes the reply's nowt and lt onto the view and feeds the parsed list
 * to the refresh subscriber. onLoadMore asks for getCurPage() - 1 and feeds the more subscriber.
 * Both reuse the single RequestPuzzle in ri, so each call sets its page before serializing. A tap
 * on a row's button calls requestDetails, which fetches one entry and opens
 * LuckPuzzleDetailsActivity with it. A tap on the row itself opens goods details through the
 * application instead.
 */
package com.talvilia.box.blind.ui.function.hd.puzzle;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestPuzzle;
import com.talvilia.box.blind.ui.model.PuzzleBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class LuckyPuzzleMenuActivityPresenter extends BeamListActivityPresenter<LuckyPuzzleMenuActivity, PuzzleBean> implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Shared request body, changed by both requestData and onLoadMore. setP is called on every
     * use, so a page from one call does not carry into the next.
     */
    RequestPuzzle ri = new RequestPuzzle();

    @Override
    protected void onCreateView(LuckyPuzzleMenuActivity view) {
        super.onCreateView(view);
        // Taps on a row outside its buttons arrive in onItemClick.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        PuzzleBean d_ = getAdapter().getItem(position);
        // Row taps use the entry's goodid and open goods details, not the puzzle details screen.
        BaseApplication.getInstance().requestGoodsDetailsIntegral(getView(), d_.getGoodid(), false, 1);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // requestData only writes the argument 2 to the log.
        requestData(2);
    }

    public void requestDetails(@NotNull PuzzleBean bean) {
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String json = JsonManager.beanToJson(new RequestPuzzle().setUid(UserDataManager.newInstance().getUserInfo().getId()).setItemid(bean.getId() + ""));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.giftcrate.example/manghe/user/getxingyunxingpintuandetial").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                getView().getExpansion().dismissProgressDialog();
                try {
                    int err = response.optInt("err");
                    int nowt = response.optInt("nowt");
                    int lt = response.optInt("lt");
                    String ok = response.optString("ok");
                    if (err == 0) {
                        PuzzleBean bean_ = JsonManager.jsonToBean(ok, PuzzleBean.class);
                        LuckPuzzleDetailsActivity.luanchActivity(getView(), 0, bean_.set_nowt(nowt).set_lt(lt));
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
                // A failed call passes the status code to JUtils.toLogin instead of showing a
                // toast.
                JUtils.toLogin(getView(), statusCode, 1);
            }
        });
    }

    public void requestData(int todo) {
        // The page is reset to 0 on every refresh, so a refresh always replaces the list with the
        // first page.
        String json = JsonManager.beanToJson(ri.setP(0).setUid(UserDataManager.newInstance().getUserInfo().getId()).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(todo + json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.giftcrate.example/manghe/user/getxingyunxingpintuan").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err");
                    if (err == 0) {
                        String ok = response.optString("ok", "[]");

                        int nowt = response.optInt("nowt");
                        int lt = response.optInt("lt");
                        // Stored before the list is handed on, so rows bound from this reply read
                        // these values.
                        getView().nowt = nowt;
                        getView().lt = lt;
                        List<PuzzleBean> goodslist = JsonManager.jsonToList(ok, PuzzleBean.class);
                        // An empty list still goes through onNext, so the refresh finishes with an
                        // empty list rather than an error. A missing ok field counts as empty
                        // through its "[]" default.
                        if (goodslist.size() == 0) {
                            getRefreshSubscriber().onNext(new ArrayList<>());
                        } else {
                            getRefreshSubscriber().onNext(goodslist);
                        }
                    } else {
                        // A nonzero err shows a toast and delivers an empty list. A parse
                        // exception or a network failure calls onError(null) instead, and only the
                        // exception path shows the JSON error toast.
                        JUtils.ToastError(err);
                        getRefreshSubscriber().onNext(new ArrayList<PuzzleBean>());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(URLConstant.JSON_ERROR);
                    getRefreshSubscriber().onError(null);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                getRefreshSubscriber().onError(null);
            }
        });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Sends getCurPage() - 1 as p, so a current page of 2 sends p = 1; a refresh always sends
        // 0.
        String json = JsonManager.beanToJson(ri.setP(getCurPage() - 1).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.giftcrate.example/manghe/user/getxingyunxingpintuan").jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err");
                    if (err == 0) {
                        String ok = response.optString("ok", "[]");

                        List<PuzzleBean> goodslist = JsonManager.jsonToList(ok, PuzzleBean.class);
                        JLog.e("aaa" + goodslist.size());
                        // An empty page is still delivered through onNext. A nonzero err, an
                        // exception or a network failure each end in onError(null).
                        if (goodslist.size() > 0) {
                            getMoreSubscriber().onNext(goodslist);
                        } else {
                            getMoreSubscriber().onNext(new ArrayList<PuzzleBean>());
                        }
                    } else {
                        JUtils.ToastError(err);
                        getMoreSubscriber().onError(null);
                        JLog.e("goodspage:3");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getMoreSubscriber().onError(null);
                    JLog.e("goodspage:2");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("goodspage:1");
                getMoreSubscriber().onError(null);
            }
        });
    }
}
