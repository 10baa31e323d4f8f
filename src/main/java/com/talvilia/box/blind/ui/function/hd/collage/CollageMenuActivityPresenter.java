/*
 * Network calls behind the collage menu: the box list, each box's collage, the record pages and
 * the details lookup. requestBoxData loads the box configs without a token. In mode 0 it chains to
 * requestBoxData2, which attaches the user's collages to the matching boxes and hands the list to
 * the adapter. In mode 1 it finds the box that matches a record and chains to
 * requestCollageDetails. That call merges the fetched collage into the box and launches
 * CollageDetailsActivity in mode 3. requestCollageRecord pages through history and updates the
 * record dialog's p and flag. All callbacks reach into the view's adapter and dialogCollageRecord
 * fields.
 */
package com.talvilia.box.blind.ui.function.hd.collage;

import android.text.TextUtils;

import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestBox;
import com.talvilia.box.blind.ui.json.api.RequestCollage;
import com.talvilia.box.blind.ui.model.CollageBean;
import com.talvilia.box.blind.ui.model.CollageRecordBean;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class CollageMenuActivityPresenter extends Presenter<CollageMenuActivity> {
    /**
     * Flag values written here: 1 before sending, 0 after a non-empty page or any failure, and 2
     * once an empty page marks the end. The page number p is taken as given, and the dialog
     * supplies it.
     */
    public void requestCollageRecord(int p) {
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // This line throws if the record dialog has not been created yet. Only the record button
        // click creates it.
        getView().dialogCollageRecord.flag = 1;
        String json = JsonManager.beanToJson(new RequestCollage()
                .setP(p)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/getpintuanrecord")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        int err;
                        try {
                            // A missing ok field parses as an empty list rather than failing.
                            String conf = response.optString("ok", "[]");
                            err = response.optInt("err");
                            if (err == 0) {
                                // If the dialog was dismissed while the page was loading, the page
                                // is dropped and the flag is reset. This keeps old rows out of the
                                // list that onDismiss has just cleared.
                                if (getView().dialogCollageRecord.isShowing()) {
                                    List<CollageRecordBean> collageRecordBeans = JsonManager.jsonToList(conf, CollageRecordBean.class);
                                    // For example, with p at 0 and ten rows returned, p becomes 1,
                                    // the rows are appended and loading reopens. An empty reply
                                    // leaves p unchanged and sets flag 2.
                                    if (collageRecordBeans.size() > 0) {
                                        getView().dialogCollageRecord.p++;
                                        getView().dialogCollageRecord.flag = 0;
                                        getView().dialogCollageRecord.adapter.setloadmore(collageRecordBeans);
                                    } else {
                                        getView().dialogCollageRecord.flag = 2;
                                    }
                                } else {
                                    getView().dialogCollageRecord.flag = 0;
                                }

                            } else {
                                getView().dialogCollageRecord.flag = 0;
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                            getView().dialogCollageRecord.flag = 0;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().dialogCollageRecord.flag = 0;
                        getView().getExpansion().dismissProgressDialog();
                        // On failure, the status goes to JUtils.toLogin with flag 2, and the flag
                        // is reset first so paging is not left stuck at 1.
                        JUtils.toLogin(getView(),statusCode,2);
                    }
                });
    }

    /**
     * An empty ouid means the current user's own collage, and a record's uid asks for another
     * user's. The reply updates the passed bean in place before it is handed on.
     */
    public void requestCollageDetails(MangHeBoxBean bean, String ouid) {
        getView().getExpansion().showProgressDialog(getView().getString(R.string.app_common_request_tv1));
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        String json = JsonManager.beanToJson(new RequestCollage()
                .setBoxtype(bean.getBoxtype())
                .setOuid(TextUtils.isEmpty(ouid) ? UserDataManager.newInstance().getUserInfo().getId() : ouid)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/getpintuanbyboxtype")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        int err;
                        try {
                            String ok = response.optString("ok", "");
                            err = response.optInt("err");
                            if (err == 0) {
                                CollageBean collageBean = JsonManager.jsonToBean(ok, CollageBean.class);
                                // The same six fields are merged as in the details presenter, so
                                // an existing CollageBean object is kept and refreshed rather than
                                // replaced.
                                if (bean.getCollageBean() != null) {
                                    bean.getCollageBean().setNum(collageBean.getNum())
                                            .setState(collageBean.getState())
                                            .setPid(collageBean.getPid())
                                            .setPined(collageBean.getPined())
                                            .setUser(collageBean.getUser())
                                            .setOuser(collageBean.getOuser());
                                } else {
                                    bean.setCollageBean(collageBean);
                                }
                                // Opens the details screen in mode 3 with the updated bean.
                                CollageDetailsActivity.luanchActivity(getView(), bean, 3);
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
                        JUtils.toLogin(getView(),statusCode,2);
                    }
                });
    }

    /**
     * The notoken endpoint is called without an Authorization header. xinren is set to 1 only in
     * this request, not in requestBoxData2. In mode 1, model must be non-null because its box type
     * and uid are read.
     */
    public void requestBoxData(int todo, CollageRecordBean model) {
        String json = JsonManager.beanToJson(new RequestBox()
                .setChannel("pintuan")
                .setXinren(1)
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.shop.example/manghe/notoken/getblindboxconf")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String conf = response.optString("conf", "[]");
                            if (err == 0) {
                                List<MangHeBoxBean> boxBeans = JsonManager.jsonToList(conf, MangHeBoxBean.class);
                                // An empty box list ends here silently, with no toast and no
                                // follow-up request.
                                if (boxBeans.size() > 0) {
                                    if (todo == 1) {
                                        MangHeBoxBean bean = null;
                                        // The loop does not stop at the first hit, so if several
                                        // boxes share the record's box type, the last one wins. If
                                        // none matches, nothing opens.
                                        for (int i = 0; i < boxBeans.size(); i++) {
                                            if (model.getBoxtype() == boxBeans.get(i).getBoxtype()) {
                                                bean = boxBeans.get(i);
                                            }
                                        }
                                        if (bean != null) {
                                            // The record's uid becomes the ouid, so the details
                                            // show that user's collage.
                                            requestCollageDetails(bean, model.getUid());
                                        }
                                    } else {
                                        requestBoxData2(boxBeans);
                                    }
                                }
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
                        // A failure only toasts the status code. The list keeps whatever it showed
                        // before.
                        JUtils.ToastError(statusCode);
                    }
                });
    }


    /**
     * Second step of the mode 0 load. It fetches the user's collages with the token and pairs them
     * with the box list already parsed.
     */
    public void requestBoxData2(List<MangHeBoxBean> boxBeans) {
        String json = JsonManager.beanToJson(new RequestBox()
                .setChannel("pintuan")
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop.example/manghe/user/getpintuan")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            // The reply is parsed and matched before err is checked, so a failing
                            // reply still goes through matching. Only the adapter update is
                            // skipped.
                            List<CollageBean> collageBeanList = JsonManager.jsonToList(response.optString("ok", "[]"), CollageBean.class);
                            if (boxBeans.size() > 0 && collageBeanList.size() > 0) {
                                for (CollageBean collageBean : collageBeanList) {
                                    // Each collage is attached to every box with the same box
                                    // type, and a later collage overwrites an earlier one. For
                                    // example, boxes of types 1, 2 and 3 with collages for type 2
                                    // only: box 2 gets one, and boxes 1 and 3 keep whatever
                                    // CollageBean they were parsed with.
                                    for (int i = 0; i < boxBeans.size(); i++) {
                                        if (collageBean.getBoxtype() == boxBeans.get(i).getBoxtype()) {
                                            boxBeans.get(i).setCollageBean(collageBean);
                                        }
                                    }
                                }
                            }
                            if (err == 0) {
                                // Guards against the adapter not existing yet.
                                if (getView().adapter != null) {
                                    getView().adapter.setHorizontalDataList(boxBeans);
                                }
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
                        // A failure only toasts the status code, and the grid keeps its previous
                        // items.
                        JUtils.ToastError(statusCode);
                    }
                });
    }
}
