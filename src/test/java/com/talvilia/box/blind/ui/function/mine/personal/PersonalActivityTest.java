/*
 * Checks the personal screen's profile: the nickname, the masked phone, copying the user id to the
 * clipboard, and an avatar picked from the album and uploaded. The avatar is checked three ways:
 * the new Iconurl, its upload in the server store, and the cached user info behind the mine tab.
 */
package com.talvilia.box.blind.ui.function.mine.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.yuyh.library.imgsel.ImagePickActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    private final Host host = new Host();

    @After
    public void leave() {
        host.close();
    }

    @Test
    public void uploadsAnAvatarFromTheAlbumAndCopiesTheId() throws Exception {
        host.toMain();
        host.signInBySms("13900000261");
        State.User u = Host.user("13900000261");
        String before = u.Iconurl;
        host.tap(R.id.mine_login_header_rl);
        host.waitForActivity(PersonalActivity.class);
        host.waitFor("the profile", () -> host.text(R.id.presonal_nick_name).equals(u.Nickname));
        // The phone shows its first three and last four digits with four stars between.
        assertEquals("139****0261", host.text(R.id.presonal_phone));

        host.tap(R.id.presonal_uid_rl);
        assertEquals("复制成功", host.lastToast());
        // The clipboard is Robolectric's, read back from the test application.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(u.Id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        host.tap(R.id.presonal_head_rl);
        host.tap(R.id.dialog_album);
        host.waitForActivity(ImagePickActivity.class);
        host.pickPicture(Host.picture("photo.png", 400, 300, Color.BLUE));
        // Iconurl changes only after the upload finishes and the personal screen is back on top.
        host.waitFor("the uploaded avatar", () -> !u.Iconurl.equals(before) && host.top() instanceof PersonalActivity);
        // The text after the last slash of Iconurl is the key of the upload in the server store.
        String name = u.Iconurl.substring(u.Iconurl.lastIndexOf('/') + 1);
        assertTrue(Host.server.state.uploads.get(name).length > 0);
        host.back();
        // The cached user info from UserDataManager catches up with the new Iconurl after
        // returning.
        host.waitFor("the new avatar on the tab", () -> u.Iconurl.equals(UserDataManager.newInstance().getUserInfo().getIconurl()));
    }
}
