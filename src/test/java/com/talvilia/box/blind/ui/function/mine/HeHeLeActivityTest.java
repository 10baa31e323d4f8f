/*
 * Tests the page opened from the home banner in HeHeLeActivity. For a signed-in user, the page's
 * WebView loads the server URL with the access token and uid as query parameters. The test then
 * feeds the page's WebViewClient "goto" URLs directly: the share URL opens the share dialog, and
 * the checkin URL returns to MainActivity with the mine tab checked. A signed-out tap on the
 * banner leads to the login menu.
 */
package com.talvilia.box.blind.ui.function.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;
import android.widget.CompoundButton;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.MainActivity;
import com.talvilia.box.blind.ui.function.login.LoginMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeHeLeActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    /** The banner opens the page the app state names, with the user's token; the page shares and sends the user to sign in daily. */
    @Test
    public void opensThePageWithTheTokenAndRunsItsCommands() throws Exception {
        Host host = new Host();
        host.toMain();
        host.signInBySms("13900000041");
        // Clears the popups that appear after sign-in so the tab and banner taps reach their
        // views.
        host.closePopups();
        host.tap(R.id.main_tab_menu_home);
        host.tapLink("details_bbh");
        HeHeLeActivity page = host.waitForActivity(HeHeLeActivity.class);
        // Expected URL format: server URL + "/page/hehele/?token=" + access token + "&uid=" + id;
        // the shadow records the last loaded URL without any network access.
        assertEquals(Host.server.url() + "/page/hehele/?token=" + UserDataManager.newInstance().getUserInfo().getAccess_token()
                + "&uid=" + UserDataManager.newInstance().getUserInfo().getId(), shadowOf(page.webView).getLastLoadedUrl());
        // The client the page installed on its WebView; calling it directly stands in for the page
        // navigating.
        WebViewClient client = shadowOf(page.webView).getWebViewClient();

        client.shouldOverrideUrlLoading(page.webView, "https://goto/share");
        host.tap(R.id.dialog_share_wx);
        assertEquals("您还未安装微信客户端", host.lastToast());
        // Dismissed so the next command's screen change is not hidden behind the dialog.
        host.dialog().dismiss();
        client.shouldOverrideUrlLoading(page.webView, "https://goto/checkin");
        host.waitForActivity(MainActivity.class);
        assertTrue(((CompoundButton) host.view(R.id.main_tab_menu_mine)).isChecked());
    }

    /** A signed-out user's tap on the page's banner leads to signing in first. */
    @Test
    public void asksASignedOutUserToSignIn() throws Exception {
        Host host = new Host();
        host.toMain();
        // No sign-in happened, so the same banner tap must divert to the login menu.
        host.tapLink("details_bbh");
        host.waitForActivity(LoginMenuActivity.class);
    }
}
