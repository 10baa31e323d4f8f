/*
 * Fetches goods whose name matches a keyword for the search screen and passes them to the list
 * through the framework's refresh and load-more subscribers. A refresh sends page 0 with the
 * activity's keyword and an Authorization header taken from the stored user info. Load-more sends
 * the same request object with only the page set. A response with err 0 supplies the goods array;
 * other codes, parse exceptions and network failures end in onError on the matching subscriber.
 * Tapping an item opens its detail screen through BaseApplication.
 */
package com.talvilia.box.blind.ui.function.integral.search;

import android.text.TextUtils;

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

public class IntegralSearchActivityPresenter extends BeamListActivityPresenter<IntegralSearchActivity, IntegralBean>
        implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Request body shared by requestData and onLoadMore; each of them sets fields on it before it
     * is serialized.
     */
    RequestIntegral ri = new RequestIntegral();


    @Override
    protected void onCreateView(IntegralSearchActivity view) {
        super.onCreateView(view);
        // Registered here because the view and its adapter exist by this point.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        IntegralBean ls = getAdapter().getItem(position);
        // Only the item's id comes from the bean; the other arguments are fixed.
        BaseApplication.getInstance().requestGoodsDetailsIntegral(getView(), ls.getId(), false,0);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        String keyword = getView().keyword;
        // With no keyword yet, as on the first refresh from initData, an empty list is pushed and
        // no request is made.
        if (TextUtils.isEmpty(keyword)) {
            getRefreshSubscriber().onNext(new ArrayList<IntegralBean>());
            return;
        }
        // Otherwise a pull-to-refresh repeats the last submitted search.
        requestData(keyword);
    }

    public void requestData(String keyword) {
        // Page 0 is the first page. The JSON body is logged before it is sent.
        String s = JsonManager.beanToJson(ri.setP(0).setName(keyword));
        JLog.e(s);

        // The token is read from the user info each time a request is made, and tag(this) marks
        // the request with this presenter.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/notoken/getgoodspagebyname")
                .jsonParams(s + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                                    if (err == 0) {
                                        // A missing goods field falls back to "[]", which gives an
                                        // empty list instead of an exception.
                                        String dataJson = response.optString("goods", "[]");
                                        List<IntegralBean> beans = JsonManager.jsonToList(dataJson, IntegralBean.class);
                                        getRefreshSubscriber().onNext(beans);
                                    } else {
                                        // A non-zero err is shown as a toast by its code and
                                        // reported to the refresh subscriber as an error with no
                                        // throwable.
                                        JUtils.ToastError(err);
                                        getRefreshSubscriber().onError(null);
                                    }
                                } catch(Exception e){
                                    e.printStackTrace();
                                    // Any exception thrown while parsing ends up here and is shown
                                    // with the JSON_ERROR message.
                                    JUtils.ToastError(URLConstant.JSON_ERROR);
                                    getRefreshSubscriber().onError(null);
                                }
                            }

                            @Override
                            public void onFailure ( int statusCode, String error_msg){
                                JLog.e("doPostJSON onFailure:" + error_msg);
                                // The status code and the value 2 go to JUtils.toLogin before the
                                // error is reported.
                                JUtils.toLogin(getView(), statusCode,2);
                                getRefreshSubscriber().onError(null);
                            }
                        });

            }

            @Override
            public void onLoadMore () {
                super.onLoadMore();
                // The page is the framework's current page minus one. For example, if getCurPage()
                // returns 2, the body asks for p 1, after the page 0 sent by refresh. The name is
                // not set again in this method.
                String s = JsonManager.beanToJson(ri.setP(getCurPage() - 1));
                JLog.e(s);
                BaseApplication.getInstance().getMyOkHttp().post()
                        .url("https://api.shop.example/manghe/notoken/getgoodspagebyname")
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
                                        // Reads the same goods field, with the same empty default,
                                        // as refresh.
                                        String dataJson = response.optString("goods", "[]");
                                        List<IntegralBean> beans = JsonManager.jsonToList(dataJson, IntegralBean.class);
                                        JLog.e("aaa" + beans.size());
                                        getMoreSubscriber().onNext(beans);
                                    } else {
                                        JUtils.ToastError(err);
                                        getMoreSubscriber().onError(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A parse exception during load-more shows no toast; only a
                                    // non-zero err does.
                                    getMoreSubscriber().onError(null);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String error_msg) {
                                // A network failure during load-more only reports the error, with
                                // no toast and no login check.
                                getMoreSubscriber().onError(null);
                            }
                        });
            }
        }
