/*
 * Asks the server for the current user's agent invite code and stores what comes back on the
 * application's shared share bean. The request body holds the style, the channel name, the app
 * version code and the user id, and the user's access token is sent as the Authorization header.
 * When the response has a zero err field, its title, url and ok values are copied into one of two
 * field groups on the share bean, chosen by type. Failures and parse errors are only logged.
 */
package com.talvilia.box.blind.ui.function.hd.llgl;

import com.pelronex.frame.bijection.Presenter;
import com.talvilia.box.blind.BuildConfig;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.json.api.RequestAgent;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class GaneLlglActivityPresenter extends Presenter<GameLlglActivity> {

    /**
     * type 2 writes the zhuli title and url, and any other value writes the llgl pair, so 1 and 0
     * behave the same. Both branches set the invite code through setYqm. The user info is read
     * twice, once for the id and once for the token.
     */
    public void getAgentUserCode(int type, String style) {
        String body = JsonManager.beanToJson(new RequestAgent()
                .setStyle(style)
                .set_channel(BaseApplication.getInstance().getChannelName())
                .set_v_code(BuildConfig.VERSION_CODE)
                .setUid(UserDataManager.newInstance().getUserInfo().getId())
        );
        JLog.e(body);
        // The request is asynchronous, so nothing on the share bean changes until onSuccess runs.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.shop-service.example/manghe/user/agentgetyqcode")
                .jsonParams(body + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // Each missing key falls back to a default. A response with no err key
                            // counts as success, so a reply like {"ok":"A1"} sets the invite code
                            // to "A1" and both title and url to empty strings.
                            int err_code = response.optInt("err", 0);
                            String title = response.optString("title", "");
                            String url = response.optString("url", "");
                            String inviteCode = response.optString("ok", "");
                            // A nonzero err leaves the share bean holding its earlier values and
                            // gives the user no feedback.
                            if (err_code == 0) {
                                if (type == 2) {
                                    BaseApplication.getInstance().getShareBean()
                                            .set_game_zhuli_title(title)
                                            .set_game_zhuli_url(url)
                                            .setYqm(inviteCode);
                                } else {
                                    BaseApplication.getInstance().getShareBean()
                                            .set_game_llgl_title(title)
                                            .set_game_llgl_url(url)
                                            .setYqm(inviteCode);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the copy is printed and swallowed, and the share
                            // bean may then be only partly updated.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On failure only the error text is logged, and the share bean keeps its
                        // earlier values.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }

}
