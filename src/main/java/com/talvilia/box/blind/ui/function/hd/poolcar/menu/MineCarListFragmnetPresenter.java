/*
 * Loads the signed-in user's own car list for MineCarListFragment and feeds it to the list base
 * class. requestData posts a JSON body built from a reused RequestPool, with style 2 and the
 * user's id, and sends the user's access token as the Authorization header. On success, the
 * ok.list array of the reply becomes PoolCarBean rows, which are pushed through the refresh
 * subscriber, and the row count is broadcast on RxBus. A tap on a row goes to the fragment's
 * btnwork with action 0.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.menu;

import com.pelronex.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestPool;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class MineCarListFragmnetPresenter extends BeamListFragmentPresenter<MineCarListFragment, PoolCarBean> implements RecyclerArrayAdapter.OnItemClickListener {


    @Override
    public void onItemClick(int position) {
        // A tap on a whole row does the same as a tap on the row's item layout in
        // MineCarListViewHolder: it calls btnwork with action 0 and the tapped bean.
        PoolCarBean pcb = getAdapter().getItem(position);

        MineCarListFragment mlf = getView() ;
        mlf.btnwork(0,pcb);

    }

    public MineCarListFragmnetPresenter() {
    }

    @Override
    protected void onCreateView(MineCarListFragment view) {
        super.onCreateView(view);
        // Makes this presenter receive row taps, so onItemClick can only fire after onCreateView
        // has run.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh passes type 1, the only type for which a server error code is shown as a
        // toast.
        requestData(1);
    }

    /**
     * One instance serves every request; style and uid are overwritten on each call, so no value
     * from an earlier request carries over.
     */
    private RequestPool requestIntegral = new RequestPool();


    /**
     * type only controls the error toast for a nonzero err: 1 shows it and any other value fails
     * silently.
     */
    public void requestData(final int type) {
        requestIntegral.setStyle(2)
                .setUid(UserDataManager.newInstance().getUserInfo().getId());
        String param = JsonManager.beanToJson(requestIntegral);
        JLog.e("type" + param);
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

                                // A missing list key falls back to "[]" and gives an empty list; a
                                // missing ok object makes optString throw, which lands in the
                                // catch below.
                                String data = response.optJSONObject("ok").optString("list", "[]");
                                List<PoolCarBean> ls = JsonManager.jsonToList(data, PoolCarBean.class);
                                // Broadcasts the row count under EVENT_POOL_CAR_MINE_NUM, so three
                                // cars give code 3; it is posted even when the count is 0.
                                RxBus.getDefault().post(new EventBusEntity()
                                        .setMsg("EVENT_POOL_CAR_MINE_NUM")
                                        .setCode(ls.size()));
                                getRefreshSubscriber().onNext(ls);
                            } else {
                                if (type == 1)
                                    JUtils.ToastError(err);
                                // Reports failure to the list base class through the refresh
                                // subscriber, with no cause attached.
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
                        // Transport failures never toast, whatever type was passed.
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }
}
