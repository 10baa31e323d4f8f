/*
 * Binds an inviter by code from the personal screen. An empty code is refused before any request,
 * an unknown code is refused by the server, and the seeded user 10001's code links the signed-in
 * user to it through Agentup.
 */
package com.talvilia.box.blind.ui.function.mine.personal;

import static org.junit.Assert.assertEquals;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class AgentYqmActivityTest {
    private final Host host = new Host();

    @After
    public void leave() {
        host.close();
    }

    @Test
    public void bindsTheInviterByCode() throws Exception {
        host.toMain();
        host.signInBySms("13900000027");
        // The inviter is the user stored under the key 10001 in the server's user map.
        State.User inviter = Host.server.state.users.get("10001");
        assertEquals("填写邀请码", host.text(R.id.personal_yqm));
        host.tap(R.id.presonal_yqm_rl);
        host.waitForActivity(AgentYqmActivity.class);

        host.tap(R.id.yqm_right);
        // The empty code is checked at once, so the toast can be asserted without waiting.
        assertEquals("请输入邀请码", host.lastToast());
        host.type(R.id.yqm_et, "NOSUCH");
        host.tap(R.id.yqm_right);
        // The unknown code needs a server reply, so the test waits for the toast.
        host.waitFor("the refusal", () -> "邀请码不存在".equals(host.lastToast()));

        host.type(R.id.yqm_et, inviter.Yqcode);
        host.tap(R.id.yqm_right);
        host.waitFor("the bound inviter", () -> host.top() instanceof MainActivity && host.text(R.id.personal_yqm).equals("已绑定邀请人"));
        assertEquals("填写成功", host.lastToast());
        // Binding stores the inviter's id in the user's Agentup on the server.
        assertEquals(inviter.Id, Host.user("13900000027").Agentup);
    }
}
