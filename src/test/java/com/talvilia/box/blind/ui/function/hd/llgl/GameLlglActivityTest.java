/*
 * Opens the game page from the home banner and hands the page's WebViewClient the URLs the page
 * would navigate to, checking the app's reaction to each. Share fails without WeChat installed,
 * the QR request yields a bitmap, the video request reports no ad, and close finishes the
 * activity. Native graphics mode is set on the class so bitmap work runs on Robolectric's native
 * graphics.
 */
package com.talvilia.box.blind.ui.function.hd.llgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLlglActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    /** The banner opens the game page the server names; the page's commands share, ask for a reward video and close. */
    @Test
    public void runsTheGamePagesCommands() throws Exception {
        Host host = new Host();
        host.toMain();
        host.signInBySms("13900000040");
        host.closePopups();
        host.tap(R.id.main_tab_menu_home);
        host.tapLink("details_llgl");
        GameLlglActivity game = host.waitForActivity(GameLlglActivity.class);
        String page = Host.server.url() + "/page/llgl";
        // The activity loads the page path under the test server's URL.
        assertEquals(page, shadowOf(game.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(game.webView).getWebViewClient();

        // Calling shouldOverrideUrlLoading directly plays the part of the page navigating; the
        // path chooses the command.
        client.shouldOverrideUrlLoading(game.webView, Host.server.url() + "/page/share");
        assertEquals("您还未安装微信客户端", host.lastToast());
        client.shouldOverrideUrlLoading(game.webView, Host.server.url() + "/page/quan");
        host.waitFor("the QR code picture", () -> game.bitmap != null);
        client.shouldOverrideUrlLoading(game.webView, Host.server.url() + "/page/video");
        host.waitFor("the ad's answer", () -> "no ad: the ad service is not available".equals(host.lastToast()));
        client.shouldOverrideUrlLoading(game.webView, Host.server.url() + "/page/close");
        // host.pump(0) runs before the check so the close command's work has happened when
        // isFinishing is read.
        host.pump(0);
        assertTrue(game.isFinishing());
    }
}
