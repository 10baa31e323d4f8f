/*
 * Feeds the item grid of GeneralActivity from one POST endpoint, using a shared request object
 * whose page field is set before each call. A refresh asks for page 0. Besides the list, it parses
 * the hd block and the server time so the view can start its countdown. A load-more asks for the
 * next page and only appends items. Tapping an item opens the details screen for that item.
 */
package com.talvilia.box.blind.ui.function.hd.general;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestCollage;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.model.TehuiBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GeneralActivityPresenter extends BeamListActivityPresenter<GeneralActivity, IntegralBean> implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Shared by refresh and load-more; only its page field is changed here, so each request
     * serialises whatever else the object holds.
     */
    RequestCollage requestCollage = new RequestCollage();

    @Override
    protected void onCreateView(GeneralActivity view) {
        super.onCreateView(view);

        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {

        // The position indexes the adapter's current data, so the item opened is the one shown in
        // the tapped cell.
        IntegralBean collageBean = getAdapter().getItem(position);

        GeneralDetailslActivity.luanchActivity(getView(), 0, collageBean);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData(0);
    }

    /**
     * The type argument appears only in the log line, and every call sends page 0.
     */
    public void requestData(int type) {
        requestCollage.setP(0);
        String req = JsonManager.beanToJson(requestCollage);
        JLog.e(type + req);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/getxianshibaihuo")
                .jsonParams("" + req)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // Missing keys fall back to an empty array, an empty object and 0,
                                // so a success without data still produces an empty list.
                                String ok = response.optString("ok", "[]");

                                String ordertype = response.optString("hd", "{}");

                                int ordertype1 = response.optInt("nowt", 0);
                                List<IntegralBean> collageBeans = JsonManager.jsonToList(ok, IntegralBean.class);
                                JLog.e("aaa" + collageBeans.size());

                                TehuiBean tehuiBean = JsonManager.jsonToBean(ordertype, TehuiBean.class);
                                // Both times come from the response, so the remaining span is
                                // measured against the server's clock rather than the device's.
                                getView().inittimer(tehuiBean,ordertype1);
                                getRefreshSubscriber().onNext(collageBeans);
                            } else {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            // A parse failure, by contrast, ends the refresh with an error.
                            getRefreshSubscriber().onError(null);
                        }

                    }

                    @Override
                    public void onFailure(final int statusCode, String error_msg) {
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        // The page sent is one less than the list's current page; for example, current page 2
        // sends p=1.
        requestCollage.setP(getCurPage() - 1);
        String req = JsonManager.beanToJson(requestCollage);
        JLog.e(req);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/getxianshibaihuo")
                .jsonParams("" + req)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                String ok = response.optString("ok", "[]");
                                List<IntegralBean> collageBeans = JsonManager.jsonToList(ok, IntegralBean.class);
                                JLog.e("aaa" + collageBeans.size());
                                getMoreSubscriber().onNext(collageBeans);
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
                    public void onFailure(final int statusCode, String error_msg) {
                        // Network failures end load-more with an error and show no toast.
                        JLog.e("goodspage:1");
                        getMoreSubscriber().onError(null);

                    }
                });

    }
}
