/*
 * Loads one box's goods and its per-tier stock counts for BoxDetailsGoodsActivity, and opens goods
 * details when an item is tapped. Each refresh sends two independent POST requests using the box
 * type from the activity's mangHeBoxBean. The list response fills the rates through setData and
 * feeds the goods to the refresh subscriber, while the count response goes to setDataNum. The two
 * answers may arrive in either order, and a failed count request leaves the activity's counts as
 * they were.
 */
package com.talvilia.box.blind.ui.function.home.details;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.RankNumBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@RequiresPresenter(BoxDetailsGoodsActivityPresenter.class)
public class BoxDetailsGoodsActivityPresenter extends BeamListActivityPresenter<BoxDetailsGoodsActivity, MangHeBoxDetailsBean>
        implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(BoxDetailsGoodsActivity boxDetailsGoodsActivityPresenter) {
        super.onCreateView(boxDetailsGoodsActivityPresenter);
        // From here on, taps on grid items reach onItemClick.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        MangHeBoxDetailsBean mangHeBoxDetailsBean = getAdapter().getItem(position);
        // The tapped goods' box type and id are handed to BaseApplication, which makes the details
        // request with the activity as its view.
        BaseApplication.getInstance().requestGoodsDetailsBox(getView(), mangHeBoxDetailsBean.getBoxtype(), mangHeBoxDetailsBean.getId(), false);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Both requests start at once and answer asynchronously; posd does nothing until the count
        // answer has set the activity's data.
        getBoxGoodsNum(getView().mangHeBoxBean.getBoxtype());
        requestData();
    }

    public void requestData() {
        // A logged-out user sends an empty uid; the box type comes from the bean read in getExtra.
        RequestBox requestBox = new RequestBox().setUid(UserDataManager.newInstance().getUserInfo().isLoginStatus() ? UserDataManager.newInstance().getUserInfo().getId() : "")
                .setChannel(BaseApplication.getInstance().getChannelName())
                .setBoxtype(getView().mangHeBoxBean.getBoxtype())
                .setP(-1);
        String jsonString = JsonManager.beanToJson(requestBox);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.surprise-shop.example/manghe/notoken/blindboxdetail3")
                .jsonParams(jsonString + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            // A non-zero err shows a toast for that code and still ends the
                            // refresh by pushing an empty list.
                            if (err != 0) {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<>());
                                return;
                            }
                            MangHeBoxBean boxBean = JsonManager.jsonToBean(response.optString("boxdetail"), MangHeBoxBean.class);
                            List<MangHeBoxDetailsBean> data = JsonManager.jsonToList(response.optString("goods", "[]"), MangHeBoxDetailsBean.class);
                            // Rates are applied before the goods reach the list, so tier rows are
                            // already updated when the grid fills.
                            getView().setData(boxBean, data);
                            getRefreshSubscriber().onNext(data);//返回数据
                            JLog.e(data.size() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while parsing or applying the response shows the JSON
                            // error toast and ends the refresh with onError.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The HTTP status goes to JUtils.toLogin, then the refresh ends with an
                        // error.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    public void getBoxGoodsNum(int box_type) { //查询库存
        RequestBox requestBox = new RequestBox().setBoxtype(box_type).setStyle(1);
        String jsonString = JsonManager.beanToJson(requestBox);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.surprise-shop.example/manghe/notoken/getblindboxgoodscountview")
                .jsonParams(jsonString + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                JSONObject ok = response.optJSONObject("ok");
                                // Counts sit under the box type as a string key, so box type 3
                                // reads "3". A missing key yields "[]", an empty list that blanks
                                // every count. A missing "ok" makes optJSONObject return null, and
                                // the resulting exception is swallowed by the catch below.
                                String countJson = ok.optString(box_type + "", "[]");
                                JLog.e("sss====" + countJson);
                                List<RankNumBean> beanList = JsonManager.jsonToList(countJson, RankNumBean.class);
                                //更新数据
                                getView().setDataNum(beanList);
                                getAdapter().notifyItemChanged(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Failures are only logged, so the activity's data keeps its earlier
                        // value, which may still be null.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }
}
