/*
 * Covers account registration with an SMS code. The shared register helper types the mobile and
 * requests a code. It waits for the server to record that code, types it along with the password,
 * ticks the terms and submits. One test registers from the login path and waits for the signed-in
 * main screen. Another signs in again on the login screen with the same password. A third checks
 * the toasts for a failed code request and a five-character password.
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
public class RegisterAccountActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void registersANewAccount() throws Exception {
        Host host = new Host();
        MainActivity main = host.toMain();
        host.toLoginMenu();
        host.tap(R.id.login_account);
        host.waitForActivity(LoginAccountActivity.class);
        host.tap(R.id.login_account_reg);
        host.waitForActivity(RegisterAccountActivity.class);
        // The helper only submits; the wait that follows is what checks the result.
        register(host, "13712340001", "abc123");
        host.waitFor("the signed-in main screen", () -> host.top() == main
                && UserDataManager.newInstance().getUserInfo().isLoginStatus());
        assertEquals("13712340001", UserDataManager.newInstance().getUserInfo().getMobile());
    }

    /** Register sends the password as typed, login sends its MD5: the account still signs in with it. */
    @Test
    public void aRegisteredAccountSignsInWithItsPassword() throws Exception {
        // Called first because this test starts the screen by Intent without toMain.
        Host.server();
        Host host = new Host().start(new Intent(RuntimeEnvironment.getApplication(), RegisterAccountActivity.class));
        register(host, "13712340002", "abc123");
        host.waitFor("the new account", () -> UserDataManager.newInstance().getUserInfo().isLoginStatus());
        // Registration already signs the user in, so the token is saved to tell a later sign-in
        // apart.
        String registered = UserDataManager.newInstance().getUserInfo().getAccess_token();
        host.start(new Intent(RuntimeEnvironment.getApplication(), LoginAccountActivity.class));
        // Only the password is typed; the mobile assertion below relies on the login screen
        // already holding the registered number.
        host.type(R.id.login_account_ed2, "abc123");
        host.tap(R.id.login_account_agree_ll);
        host.tap(R.id.login_account_btn);
        // Waits on a new token instead of the login status, which is already true from
        // registration.
        host.waitFor("the signed-in account", () -> !registered.equals(UserDataManager.newInstance().getUserInfo().getAccess_token()));
        assertEquals("13712340002", UserDataManager.newInstance().getUserInfo().getMobile());
    }

    @Test
    public void aShortPasswordOrATakenMobileShowsTheAppsMessage() throws Exception {
        Host.server();
        Host host = new Host().start(new Intent(RuntimeEnvironment.getApplication(), RegisterAccountActivity.class));
        host.type(R.id.register_account_ed1, "13800000001");
        host.tap(R.id.register_account_code);
        // This code request fails, and the server's toast carries error code 1004.
        host.waitFor("the server's answer", () -> "请求失败（错误码：1004）".equals(host.lastToast()));
        host.type(R.id.register_account_tv2, "123456");
        // Five characters, one fewer than the six required.
        host.type(R.id.register_account_ed4, "abc12");
        host.tap(R.id.register_account_agree_ll);
        host.tap(R.id.register_account_btn);
        // The length check refuses the form locally and synchronously, so no wait is needed.
        assertEquals("登录密码至少6位数", host.lastToast());
        assertTrue(host.top() instanceof RegisterAccountActivity);
    }

    /**
     * Order matters: the code must be requested and seen on the server before it can be typed into
     * the form.
     */
    private static void register(Host host, String mobile, String password) throws Exception {
        host.type(R.id.register_account_ed1, mobile);
        host.tap(R.id.register_account_code);
        host.waitFor("the SMS code", () -> Host.server.lastCode(mobile) != null);
        host.type(R.id.register_account_tv2, Host.server.lastCode(mobile));
        host.type(R.id.register_account_ed4, password);
        host.tap(R.id.register_account_agree_ll);
        host.tap(R.id.register_account_btn);
    }
}
