/*
 * Walks a signed-in user through account cancellation. It goes from the settings screen to the
 * notice dialog, whose button works only after a countdown, then to the form and a confirmation
 * dialog. It ends on the main screen with the user signed out and removed from the server's state.
 */
package com.talvilia.box.blind.ui.function.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogCancellationTip;
import com.talvilia.box.blind.ui.function.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Cancelling the account. */
@RunWith(RobolectricTestRunner.class)
public class CancellationActivityTest {
    @After
    public void closeTheApp() throws Exception {
        Host.leave();
    }

    @Test
    public void cancellingTheAccountRemovesItAndSignsOut() throws Exception {
        Host host = new Host();
        host.toMain();
        host.signInBySms("13900000041");
        // The id is captured before cancelling because the stored user info no longer describes
        // this account afterwards.
        String uid = UserDataManager.newInstance().getUserInfo().getId();
        // Clears any dialogs left from signing in so the next taps reach the screen beneath.
        host.closeDialogs();
        host.tap(R.id.mine_setting);
        host.waitForActivity(SettingCommonActivity.class);
        host.tap(R.id.set_common_cancellation);
        host.waitForActivity(CancellationActivity.class);

        // The notice can be closed only after its countdown.
        assertTrue(host.dialog() instanceof DialogCancellationTip);
        assertFalse(host.view(R.id.dialog_cancellation_tip_btn).isEnabled());
        // Lets 11 seconds of clock pass, enough for the notice's countdown to end and its button
        // text to change.
        host.idle(11000);
        assertEquals("我已知晓，继续注销", ((TextView) host.view(R.id.dialog_cancellation_tip_btn)).getText().toString());
        host.tap(R.id.dialog_cancellation_tip_btn);
        assertTrue(host.top() instanceof CancellationActivity);
        host.tap(R.id.cancellation_start);
        // The form appears only after the start tap, so its submit button is awaited before
        // typing.
        host.waitFor("the form", () -> host.top().findViewById(R.id.cancellation_submit).isShown());

        // A form left half empty is refused with the app's message.
        host.type(R.id.cancellation_ed1, "张三");
        // Only the first field is filled, so the form is refused locally.
        host.tap(R.id.cancellation_submit);
        assertEquals("请完整填写表单", host.lastToast());

        host.type(R.id.cancellation_ed2, "110101199001011234");
        host.type(R.id.cancellation_ed3, "不再使用");
        host.tap(R.id.cancellation_submit);
        ((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitFor("the account cancelled", () -> "提交成功".equals(host.lastToast()));
        host.waitForActivity(MainActivity.class);
        assertFalse(UserDataManager.newInstance().getUserInfo().isLoginStatus());
        // The server's state must no longer hold a user under the captured id.
        assertNull(Host.server.state.users.get(uid));
    }
}
