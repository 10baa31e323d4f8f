/*
 * Asks the server whether the second message tab should show a dot, and sets that dot's visibility
 * on NotifyMenuActivity. It posts the user id with the access token and reads the "r7" field from
 * the reply.
 */
package com.talvilia.box.blind.ui.function.mine.msg;

import android.view.View;

import com.pelronex.frame.bijection.Presenter;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class NotifyMenuActivityPresenter extends Presenter<NotifyMenuActivity> {
    public void getOrderPoint() {
        String request = JsonManager.beanToJson(new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getId()));
        JLog.e(request);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.mystery-shop.example/manghe/user/getmyorderformdot")
                .jsonParams("" + request)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // A missing "err" counts as success.
                            int err = response.optInt("err", 0);
                            String r7 = response.optString("r7", "no");
                            if (err == 0) {
                                // Any "r7" value other than "no" shows the dot; a missing one
                                // hides it.
                                getView().notify_menu_iv2.setVisibility(r7.equals("no") ? View.GONE : View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On failure the dot keeps its current visibility.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }
}
