/*
 * Runs the result screen's two network calls: a paid repeat open and a patch-details lookup. Each
 * shows a progress dialog that cannot be cancelled, posts JSON built from a RequestBox, and
 * handles the reply in JsonResponseHandler callbacks. A successful repeat open writes the new
 * item, box and count into the view's fields and calls setData to replay the animation; every
 * failure path calls openResult so the close button returns. A successful details lookup opens
 * PatchDetailsActivity and finishes the view.
 */
package com.talvilia.box.blind.ui.function.home.load;

import android.text.TextUtils;

import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.function.home.patch.PatchDetailsActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.PatchBoxBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class BoxOneLoadingActivityPresenter extends Presenter<BoxOneLoadingActivity> {



    //付费开盒
    public void requestBoxfufei(@NotNull MangHeBoxBean bean,int count) {
        // Neither back nor an outside touch can dismiss the dialog while the request runs; both
        // callbacks dismiss it.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        // The body carries count, uid and boxtype. The user info must already be loaded, or this
        // line throws.
        String json = JsonManager.beanToJson(new RequestBox()
                .setCount(count)
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setBoxtype(bean.getBoxtype()));
        JLog.e(json);

        // The open call sends the user's access token as the Authorization header, and tag(this)
        // groups the request under this presenter.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sample-shop.example/manghe/user/openblindbox")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject json) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + json);
                        getView().getExpansion().dismissProgressDialog();
                        try {

                            // optInt returns 0 when "err" is missing, so such a reply counts as
                            // success. A missing block gives "", meaning no patch, and a missing
                            // count gives 0.
                            int err = json.optInt("err");
                            String cab = json.optString("box");
                            String block = json.optString("block","");
                            int count = json.optInt("count",0);

                            if(err == 0) {
                                List<CabinetBean> list = JsonManager.jsonToList(cab, CabinetBean.class);
                                // The patch bean is set only when a block is present; otherwise
                                // bean keeps whatever patch bean it already had.
                                if(!TextUtils.isEmpty(block)){
                                    PatchBoxBean patchBoxBean = JsonManager.jsonToBean(block,PatchBoxBean.class);
                                    bean.setPatchBoxBean(patchBoxBean);
                                }
                                // Only the first opened item is shown. setData reuses the view's
                                // current type, which stays 2 on this path.
                                if(list.size() > 0){
                                    getView().boxOpenBean = list.get(0);
                                    getView().boxBean = bean;
                                    // The server's count becomes the remaining count. For example,
                                    // a count of 0 makes the next paid tap close the screen
                                    // instead of opening again.
                                    getView().lastCount = count;

                                    getView().setData();

                                    // Two RxBus messages follow each successful repeat open:
                                    // EVENT_GENGXIN_CABINET and EVENT_CHANGE_USER_INFO.
                                    RxBus.getDefault().post(new EventBusEntity<CabinetBean>().setMsg("EVENT_GENGXIN_CABINET"));
                                    RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_USER_INFO"));

                                }else{
                                    // An empty list brings back the panel, which still shows the
                                    // previous result.
                                    JUtils.Toast("结果为0");
                                    getView().openResult();
                                }

                            }else{
                                JUtils.ToastError(err);
                                getView().openResult();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse or view error is reported with the fixed code 9027, and
                            // the panel is restored.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getView().openResult();
                        }

                    }

                    @Override
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);
                        JUtils.ToastError(i);
                        // The panel and close button return, so the user is not left on a hidden
                        // panel.
                        getView().openResult();
                        getView().getExpansion().dismissProgressDialog();
                    }
                });

    }

    public void requestDetails(int boxtype, int id) {
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        // The body carries id, boxtype and uid. Unlike the open call, no Authorization header is
        // sent.
        String json = JsonManager.beanToJson(new RequestBox()
                .setId(id)
                .setBoxtype(boxtype)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(json);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.sample-shop.example/manghe/notoken/boxgoodsdetail")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject json) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + json);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = json.optInt("err");
                            String bindbox = json.optString("bindbox");
                            // Defaults to "[]", so a missing key parses to an empty list.
                            String blocks = json.optString("blocks","[]");
                            if(err == 0){

                                MangHeBoxDetailsBean bean = JsonManager.jsonToBean(bindbox,MangHeBoxDetailsBean.class);

                                List<PatchBoxBean> list = JsonManager.jsonToList(blocks,PatchBoxBean.class);

                                // The reply's separate blocks are appended to the box's own list.
                                // If getBlocks returns null, the exception is caught and code 9027
                                // is shown.
                                ArrayList<PatchBoxBean> blocks2 = bean.getBlocks();

                                blocks2.addAll(list);
                                bean.setBlocks(blocks2);

                                // Opens the details screen with 0 as its last argument, then
                                // finishes this screen.
                                PatchDetailsActivity.luanchActivity(getView(),bean,0);
                                getView().finish();
                            }else{
                                JUtils.ToastError(err);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }

                    }

                    @Override
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);
                        // No openResult here: the patch path never hid the panel, so only the
                        // dialog needs dismissing.
                        getView().getExpansion().dismissProgressDialog();

                        JUtils.ToastError(i);
                    }
                });

    }
}
