/*
 * Covers the first run and later starts of the app. On the consent dialog a user can read an
 * agreement, agree and page through the guide, or refuse twice and leave. A later test shows that
 * a saved sign-in is restored on the next start, and is cleared once the server forgets its
 * tokens. Two helpers find a clickable span in the dialog text by its wording and read an app
 * string.
 */
package com.talvilia.box.blind.ui.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.common.WebViewCommonActivity;
import com.talvilia.box.blind.ui.utils.SPHelp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The first-run consent, the splash image and guide pages, the saved user on the next start. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @After
    public void closeTheApp() throws Exception {
        // Called after each test so the app and the server are shut down whatever the test's
        // outcome.
        Host.leave();
    }

    @Test
    public void aNewUserReadsTheAgreementAgreesAndPagesThroughTheGuide() throws Exception {
        Host host = new Host().launch();
        host.waitFor("the consent dialog", () -> host.dialog() != null);
        // Clicking the span itself, rather than the TextView, triggers exactly the link whose text
        // matches, here the user agreement.
        link(host, "《用户协议》").onClick(host.view(R.id.dialog_splash_content));
        WebViewCommonActivity web = host.waitForActivity(WebViewCommonActivity.class);
        // The agreement page is chosen by the "typ=user" query parameter in the URL the WebView
        // last loaded.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().contains("typ=user"));
        host.tap(R.id.tv_back);
        host.waitFor("the consent dialog again", () -> host.top() instanceof SplashActivity && host.dialog() != null);

        host.tap(R.id.dialog_splash_right);
        SplashAdvActivity adv = host.waitForActivity(SplashAdvActivity.class);
        // The splash image counts as loaded only when it holds a bitmap 64 pixels wide, the size
        // of the picture the test server returns; until then the view may still hold another
        // drawable.
        host.waitFor("the server's splash picture", () -> ((ImageView) adv.findViewById(R.id.splash_img)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) adv.findViewById(R.id.splash_img)).getDrawable()).getBitmap().getWidth() == 64);
        host.waitFor("the guide pages", () -> adv.findViewById(R.id.splash_guide_rl).isShown());
        // Three taps of "next" from the first page reach the fourth and last page, where the next
        // button is hidden.
        for (int page = 1; page < 4; page++) host.tap(R.id.guide_page_next);
        assertFalse(adv.findViewById(R.id.guide_page_next).isShown());
        for (androidx.fragment.app.Fragment f : adv.getSupportFragmentManager().getFragments()) {
            // Only the last guide page's image finishes the guide; the loop looks for that page
            // among all the fragments in the manager.
            if (((GuidePageFragment) f).isLast()) f.getView().findViewById(R.id.guide_page_iv).performClick();
        }
        host.waitForActivity(MainActivity.class);
        // Once the guide is done, the first-run flag holds its own key as its value.
        assertEquals("SP_INALL_FIRST", SPHelp.getUserParam("SP_INALL_FIRST", ""));
    }

    @Test
    public void refusingTwiceLeavesWithoutGoingOn() throws Exception {
        Host host = new Host().launch();
        host.waitFor("the consent dialog", () -> host.dialog() != null);
        host.tap(R.id.dialog_splash_left);
        // The first refusal does not close the app: it only changes the dialog's title to the
        // second prompt.
        assertEquals(str(R.string.splash_tip2), ((TextView) host.view(R.id.dialog_splash_title)).getText().toString());
        host.tap(R.id.dialog_splash_left);
        host.idle(2000);
        // After the second refusal no activity is left on top, and the first-run flag is still
        // unset.
        assertNull(host.top());
        assertEquals("", SPHelp.getUserParam("SP_INALL_FIRST", ""));
    }

    @Test
    public void theNextStartRestoresTheSavedUserUntilTheServerDropsTheSession() throws Exception {
        Host host = new Host();
        host.toMain();
        host.signInBySms("13900000011");
        String uid = UserDataManager.newInstance().getUserInfo().getId();
        // The nickname is changed only on the server, so seeing it after the restart shows the app
        // reloads the user from the server rather than only from what it saved.
        Host.server.state.users.get(uid).Nickname = "再来一次";

        host.close();
        Host again = new Host().launch();
        again.waitForActivity(MainActivity.class);
        assertTrue(UserDataManager.newInstance().getUserInfo().isLoginStatus());
        assertEquals("再来一次", UserDataManager.newInstance().getUserInfo().getNickname());

        // The server forgets the session (tokens and refresh token): the next start clears the saved user.
        synchronized (Host.server.state) {
            // Both token maps are emptied, so neither the token nor a refresh can keep the
            // session, and the next start signs the saved user out.
            Host.server.state.tokens.clear();
            Host.server.state.refreshTokens.clear();
        }
        again.close();
        Host third = new Host().launch();
        third.waitForActivity(MainActivity.class);
        assertFalse(UserDataManager.newInstance().getUserInfo().isLoginStatus());
    }

    private static ClickableSpan link(Host host, String text) {
        Spanned s = (Spanned) ((TextView) host.view(R.id.dialog_splash_content)).getText();
        // Compares the text each span covers with the wanted text; a missing link fails the test
        // with an AssertionError that names it.
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().equals(text)) return span;
        }
        throw new AssertionError("no link " + text);
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
