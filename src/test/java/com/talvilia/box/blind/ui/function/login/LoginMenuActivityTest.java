/*
 * Tests WeChat sign-in from the login menu. No WeChat app is installed on the test device, so
 * tapping the auth row only shows a toast. weChatAnswers then simulates WeChat's reply by sending
 * a SendAuth response through the SDK's MMessageActV2 to this app's package. A reply of ERR_OK
 * with a code signs the user in, and the server links the new account to that code. A reply of
 * ERR_USER_CANCEL leaves the user signed out with a toast.
 */
package com.talvilia.box.blind.ui.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.MainActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginMenuActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    /** No WeChat app here: the app says so; then WeChat's answer with an auth code signs the user in. */
    @Test
    public void signsInWithWeChat() throws Exception {
        Host host = new Host();
        MainActivity main = host.toMain();
        host.toLoginMenu();
        // Ticks the terms first; without this, the auth row shows the terms toast instead, as the
        // second test checks.
        host.tap(R.id.login_agree_ll);
        host.tap(R.id.login_auth_ll);
        assertEquals("您还未安装微信客户端", host.lastToast());
        // The reply is delivered even though no request ever reached an app, so the app must
        // accept a response on its own.
        weChatAnswers(host, BaseResp.ErrCode.ERR_OK, "wx-auth-code-1");
        host.waitFor("the signed-in mine tab", () -> host.top() == main
                && UserDataManager.newInstance().getUserInfo().isLoginStatus()
                && ((TextView) main.findViewById(R.id.mine_nickName)).getText().toString().startsWith("用户"));
        // The server keeps the auth code in the user's Wxid, so looking it up by the signed-in id
        // proves the code reached the server.
        assertEquals("wx-auth-code-1", Host.server.state.users.get(UserDataManager.newInstance().getUserInfo().getId()).Wxid);
    }

    @Test
    public void unagreedTermsOrACancelledAuthShowTheAppsMessage() throws Exception {
        Host.server();
        Host host = new Host().start(new Intent(RuntimeEnvironment.getApplication(), LoginMenuActivity.class));
        // The terms were never ticked here.
        host.tap(R.id.login_auth_ll);
        assertEquals("请认真阅读并同意条款", host.lastToast());
        // A cancelled reply carries no code, hence the null.
        weChatAnswers(host, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // The menu must be back on top before its toast is read.
        host.waitFor("the answer", () -> host.top() instanceof LoginMenuActivity);
        assertEquals("已取消授权", host.lastToast());
        assertFalse(UserDataManager.newInstance().getUserInfo().isLoginStatus());
    }

    /** WeChat's app answering the auth request: an intent to the app's WXEntryActivity, read by the SDK. */
    private static void weChatAnswers(Host host, int errCode, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        // Writes the response's fields into the bundle in the form the SDK reads back on the
        // receiving side.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addresses the intent to this app's own package so that its entry activity receives it.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // Asserting on send's result makes a failed dispatch fail here rather than as a timeout in
        // a later waitFor.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // Lets the delivered intent be handled before the caller continues.
        host.pump(0);
    }
}
