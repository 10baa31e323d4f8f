/*
 * Drives the password-reset screen through Host and its test server. The first test goes from the
 * main screen through the login menu and account login to the reset form. There it reads the SMS
 * code the server recorded for the mobile, sets a new password, and then signs in with that
 * password. The second test starts the reset screen directly by Intent and checks the toasts for a
 * failed code request, a missing code and a rejected code. Host.leave() runs after each test.
 */
package com.talvilia.box.blind.ui.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
    /**
     * Runs after every test in this class, whether it passed or failed.
     */
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void resetsThePasswordBySmsCodeThenSignsInWithIt() throws Exception {
        Host host = new Host();
        MainActivity main = host.toMain();
        host.toLoginMenu();
        host.tap(R.id.login_account);
        host.waitForActivity(LoginAccountActivity.class);
        host.tap(R.id.login_account_forget);
        host.waitForActivity(ForgetPwdActivity.class);
        host.type(R.id.forget_pwd_ed1, "13800000002");
        host.tap(R.id.forget_pwd_code);
        // The code comes from the server's record rather than from any message, so the test must
        // wait until the server has stored one for this mobile before reading it.
        host.waitFor("the SMS code", () -> Host.server.lastCode("13800000002") != null);
        host.type(R.id.forget_pwd_tv2, Host.server.lastCode("13800000002"));
        host.type(R.id.forget_pwd_ed4, "654321");
        host.tap(R.id.forget_pwd_btn);
        // A successful reset returns to the account login screen, which is where the toast checked
        // next appears.
        host.waitForActivity(LoginAccountActivity.class);
        assertEquals("设置成功", host.lastToast());
        host.type(R.id.login_account_ed1, "13800000002");
        host.type(R.id.login_account_ed2, "654321");
        host.tap(R.id.login_account_agree_ll);
        host.tap(R.id.login_account_btn);
        // host.top() == main requires the same MainActivity instance to come back to the front,
        // not a new one.
        host.waitFor("the signed-in main screen", () -> host.top() == main
                && UserDataManager.newInstance().getUserInfo().isLoginStatus());
        // Checks which account the sign-in stored, not only that a sign-in happened.
        assertEquals("10002", UserDataManager.newInstance().getUserInfo().getId());
    }

    @Test
    public void aWrongCodeOrAnUnknownMobileShowsTheAppsMessage() throws Exception {
        // Called first because this test skips toMain and starts the screen straight from an
        // Intent.
        Host.server();
        Host host = new Host().start(new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class));
        host.type(R.id.forget_pwd_ed1, "13700009999");
        host.tap(R.id.forget_pwd_code);
        // The failure arrives asynchronously, so the toast is compared inside waitFor rather than
        // asserted at once.
        host.waitFor("the server's answer", () -> "请求失败（错误码：1005）".equals(host.lastToast()));
        host.type(R.id.forget_pwd_ed1, "13800000001");
        host.type(R.id.forget_pwd_ed4, "654321");
        host.tap(R.id.forget_pwd_btn);
        // Without a requested code, the screen refuses before the server is involved, so a plain
        // assertion right after the tap is enough.
        assertEquals("请获取验证码", host.lastToast());
        // A code is now present, so the submit reaches the server, which answers with error code
        // 1003.
        host.type(R.id.forget_pwd_tv2, "1234567");
        host.tap(R.id.forget_pwd_btn);
        host.waitFor("the server's answer", () -> "请求失败（错误码：1003）".equals(host.lastToast()));
        // After the rejection the reset screen stays on top.
        assertTrue(host.top() instanceof ForgetPwdActivity);
    }
}
