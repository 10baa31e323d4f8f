/*
 * Drives a details list of the user's own items. Refresh and load-more post to an authorised
 * endpoint with the view's cabinet_type, the user id, a page number and the id of the last item
 * held, then push the parsed box array into the list. Tapping an item first fetches its full
 * record through one of two endpoints, chosen by order type, while a non-cancellable progress
 * dialog blocks the screen; it then opens the matching details activity. The shared request object
 * keeps its fields between calls, so each list method sets all four fields before serialising it.
 */
package com.talvilia.box.blind.ui.function.hd.general;

import com.pelronex.frame.base.activity.BeamListActivityPresenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.function.home.details.BoxOpenGoodslDetailsActivity;
import com.talvilia.box.blind.ui.function.integral.details.IntegralDetailsActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.json.api.RequestCabinet;
import com.talvilia.box.blind.ui.json.api.RequestIntegral;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GeneralDetailsActivityPresenter extends BeamListActivityPresenter<GeneralDetailslActivity, CabinetBean> implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Holds the sort type, user id, page and last id for the list calls; refresh and load-more
     * overwrite all four before each send.
     */
    RequestCabinet requestCabinet = new RequestCabinet();

    @Override
    protected void onCreateView(GeneralDetailslActivity view) {
        super.onCreateView(view);
        // Registering here sends every item tap to onItemClick below.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        CabinetBean cabinetBean = getAdapter().getItem(position);
        // Order types 4 and 14 go to the integral detail endpoint and screen with just the goods
        // id; every other type uses the box endpoint, which also needs the box type.
        if (cabinetBean.getOrdertype() == 4 || cabinetBean.getOrdertype() == 14) {
            requestIntegralDetails(cabinetBean.getGoodsid());
        } else {
            requestDetails(cabinetBean.getBoxtype(), cabinetBean.getGoodsid());
        }
    }

    public void requestIntegralDetails(int id) {

        // The progress dialog is made non-cancellable so the user must wait for the detail
        // response; the casts assume the view's expansion is a DefaultViewExpansionDelegate and
        // throw ClassCastException otherwise.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The request body carries only the goods id.
        String req = JsonManager.beanToJson(new RequestIntegral().setId(id));
        JLog.e(req);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/clickgoodsdetail")
                .jsonParams("" + req)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The dialog is dismissed before parsing, on success and failure alike, so
                        // a parse error still leaves the screen usable.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");

                            // The goods object is read before err is checked, but it is used only
                            // when err is 0.
                            String goods = response.optString("goods");
                            if (err == 0) {
                                IntegralBean collageBean = JsonManager.jsonToBean(goods, IntegralBean.class);
                                // The parsed item is passed to the integral details screen with a
                                // 1 argument.
                                IntegralDetailsActivity.luanchActivity(getView(), collageBean, 1);
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }

                    }

                    @Override
                    public void onFailure(final int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        // Failures report the HTTP status code through the same toast helper that
                        // handles server error codes.
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    public void requestDetails(int boxtype, int goodsid) {
        // Uses the same blocking-dialog pattern as the integral request, but calls the box
        // endpoint.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The body carries the goods id and the box type, both taken from the tapped item.
        String req = JsonManager.beanToJson(new RequestBox().setId(goodsid).setBoxtype(boxtype));
        JLog.e(req);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/boxgoodsdetail")
                .jsonParams("" + req)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");

                            // The box record arrives under the bindbox key and opens the box goods
                            // details screen with a 0 argument.
                            String bindbox = response.optString("bindbox");
                            if (err == 0) {
                                MangHeBoxDetailsBean bean = JsonManager.jsonToBean(bindbox, MangHeBoxDetailsBean.class);
                                BoxOpenGoodslDetailsActivity.luanchActivity(getView(), bean, 0);
                            } else {
                                JUtils.ToastError(err);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }

                    }

                    @Override
                    public void onFailure(final int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData(0);
    }

    public void requestData(int type) {
        // The view's items are cleared before the request goes out, so during a refresh the list
        // stays empty until the response arrives.
        getView().clear();

        requestCabinet.setP(0);
        // The sort type is read from the activity's cabinet_type field at send time, so changing
        // that field and refreshing changes the sort type requested.
        requestCabinet.setSorttype(getView().cabinet_type);
        requestCabinet.setUid(UserDataManager.newInstance().getUserInfo().getId());
        // Refresh always resets the cursor to page 0 and last id 0.
        requestCabinet.setLastid(0);


        String req = JsonManager.beanToJson(requestCabinet);
        JLog.e(req);
        // Both the uid and the Authorization token come from the stored user info, which is read
        // again on each call.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/getmyblindbox")
                .jsonParams("" + req)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                String ok = response.optString("box", "[]");
                                List<CabinetBean> cabinetBeans = JsonManager.jsonToList(ok, CabinetBean.class);
                                getRefreshSubscriber().onNext(cabinetBeans);
                            } else {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getRefreshSubscriber().onNext(new ArrayList<>());
                        }

                    }

                    @Override
                    public void onFailure(final int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                        getRefreshSubscriber().onError(null);

                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        List<CabinetBean> allData = getAdapter().getAllData();
        int size = allData.size();
        // The cursor is the id of the last item already shown, or 0 when the list is empty; for
        // example, loaded ids 9, 7, 5 send lastid 5 together with p equal to the current page
        // minus 1.
        int id = 0;
        if (size > 0) {
            id = allData.get(allData.size() - 1).getId();
        }

        requestCabinet.setSorttype(getView().cabinet_type);
        requestCabinet.setUid(UserDataManager.newInstance().getUserInfo().getId());
        requestCabinet.setP(getCurPage() - 1);
        requestCabinet.setLastid(id);


        String req = JsonManager.beanToJson(requestCabinet);
        JLog.e(req);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/getmyblindbox")
                .jsonParams("" + req)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                String ok = response.optString("box", "[]");
                                List<CabinetBean> cabinetBeans = JsonManager.jsonToList(ok, CabinetBean.class);
                                getMoreSubscriber().onNext(cabinetBeans);
                            } else {
                                JUtils.ToastError(err);
                                getMoreSubscriber().onNext(new ArrayList<>());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getMoreSubscriber().onNext(new ArrayList<>());
                        }

                    }

                    @Override
                    public void onFailure(final int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                        // Transport failures show a status-code toast and end load-more with an
                        // error.
                        getMoreSubscriber().onError(null);

                    }
                });
    }
}
