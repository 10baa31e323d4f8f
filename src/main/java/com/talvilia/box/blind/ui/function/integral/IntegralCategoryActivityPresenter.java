/*
 * Loads the goods pages for IntegralCategoryActivity from the goodspage endpoint. A single
 * RequestIntegral object is the request body for both refresh and load-more. A refresh sets its
 * page field to 0 and fills in sort, type and user id; load-more only raises the page, so the
 * filters from the last refresh carry over. After a successful refresh the presenter writes sort
 * and type back to the activity, flags the matching category and pushes the list to the refresh
 * subscriber. Refresh reads the "p2" array and load-more reads "p1".
 */
package com.talvilia.box.blind.ui.function.integral;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestIntegral;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.model.PaixuEntity;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class IntegralCategoryActivityPresenter extends BeamListActivityPresenter<IntegralCategoryActivity, IntegralBean>
        implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Shared request state. Its p field is the page counter: load-more raises it and lowers it
     * again on any failure, so a retry asks for the same page.
     */
    RequestIntegral ri = new RequestIntegral();

    @Override
    protected void onCreateView(IntegralCategoryActivity view) {
        super.onCreateView(view);

        // Lets a tap on a list row reach onItemClick below.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        IntegralBean ib = getAdapter().getItem(position);

        // Opens the tapped item's details by its id through BaseApplication.
        BaseApplication.getInstance().requestGoodsDetailsIntegral(getView(), ib.getId(), false, 0);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Page 2 marks the refresh path, which redraws the category menu on success; the
        // activity's sort clicks pass 1 instead.
        requestData(2, getView().paixutype, getView().goodstype);

    }

    public void requestData(int page, int paixutype, int goodstype) {
        // p is reset to 0 on each request from here, and uid is an empty string when the user is
        // not logged in.
        String json = JsonManager.beanToJson(ri.setP(0).setSorttype(paixutype).setGoodstype(goodstype).setUid(UserDataManager.newInstance().getUserInfo().isLoginStatus() ?
                UserDataManager.newInstance().getUserInfo().getId() : ""));
        JLog.e(page + json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/goodspage")
                .jsonParams("" + json)
                .tag(IntegralCategoryActivityPresenter.this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {

                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // err:返回错误CODE码
                            int loginCode = response.optInt("err");
                            // err 0 means success. Only then are the requested sort and type
                            // stored back into the activity.
                            if (loginCode == 0) {
                                getView().paixutype = paixutype;
                                getView().goodstype = goodstype;
                                // Flags the entry whose id equals goodstype and clears every other
                                // one, then uses the flagged entry's name as the title. For
                                // example, goodstype 3 flags only the third entry; goodstype 0 or
                                // 7 flags none and leaves the title unchanged.
                                for (PaixuEntity pe : getView().pe) {
                                    if (pe.getId() == goodstype) {
                                        pe.set_flag(true);
                                        getView().setUserTitle(pe.getName());
                                        continue;
                                    }
                                    pe.set_flag(false);
                                }

                                // Only a refresh redraws the menu. That rebind makes the menu
                                // adapter close the sort panel and scroll to the flagged tab.
                                if (page == 2 && getView().paixuAdapter != null) {
                                    getView().paixuAdapter.notifyDataSetChanged();
                                }

                                response.optLong("now", 0);

                                // The list comes from the "p2" key; if the key is missing, the
                                // default "[]" parses to an empty list.
                                List<IntegralBean> datas = JsonManager.jsonToList(response.optString("p2", "[]"), IntegralBean.class);
                                if (datas.size() == 0) {
                                    getRefreshSubscriber().onNext(new ArrayList<>());
                                } else {
                                    getRefreshSubscriber().onNext(datas);
                                }
                            } else {//失败
                                // A nonzero err code is shown as a toast and the list is emptied,
                                // so the screen does not keep goods from another filter.
                                JUtils.ToastError(loginCode);
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            // A parse error ends the refresh with an error instead of data.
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
        // Only p changes here; sort, type and uid are whatever the last refresh set on ri. For
        // example, after a refresh p is 0, the first load-more sends 1 and the next sends 2.
        String json = JsonManager.beanToJson(ri.setP(ri.getP() + 1));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/goodspage")
                .jsonParams("" + json)
                .tag(IntegralCategoryActivityPresenter.this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {

                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // 服务器返回的消息JSON
                            //ok返回后台的中文错误提示  err:返回错误CODE码
                            response.optString("ok");
                            int loginCode = response.optInt("err");
                            if (loginCode == 0) {
                                // Load-more pages are read from the "p1" key, unlike refresh,
                                // which reads "p2"; an empty list is still passed on as data.
                                List<IntegralBean> datas = JsonManager.jsonToList(response.optString("p1", "[]"), IntegralBean.class);
                                JLog.e("aaa" + datas.size());
                                if (datas.size() > 0) {
                                    getMoreSubscriber().onNext(datas);
                                } else {
                                    getMoreSubscriber().onNext(new ArrayList<>());
                                }
                            } else {//失败
                                JUtils.ToastError(loginCode);
                                // Rolls the page back after a server error code, so the next
                                // load-more asks for the same page again. For example, a failed
                                // request for p 3 puts p back to 2, and the next call sends 3.
                                ri.setP(ri.getP() - 1);

                                getMoreSubscriber().onError(null);

                                JLog.e("goodspage:3");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ri.setP(ri.getP() - 1);
                            getMoreSubscriber().onError(null);
                            JLog.e("goodspage:2");
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("goodspage:1");
                        // A network failure also rolls the page back before the load-more is ended
                        // with an error.
                        ri.setP(ri.getP() - 1);
                        getMoreSubscriber().onError(null);
                    }
                });
    }

}
