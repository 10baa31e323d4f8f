/*
 * Fetches the user's free pool car list with one authorized JSON POST, feeds it to the list's
 * refresh subscriber, and routes item clicks to a detail screen. requestData is guarded by
 * flag_request, so only one request runs at a time; both the success and failure callbacks clear
 * the flag. The type argument only controls whether a non-zero server error code is toasted:
 * onRefresh passes 1, and the fragment's automatic loads pass 0.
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

public class FreeCarListFragmnetPresenter extends BeamListFragmentPresenter<FreeCarListFragment, PoolCarBean> implements RecyclerArrayAdapter.OnItemClickListener  {
    /**
     * A single request bean is reused; style and uid are set again on every call before it is
     * serialized.
     */
    private RequestPool requestIntegral = new RequestPool();
    @Override
    protected void onCreateView(FreeCarListFragment view) {
        super.onCreateView(view);
        // Registered here because the adapter exists once the view is created.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // Clicks that arrive after the fragment is detached are ignored, since every path below
        // needs its activity or context.
        if (getView()==null||getView().getActivity()==null)return;
        PoolCarBean poolCarBean = getAdapter().getItem(position);
        if (getView().getPcb() != null && getView().getPcb().getId().equals(poolCarBean.getId())) {
            //关闭本页面
            getView().getActivity().finish();
            return;
        }
        //退出超值奖池页面
        RxBus.getDefault().post(new EventBusEntity<>().
                setMsg("EVENT_POOL_SEAT_CLOSE"));
        // A style above 0 opens the premium screen with mode 1 and the bean; style 0 or below
        // opens the free screen with 0 and no bean.
        if (poolCarBean.getStyle() > 0) {//超值奖池
            PoolSpesaDetailsActivity.luanchActivity(getView().getContext(),
                    1, poolCarBean);
        } else {//免费奖池
            PoolCarFreeDetailsActivity.luanchActivity(getView().getContext(), 0);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Type 1 means a server error code from a manual pull is shown to the user.
        requestData(1);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }


    boolean flag_request;//true已经进入 网络请求

    public void requestData(final int type) {
        // A second call made while a request is pending returns without any callback, e.g.
        // onResume and a bus refresh firing together.
        if (flag_request)return;
        flag_request = true;
        // The body always carries style 0 and the logged-in user's id; the access token goes in
        // the Authorization header.
        String params = JsonManager.beanToJson(requestIntegral.setStyle(0).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.service.example/manghe/user/getbanchelist2")
                .jsonParams("" + params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The flag is cleared before parsing, so an exception below still allows
                        // the next request.
                        flag_request = false;
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                JSONObject ok = response.optJSONObject("ok");
                                // A missing list falls back to "[]", giving an empty list. A
                                // missing ok object throws inside the try, which leads to the JSON
                                // error toast.
                                List<PoolCarBean> jsonToList = JsonManager.jsonToList(ok.optString("list", "[]"), PoolCarBean.class);
                                getRefreshSubscriber().onNext(jsonToList);
                            } else {
                                // Error codes are toasted only for manual refreshes; every failure
                                // still ends the refresh with onError.
                                if (type == 1) {
                                    JUtils.ToastError(err);
                                }
                                getRefreshSubscriber().onError(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures are toasted whatever the type.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Network failures are only logged, never toasted.
                        getRefreshSubscriber().onError(null);
                        flag_request = false;
                    }
                });
    }
}
