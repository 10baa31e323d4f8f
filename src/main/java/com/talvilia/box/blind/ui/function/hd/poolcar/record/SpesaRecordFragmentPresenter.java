/*
 * Fetches the signed-in user's reward records from the server and feeds them to the list
 * framework. requestData pushes a first page to the refresh subscriber, and onLoadMore pushes
 * further pages to the load-more subscriber. A non-empty first page gets a placeholder bean
 * flagged kong prepended; SpesaRecordViewHolder draws it as a tips row and onItemClick ignores it.
 * Taps on other rows open a detail activity chosen by style.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.record;

import com.pelronex.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestPool;
import com.talvilia.box.blind.ui.model.PoolRecordSpesaBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpesaRecordFragmentPresenter extends BeamListFragmentPresenter<SpesaRecordFragment, PoolRecordSpesaBean>
        implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * One request bean is shared by both loads; each call sets uid and page before serializing, so
     * no value from the previous request carries over.
     */
    private RequestPool requestIntegral = new RequestPool();


    @Override
    protected void onCreateView(SpesaRecordFragment view) {
        super.onCreateView(view);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        PoolRecordSpesaBean item = getAdapter().getItem(position);
        // Style 1 opens the system view and 2 or 3 the user view; any other style, and the kong
        // placeholder, do nothing.
        if (!item.is_kong()) {
            if (item.getStyle() == 1) {
                PoolSpesaSystemActivity.luanchActivity(getView().getContext(), 0, item);
            } else if (item.getStyle() == 2 || item.getStyle() == 3) {
                PoolSpesaUserActivity.luanchActivity(getView().getContext(), 0, item);
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Passes 1 so a server error on a user-triggered refresh shows a toast.
        requestData(1);
    }

    /**
     * types only decides whether a server err code is toasted: 1 toasts, any other value stays
     * silent. A parse failure toasts either way.
     */
    public void requestData(int types) {
        // The page is always 0, so a refresh reloads from the start.
        String json = JsonManager.beanToJson(requestIntegral.setP(0).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        // Sends the user's access token as the Authorization header and the serialized request as
        // the JSON body.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/getkaicheinforewardedlist")
                .jsonParams(json + "")
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err");
                    if (err == 0) {
                        // A response with no ok field parses as an empty list.
                        List<PoolRecordSpesaBean> data = JsonManager.jsonToList(response.optString("ok", "[]"), PoolRecordSpesaBean.class);
                        // Example: 3 records become 4 rows with the placeholder first, while 0
                        // records stay empty, so no lone tips row appears.
                        if (data.size() > 0) {
                            data.add(0, new PoolRecordSpesaBean().set_kong(true));
                        }
                        getRefreshSubscriber().onNext(data);
                    } else {
                        if (types == 1) JUtils.ToastError(err);
                        // A non-zero err ends the refresh through onError.
                        getRefreshSubscriber().onError(null);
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
                getRefreshSubscriber().onError(null);
            }
        });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page is the framework's page counter minus one, so a counter of 2 requests p 1. No
        // placeholder is added here, so it appears only at the top of the first page.
        String json = JsonManager.beanToJson(requestIntegral.setUid(UserDataManager.newInstance().getUserInfo().getId()).setP(getCurPage() - 1));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/getkaicheinforewardedlist")
                .jsonParams(json + "")
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err");
                    if (err == 0) {
                        List<PoolRecordSpesaBean> data = JsonManager.jsonToList(response.optString("ok", "[]"), PoolRecordSpesaBean.class);
                        getMoreSubscriber().onNext(data);
                    } else {
                        JUtils.ToastError(err);
                        // A server err or a parse failure delivers an empty page through onNext,
                        // while a network failure below goes through onError.
                        getMoreSubscriber().onNext(new ArrayList<>());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(URLConstant.JSON_ERROR);
                    getMoreSubscriber().onNext(new ArrayList<>());
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                getMoreSubscriber().onError(null);
            }
        });
    }
}
