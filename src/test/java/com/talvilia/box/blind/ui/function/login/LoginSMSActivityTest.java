/*
 * Covers sign-in by SMS code. It also checks the code button's one-minute cooldown and the refresh
 * of an expired access token. Host.signInBySms handles the happy path. The second test types a
 * code that is deliberately off by one and advances the clock with host.pump. The third test has
 * the server expire the user's tokens and then opens a screen that calls user/ endpoints, checking
 * that both tokens are replaced.
 */
package com.talvilia.box.blind.ui.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.mine.personal.PersonalActivity;
import com.talvilia.box.blind.ui.model.UserDataBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginSMSActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void signsInWithTheCodeFromTheOutbox() throws Exception {
        Host host = new Host();
        host.toMain();
        // Runs the whole SMS sign-in flow for this mobile.
        host.signInBySms("13912345678");
        assertTrue(UserDataManager.newInstance().getUserInfo().isLoginStatus());
        assertEquals("13912345678", UserDataManager.newInstance().getUserInfo().getMobile());
    }

    @Test
    public void anEmptyOrWrongCodeShowsTheAppsMessageAndTheCodeWaitsAMinute() throws Exception {
        Host.server();
        Host host = new Host().start(new Intent(RuntimeEnvironment.getApplication(), LoginSMSActivity.class));
        host.type(R.id.login_sms_ed1, "13912345670");
        host.tap(R.id.login_sms_agree_ll);
        // The mobile is typed and the terms are ticked, but no code has been requested yet.
        host.tap(R.id.login_sms_btn);
        assertEquals("请获取验证码", host.lastToast());
        host.tap(R.id.register_account_code);
        host.waitFor("the SMS code", () -> Host.server.lastCode("13912345670") != null);
        // Adds one to the real code, wraps it within six digits and pads it with zeros. For
        // example, "004217" becomes "004218" and "999999" becomes "000000", so the typed code
        // always differs from the real one.
        host.type(R.id.register_account_tv2, String.format("%06d", (Integer.parseInt(Host.server.lastCode("13912345670")) + 1) % 1000000));
        host.tap(R.id.login_sms_btn);
        host.waitFor("the server's answer", () -> "请求失败（错误码：1003）".equals(host.lastToast()));
        assertFalse(UserDataManager.newInstance().getUserInfo().isLoginStatus());
        // The code button stays disabled while its countdown runs after a request.
        assertFalse(host.view(R.id.register_account_code).isEnabled());
        // Advances 60000 ms, one full minute, on the test clock.
        host.pump(60000);
        assertTrue(host.view(R.id.register_account_code).isEnabled());
        assertEquals("重新获取", ((TextView) host.view(R.id.register_account_code)).getText().toString());
    }

    /** A user/ call after the access token expired gets 401, TokenInterceptor refreshes (rtoken) and the call goes through. */
    @Test
    public void anExpiredTokenIsRefreshed() throws Exception {
        Host host = new Host();
        host.toMain();
        host.signInBySms("13912345677");
        UserDataBean before = UserDataManager.newInstance().getUserInfo();
        // Makes the server reject this user's current access token, so the next user/ call gets
        // the 401.
        Host.server.expireTokens(before.getUid());
        host.tap(R.id.mine_login_header_rl);
        PersonalActivity personal = host.waitForActivity(PersonalActivity.class);
        // Reads the nickname from the server's state, so the wait compares against exactly what
        // user/getuserdetail returns.
        String nickname = Host.server.state.users.get(before.getUid()).Nickname;
        host.waitFor("the profile from user/getuserdetail", () -> nickname.equals(((TextView) personal.findViewById(R.id.presonal_nick_name)).getText().toString()));
        UserDataBean after = UserDataManager.newInstance().getUserInfo();
        assertTrue(after.isLoginStatus());
        // Both tokens must be new, which shows a refresh happened rather than a reuse of the old
        // ones.
        assertNotEquals(before.getAccess_token(), after.getAccess_token());
        assertNotEquals(before.getRefresh_token(), after.getRefresh_token());
    }
}
