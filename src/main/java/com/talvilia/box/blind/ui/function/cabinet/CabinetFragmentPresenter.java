/*
 * Loads the cabinet list for CabinetFragment with authenticated JSON POSTs. Each request uses the
 * fragment's cabinet_type as the sort mode and the user id and token from UserDataManager.
 * requestData builds a request for the first page (p 0, lastid 0) and sends the result to the
 * refresh subscriber. onLoadMore reuses and changes that same request object, sends the page index
 * and the last loaded id, and passes results to the more subscriber, so requestData must run
 * before any load-more. The presenter also shows or hides the fragment's top and bottom bars
 * according to login state and the outcome, and opens detail screens when an item is tapped.
 */
package com.talvilia.box.blind.ui.function.cabinet;

import android.view.View;

import com.pelronex.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestCabinet;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CabinetFragmentPresenter extends BeamListFragmentPresenter<CabinetFragment,CabinetBean>
        implements RecyclerArrayAdapter.OnItemClickListener{

    /**
     * Created by requestData, then changed in place and re-sent by onLoadMore.
     */
    RequestCabinet obj;

    @Override
    protected void onCreateView(CabinetFragment view) {
        super.onCreateView(view);
        // Whole-row taps come here. The check icon has its own listener in CabinetViewHolder.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        CabinetBean cabinetBean = getAdapter().getItem(position);
        // A boxtype of 0 or less opens the integral goods detail. A positive boxtype opens the box
        // goods detail for that type.
        if (cabinetBean.getBoxtype()<=0){
            BaseApplication.getInstance().requestGoodsDetailsIntegral(getView().getActivity(),cabinetBean.getGoodsid(),false,1);
        }else {
            BaseApplication.getInstance().requestGoodsDetailsBox(getView().getActivity(),cabinetBean.getBoxtype(),cabinetBean.getGoodsid(),false);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Passes flag 1, which marks a refresh the user started. That is the only case in which
        // requestData shows error toasts.
        requestData(1);
    }

    public void requestData(int flag){
        // Clears the fragment's selection totals, because the list about to arrive replaces the
        // rows they were counted from.
        getView().clear();
        // When logged out, no request is sent. An empty list is published and both bars are
        // hidden.
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()){
            getRefreshSubscriber().onNext(new ArrayList<>());
            getView().cabinet_choice_bottom_rl.setVisibility(View.INVISIBLE);
            getView().cabinet_choice_top_rl.setVisibility(View.GONE);
            return;
        }
        BaseApplication.getInstance().getAgentUserCode();
        obj = new RequestCabinet().setP(0)
                .setSorttype(getView().cabinet_type)
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setLastid(0);
        String json = JsonManager.beanToJson(obj);
        JLog.e(json);
        // Sends the access token as the Authorization header and tags the call with this
        // presenter.
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.surprise-shop.example/manghe/user/getmyblindbox")
                .jsonParams(json+"")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response );
                        // Stays 0 unless a successful response supplies it, so the header shows 0
                        // after a server or parse error.
                        int count = 0;
                        try {
                            // A missing "err" reads as 0 through optInt and counts as success. A
                            // missing "box" is treated as an empty array.
                            int err = response.optInt("err");
                            if (err == 0){
                                String box = response.optString("box","[]");
                                count = response.optInt("count",0);
                                List<CabinetBean> cabinetBeans = JsonManager.jsonToList(box,CabinetBean.class);
                                getRefreshSubscriber().onNext(cabinetBeans);
                            }else {
                                if (flag==1) JUtils.ToastError(err);
                                // A server error still publishes an empty list, so the list leaves
                                // its refreshing state.
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if (flag==1) JUtils.ToastError(URLConstant.JSON_ERROR);
                            getRefreshSubscriber().onNext(new ArrayList<>());
                        }
                        // Both bars become visible whenever onSuccess runs, even when the list is
                        // empty.
                        getView().cabinet_choice_bottom_rl.setVisibility(View.VISIBLE);
                        getView().cabinet_mh_num.setText(String.format(getView().getString(R.string.cabinet_tv6),count+""));
                        getView().cabinet_choice_top_rl.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error );
                        if (flag==1) JUtils.ToastError(statusCode);
                        // Reports failure to the list through onError and hides the bars, as in
                        // the logged-out case.
                        getRefreshSubscriber().onError(null);
                        getView().cabinet_choice_top_rl.setVisibility(View.GONE);
                        getView().cabinet_choice_bottom_rl.setVisibility(View.INVISIBLE);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Paging cursor: 0 when nothing is loaded yet, otherwise the id of the last row shown.
        int lastid = 0;
        List<CabinetBean> data = getAdapter().getAllData();
        if (data.size()>0){
            lastid = data.get(data.size()-1).getId();
        }
        String json = JsonManager.beanToJson(obj
                .setSorttype(getView().cabinet_type)
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setP(getCurPage()-1)
                .setLastid(lastid));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.surprise-shop.example/manghe/user/getmyblindbox")
                .jsonParams(json+"")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response );
                        try {
                            int err = response.optInt("err");
                            if (err == 0){
                                String box = response.optString("box","[]");
                                List<CabinetBean> cabinetBeans = JsonManager.jsonToList(box,CabinetBean.class);
                                getMoreSubscriber().onNext(cabinetBeans);
                            }else {
                                // Unlike requestData, load-more errors are always shown as toasts.
                                JUtils.ToastError(err);
                                getMoreSubscriber().onNext(new ArrayList<>());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getMoreSubscriber().onNext(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error );
                        JUtils.ToastError(statusCode);
                        getMoreSubscriber().onError(null);
                    }
                });
    }
}
