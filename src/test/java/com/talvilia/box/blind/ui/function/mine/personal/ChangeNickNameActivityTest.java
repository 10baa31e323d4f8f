/*
 * Changes the nickname from the personal screen. An emptied field is refused before sending; a new
 * name is shown on return and stored on the server user.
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
public class ChangeNickNameActivityTest {
    private final Host host = new Host();

    @After
    public void leave() {
        host.close();
    }

    @Test
    public void changesTheNicknameButNotToNothing() throws Exception {
        host.toMain();
        host.signInBySms("13900000262");
        host.tap(R.id.mine_login_header_rl);
        host.waitForActivity(PersonalActivity.class);
        host.tap(R.id.presonal_nick_name_rl);
        host.waitForActivity(ChangeNickNameActivity.class);

        // The clear button empties the field, so confirming shows the nickname prompt.
        host.tap(R.id.nick_name_clear_ib);
        host.tap(R.id.nick_right);
        assertEquals("请输入昵称", host.lastToast());

        host.type(R.id.nick_name_et, "开盒达人");
        host.tap(R.id.nick_right);
        // Waits until the personal screen is back on top and shows the new name.
        host.waitFor("the new nickname", () -> host.top() instanceof PersonalActivity && host.text(R.id.presonal_nick_name).equals("开盒达人"));
        assertEquals("修改成功", host.lastToast());
        assertEquals("开盒达人", Host.user("13900000262").Nickname);
    }
}
