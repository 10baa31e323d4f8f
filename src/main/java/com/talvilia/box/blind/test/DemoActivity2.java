/*
 * Test screen that styles the status bar, listens on the RxBus for EventBusEntity events and
 * offers a helper that posts a JSON string to a URL. The bus subscription is kept in a field so
 * onDestroy can end it. The POST helper logs every response and turns a nonzero "err" field into
 * an error toast.
 */
package com.talvilia.box.blind.test;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.BaseResActivity;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class DemoActivity2 extends BaseResActivity implements View.OnClickListener {
    Subscription subscribe;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);
        setContentView(R.layout.aaa_demo);
        initJieKou();

        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity event) {
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing ends the bus subscription so it no longer holds this activity after
        // destruction; the checks skip a subscription that is missing or already ended.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    private void initJieKou() {
    }

    public void jiekouTest(final String url, String string) {
        JLog.e(string);
        // The string is sent as the raw JSON body, and a null string becomes the text "null"
        // through the concatenation. The request is tagged with this activity.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url(url)
                .jsonParams("" + string)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e(url + ":" + response);
                        try {
                            // optInt yields 0 when "err" is missing, so a response without it
                            // counts as success; {"err":0} shows nothing, while any nonzero code
                            // goes to ToastError.
                            int err = response.optInt("err");
                            response.optString("ok");
                            if (err != 0) {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(URLConstant.JSON_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Network failures are only logged, and the user sees no toast.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }
}
