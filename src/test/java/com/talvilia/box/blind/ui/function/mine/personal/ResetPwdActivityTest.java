/*
 * Sets a password with an SMS code from the personal screen. A mismatched second entry is refused
 * before any request, a wrong code is refused by the server with error 1003, and the right code
 * succeeds and returns to the personal screen.
 */
package com.talvilia.box.blind.ui.function.mine.personal;

import static org.junit.Assert.assertEquals;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {
    private final Host host = new Host();

    @After
    public void leave() {
        host.close();
    }

    @Test
    public void setsAPasswordWithTheSmsCode() throws Exception {
        String mobile = "13900000263";
        host.toMain();
        host.signInBySms(mobile);
        host.tap(R.id.mine_login_header_rl);
        host.waitForActivity(PersonalActivity.class);
        host.tap(R.id.presonal_pwd_rl);
        host.waitForActivity(ResetPwdActivity.class);
        // The account field shows the signed-in mobile.
        assertEquals(mobile, host.text(R.id.reset_un));

        host.tap(R.id.reset_code_btn);
        // The code reaches the server's record asynchronously, so the test waits for lastCode to
        // be set.
        host.waitFor("the SMS code", () -> Host.server.lastCode(mobile) != null);
        host.type(R.id.reset_pwd, "abc123");
        host.type(R.id.reset_pwd_again, "abc124");
        host.type(R.id.reset_code, Host.server.lastCode(mobile));
        host.tap(R.id.reset_right);
        // The two passwords differ, abc123 and abc124, and this is caught before any request.
        assertEquals("2次密码不一致", host.lastToast());

        // A wrong code is refused by the server.
        host.type(R.id.reset_pwd_again, "abc123");
        // Picks a code certain to differ from the real one: 000001 when the real code is 000000,
        // otherwise 000000.
        host.type(R.id.reset_code, Host.server.lastCode(mobile).equals("000000") ? "000001" : "000000");
        host.tap(R.id.reset_right);
        host.waitFor("the refusal", () -> "请求失败（错误码：1003）".equals(host.lastToast()));

        host.type(R.id.reset_code, Host.server.lastCode(mobile));
        host.tap(R.id.reset_right);
        // Success closes the reset screen back to PersonalActivity.
        host.waitFor("the new password", () -> host.top() instanceof PersonalActivity);
        assertEquals("修改成功", host.lastToast());
    }
}
