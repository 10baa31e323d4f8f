/*
 * Fetches one record's paid reward data for the current user in a single request and splits it
 * into three groups for the view's header adapter. requestData posts cheid and uid. On success,
 * PrizeResultList2 reads the re1, re2 and re3 arrays under "ok", marks the ends and type of each
 * group, and joins them in that order. The joined list goes to the header adapter, and the main
 * list receives one blank bean when there is any data, or an empty list otherwise.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.record;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestPool;
import com.talvilia.box.blind.ui.model.PoolSpesaPrizeBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PoolSpesaUserActivityPresenter extends BeamListActivityPresenter<PoolSpesaUserActivity,
        PoolSpesaPrizeBean>
        implements RecyclerArrayAdapter.OnItemClickListener
{
    @Override
    protected void onCreateView(PoolSpesaUserActivity view) {
        super.onCreateView(view);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData(1);
    }

    /**
     * Each missing re key defaults to "[]" and gives an empty group. If "ok" is not an object,
     * optJSONObject returns null and the call throws, which onSuccess catches and reports as a
     * JSON error.
     */
    public List<PoolSpesaPrizeBean> PrizeResultList2(JSONObject jo) {
        String r1 = jo.optJSONObject("ok").optString("re1", "[]");
        String r2 = jo.optJSONObject("ok").optString("re2", "[]");
        String r3 = jo.optJSONObject("ok").optString("re3", "[]");
        List<PoolSpesaPrizeBean> l1 = JsonManager.jsonToList(r1, PoolSpesaPrizeBean.class);
        List<PoolSpesaPrizeBean> l2 = JsonManager.jsonToList(r2, PoolSpesaPrizeBean.class);
        List<PoolSpesaPrizeBean> l3 = JsonManager.jsonToList(r3, PoolSpesaPrizeBean.class);
        // In the first group, the first item gets the title flag and the last gets the bottom
        // flag, so a single item gets both. Every item is type 1, with iscz true only when the
        // second group is empty.
        if(l1.size()>0) {
            l1.get(0).set_p_mine_title(true);
            l1.get(l1.size()-1).set_p_mine_bottom(true);
            for (int i = 0; i < l1.size(); i++) {
                l1.get(i).set_type(1).set_iscz(l2.size()==0);
            }
        }
        // Second-group items are type 2 with their own title and bottom flags; the third group
        // only flags its first item as a title and sets no type or bottom flag.
        if(l2.size()>0) {
            l2.get(0).set_chezhang_title(true);
            l2.get(l2.size()-1).set_chezhang_bottom(true);
            for (int i = 0; i < l2.size(); i++) {
                l2.get(i).set_type(2);
            }
        }
        if(l3.size()>0) {
            l3.get(0).set_passenger_title(true);
        }
        JLog.e("===" + l1.size());
        JLog.e("===" + l2.size());
        JLog.e("===" + l3.size());
        // The order l1, l2, l3 is the display order; for example, groups of 2, 1 and 3 give 6
        // items: a title at 0, a bottom at 1, title and bottom at 2, and a passenger title at 3.
        List<PoolSpesaPrizeBean> infos = new ArrayList<>();
        infos.addAll(l1);
        infos.addAll(l2);
        infos.addAll(l3);
        return infos;
    }

    public void requestData(final int todo) {
        // A fresh request object is built each time, and it sends no page field.
        String body = JsonManager.beanToJson(new RequestPool().setCheid(getView().da.getCheid()).setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(body);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mysterybox.example/manghe/user/getkaichefufeireward")
                .jsonParams(body + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject responseBody) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + responseBody);
                        List<PoolSpesaPrizeBean> click;
                        try {
                            int err = responseBody.optInt("err");
                            if (err == 0) {
                                List<PoolSpesaPrizeBean> infos = new ArrayList<>();
                                click = PrizeResultList2(responseBody);
                                // The list gets one blank bean standing for all the prize data
                                // when there is any, so it has a single row instead of the empty
                                // layout.
                                if (click.size() > 0)
                                    infos.add(new PoolSpesaPrizeBean());
                                // Relies on the view having already created agentHeaderAdapter in
                                // initHeaderAdapter; the header is filled before the refresh
                                // result is delivered.
                                getView().agentHeaderAdapter.setData(click);
                                getRefreshSubscriber().onNext(infos);
                            } else {
                                // A toast appears only for user-started refreshes, because the
                                // first load from initData passes 0.
                                if (todo == 1) {
                                    JUtils.ToastError(err);
                                }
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


    /**
     * Only calls super, since the view turns load-more off.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    public void onItemClick(int position) {

    }
}
