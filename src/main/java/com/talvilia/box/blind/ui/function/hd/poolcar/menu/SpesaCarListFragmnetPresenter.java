/*
 * Loads the user's style-1 car list for SpesaCarListFragment and decides what a row tap opens.
 * requestData works like the own-car presenter's request, with the same endpoint, token header and
 * reply handling, but it sends style 1 and broadcasts no count. A tap on the car the fragment was
 * given closes the current activity. A tap on any other car posts EVENT_POOL_SEAT_CLOSE and opens
 * a details screen chosen by that car's style.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.menu;

import com.pelronex.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.function.hd.poolcar.free.PoolCarFreeDetailsActivity;
import com.talvilia.box.blind.ui.function.hd.poolcar.spesa.PoolSpesaDetailsActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestPool;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class SpesaCarListFragmnetPresenter extends BeamListFragmentPresenter<SpesaCarListFragment, PoolCarBean> implements RecyclerArrayAdapter.OnItemClickListener {


    @Override
    public void onItemClick(int position) {
        // Both outcomes need the fragment's activity or context, so the tap is dropped while the
        // fragment is detached.
        if (getView() == null || getView().getActivity() == null)
            return;

        PoolCarBean pcb = getAdapter().getItem(position);
        // Ids are compared with equals, so they match by value. With no pcb set, every tap opens a
        // details screen.
        if (getView().getPcb() != null && getView().getPcb().getId().equals(pcb.getId())) {
            getView().getActivity().finish();
        } else {
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_POOL_SEAT_CLOSE"));
            // A style above 0 opens PoolSpesaDetailsActivity with 1 and the bean; a style of 0 or
            // below opens PoolCarFreeDetailsActivity with 0 and no bean.
            if (pcb.getStyle() > 0)
                PoolSpesaDetailsActivity.luanchActivity(getView().getContext(), 1, pcb);
            else
                PoolCarFreeDetailsActivity.luanchActivity(getView().getContext(), 0);
        }
    }

    public SpesaCarListFragmnetPresenter() {
    }

    @Override
    protected void onCreateView(SpesaCarListFragment view) {
        super.onCreateView(view);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh is the only caller here that passes 1, so it is the only one that toasts
        // server error codes; the fragment's own reloads pass 0.
        requestData(1);
    }

    /**
     * One instance serves every request; style and uid are overwritten on each call.
     */
    private RequestPool requestIntegral = new RequestPool();


    public void requestData(final int type) {
        requestIntegral.setStyle(1)
                .setUid(UserDataManager.newInstance().getUserInfo().getId());
        String param = JsonManager.beanToJson(requestIntegral);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/getbanchelist2")
                .jsonParams(param + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {

                                // A missing list falls back to an empty array. A missing ok object
                                // throws into the catch, which toasts JSON_ERROR whatever type was
                                // given.
                                String data = response.optJSONObject("ok").optString("list", "[]");
                                List<PoolCarBean> ls = JsonManager.jsonToList(data, PoolCarBean.class);

                                getRefreshSubscriber().onNext(ls);
                            } else {
                                if (type == 1)
                                    JUtils.ToastError(err);
                                // Every failure path, including the catch and onFailure below,
                                // reports to the refresh subscriber with a null error.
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
    }
}
