/*
 * Loads pages of goods for the seckill screen and passes them to the list's refresh and load-more
 * subscribers. onRefresh calls requestData, which fills the shared request with page 0, sort type
 * 0, goods type 100 and the current user's id. onLoadMore sets only the page before posting to the
 * same endpoint. Refresh reads the goods from the p2 field, while load-more reads them from p1.
 * Tapping an item opens its detail screen through BaseApplication.
 */
package com.talvilia.box.blind.ui.function.integral.seckill;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestIntegral;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SeckillMenuActivityPresenter extends BeamListActivityPresenter<SeckillMenuActivity, IntegralBean>
        implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Request body shared by requestData and onLoadMore; each of them sets fields on it before
     * serializing it.
     */
    RequestIntegral ri = new RequestIntegral();


    @Override
    protected void onCreateView(SeckillMenuActivity view) {
        super.onCreateView(view);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        IntegralBean ls = getAdapter().getItem(position);
        // Only the item's id comes from the bean; the other arguments are fixed.
        BaseApplication.getInstance().requestGoodsDetailsIntegral(getView(), ls.getId(), false, 0);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The 2 passed here only appears in requestData's log line and does not change the
        // request.
        requestData(2);
    }

    public void requestData(int type) {

        // The user id is read from the stored user info on each call, so it follows whichever user
        // is signed in.
        String s = JsonManager.beanToJson(ri.setP(0).setSorttype(0).setGoodstype(100).setUid(
                UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(type + s);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/goodspage")
                .jsonParams(s + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // Refresh reads p2; a missing field falls back to "[]".
                                String dataJson = response.optString("p2", "[]");
                                List<IntegralBean> beans = JsonManager.jsonToList(dataJson, IntegralBean.class);
                                // Both branches deliver a list, so an empty result and a filled
                                // one reach the subscriber in the same way.
                                if (beans.size() == 0) {
                                    getRefreshSubscriber().onNext(new ArrayList<IntegralBean>());
                                } else {
                                    getRefreshSubscriber().onNext(beans);
                                }
                            } else {
                                JUtils.ToastError(err);
                                // A non-zero err is shown as a toast and then an empty list is
                                // delivered rather than an error. On refresh, only parse
                                // exceptions and network failures call onError.
                                getRefreshSubscriber().onNext(new ArrayList<IntegralBean>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A network failure on refresh shows no toast and only reports the error.
                        getRefreshSubscriber().onError(null);
                    }
                });

    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page is the current page minus one; with getCurPage() at 2, the body asks for p 1.
        // No other field is set here.
        String s = JsonManager.beanToJson(ri.setP(getCurPage() - 1));
        JLog.e(s);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/goodspage")
                .jsonParams(s + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                // Load-more reads p1, not the p2 field that refresh uses.
                                String dataJson = response.optString("p1", "[]");
                                List<IntegralBean> beans = JsonManager.jsonToList(dataJson, IntegralBean.class);
                                JLog.e("aaa" + beans.size());
                                if (beans.size() > 0) {
                                    getMoreSubscriber().onNext(beans);
                                } else {
                                    getMoreSubscriber().onNext(new ArrayList<IntegralBean>());
                                }

                            } else {
                                JUtils.ToastError(err);
                                getMoreSubscriber().onError(null);
                                // The goodspage log tags tell the failure paths apart: 1 for a
                                // network failure, 2 for an exception while parsing and 3 for a
                                // non-zero err.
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
