/*
 * Network side of the single-box result screen: three POST requests sent through the app's shared
 * OkHttp client, each with a JSON body built from RequestBox with the signed-in user's id.
 * redrawcard writes the remaining redraw count into the view's boxBean and refreshes the redraw
 * button. requestBoxfufei redraws, relaunches the result screen with the new item and closes the
 * current one. requestDetails loads patch box details and opens PatchDetailsActivity. The last two
 * show a non-cancelable progress dialog that is dismissed on both the success and failure
 * callbacks.
 */
package com.talvilia.box.blind.ui.function.home.box;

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

    //获取重抽次数
    public void redrawcard() {

        // The body carries only the box type and user id, and the access token goes in the
        // Authorization header.
        String json = JsonManager.beanToJson(new RequestBox()

                .setBoxtype(getView().boxBean.getBoxtype())
                .setUid(UserDataManager.newInstance().getUserInfo().getId())

        );
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/getchongchoutickets")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // The count comes from the "ok" field, defaulting to 0, and is applied
                            // only when "err" is 0. A missing err also reads as 0. For example,
                            // {"err":0,"ok":3} shows "3" on the button.
                            int count = response.optInt("ok", 0);
                            if (response.optInt("err") == 0) {

                                getView().boxBean.set_chongchou(count);
                                getView().setChongchou();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Only logs, so the redraw button stays hidden as setData left it.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }


    //付费盲盒重抽
    public void requestBoxfufei(@NotNull MangHeBoxBean boxBean, int todo) {

        // The dialog cannot be cancelled by back or an outside touch, so the user waits for the
        // redraw to resolve.
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // Identifies the redraw by the current item's order number plus the box type.
        String json = JsonManager.beanToJson(new RequestBox()

                .setOrderid(getView().boxOpenBean.getOrderno())
                .setCount(todo)
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
                .setBoxtype(boxBean.getBoxtype())

        );
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/reopenblindbox")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            String box = response.optString("box");
                            // Becomes the new screen's lastCount, so it decides what its patch
                            // button does.
                            int count = response.optInt("count", 0);

                            if (err == 0) {
                                List<CabinetBean> blocks = JsonManager.jsonToList(box, CabinetBean.class);
                                // Only the first returned item is shown, and an empty list gives a
                                // toast and keeps the current screen.
                                if (blocks.size() > 0) {
                                    //通知柜子刷新
                                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_REDRAW_CARD"));
                                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_GENGXIN_CABINET"));

                                    // Decremented locally before the relaunch. The new paid screen
                                    // calls redrawcard again, and the server's count then
                                    // overwrites this value.
                                    boxBean.set_chongchou(boxBean.get_chongchou() -1);
                                    BoxOneLoadingActivity.luanchActivity(getView(), 2, 2, blocks.get(0), boxBean, count);
                                    getView().finish();
                                } else {
                                    JUtils.Toast("结果为0");
                                }

                            } else {
                                JUtils.ToastError(err);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parsing exception, such as a malformed box list, shows error
                            // code 9027.
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Hands the status code to JUtils.toLogin, then dismisses the dialog.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }


    /**
     * Unlike the other two requests, this one sends no Authorization header.
     */
    public void requestDetails(int boxType, int id) {

        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String json = JsonManager.beanToJson(new RequestBox()

                .setId(id)
                .setBoxtype(boxType)
                .setUid(UserDataManager.newInstance().getUserInfo().getId())

        );
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/boxgoodsdetail")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            String bindbox = response.optString("bindbox");
                            // Defaults to "[]", so a missing blocks field parses as an empty list.
                            String blocks = response.optString("blocks", "[]");

                            if (err == 0) {
                                MangHeBoxDetailsBean bean = JsonManager.jsonToBean(bindbox, MangHeBoxDetailsBean.class);

                                List<PatchBoxBean> blocks1 = JsonManager.jsonToList(blocks, PatchBoxBean.class);

                                // Appends the top-level blocks to the bean's own list. A null bean
                                // or list throws into the catch, showing 9027.
                                ArrayList<PatchBoxBean> blocks2 = bean.getBlocks();
                                blocks2.addAll(blocks1);
                                bean.setBlocks(blocks2);
                                // Opens the patch details with 0 and finishes this screen. On
                                // error the screen stays open.
                                PatchDetailsActivity.luanchActivity(getView(), bean, 0);
                                getView().finish();
                            } else {
                                JUtils.ToastError(err);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        // Shows the HTTP status code as the error.
                        JUtils.ToastError(statusCode);
                    }
                });
    }
}
