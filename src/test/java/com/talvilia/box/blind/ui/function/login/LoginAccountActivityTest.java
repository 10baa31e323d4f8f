/*
 * Covers sign-in with mobile and password on the account login screen. The first test starts from
 * the main screen and waits until that same MainActivity shows the account's nickname. The second
 * test starts the login screen directly. It steps through an empty password, a short one, unagreed
 * terms and a password the server rejects, and checks each toast.
 */
package com.talvilia.box.blind.ui.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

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
public class LoginAccountActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void signsInWithAccountAndPassword() throws Exception {
        Host host = new Host();
        MainActivity main = host.toMain();
        host.toLoginMenu();
        host.tap(R.id.login_account);
        host.waitForActivity(LoginAccountActivity.class);
        host.type(R.id.login_account_ed1, "13800000001");
        host.type(R.id.login_account_ed2, "123456");
        host.tap(R.id.login_account_agree_ll);
        host.tap(R.id.login_account_btn);
        // Waiting on the nickname as well as on the top activity ensures the mine tab has loaded
        // the signed-in profile, not just returned to the front.
        host.waitFor("the signed-in mine tab", () -> host.top() == main
                && "小星".equals(((TextView) main.findViewById(R.id.mine_nickName)).getText().toString()));
        assertEquals("10001", UserDataManager.newInstance().getUserInfo().getId());
        // A stored, non-empty access token shows the sign-in response was saved, not just the
        // status flag.
        assertFalse(UserDataManager.newInstance().getUserInfo().getAccess_token().isEmpty());
    }

    @Test
    public void anEmptyShortOrWrongPasswordShowsTheAppsMessage() throws Exception {
        Host.server();
        Host host = new Host().start(new Intent(RuntimeEnvironment.getApplication(), LoginAccountActivity.class));
        host.type(R.id.login_account_ed1, "13800000001");
        // The password field is still empty, so this tap exercises the first local check.
        host.tap(R.id.login_account_btn);
        assertEquals("请输入登录密码", host.lastToast());
        // Five characters, one short of the six the message asks for.
        host.type(R.id.login_account_ed2, "12345");
        host.tap(R.id.login_account_btn);
        assertEquals("登录密码至少6位数", host.lastToast());
        // The length is now valid, but the terms box has not been ticked, so the third local check
        // fires.
        host.type(R.id.login_account_ed2, "654321");
        host.tap(R.id.login_account_btn);
        assertEquals("请认真阅读并同意条款", host.lastToast());
        // With every local check passed, the request reaches the server, whose failure toast
        // carries code 1002.
        host.tap(R.id.login_account_agree_ll);
        host.tap(R.id.login_account_btn);
        host.waitFor("the server's answer", () -> "请求失败（错误码：1002）".equals(host.lastToast()));
        assertTrue(host.top() instanceof LoginAccountActivity);
        // The failed attempt must leave the stored user signed out.
        assertFalse(UserDataManager.newInstance().getUserInfo().isLoginStatus());
    }
}
