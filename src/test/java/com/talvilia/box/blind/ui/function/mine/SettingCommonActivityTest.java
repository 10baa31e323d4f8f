/*
 * Tests the settings screen. One test toggles the notice and tip switches, which are stored
 * through SPHelp. It then opens the about page and both web pages, clears a cache file, runs the
 * version check and logs out. Another test switches to Traditional Chinese, restarts, and checks
 * texts on several screens before switching back. A third checks across two fresh launches that
 * the special-note tip, once ticked off, stays off until the setting turns it back on.
 */
package com.talvilia.box.blind.ui.function.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogSpecialNoteTip;
import com.talvilia.box.blind.ui.function.MainActivity;
import com.talvilia.box.blind.ui.function.common.WebViewCommonActivity;
import com.talvilia.box.blind.ui.function.hd.DialogPump;
import com.talvilia.box.blind.ui.utils.SPHelp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import java.util.Locale;

/** The settings screen, its language choice, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingCommonActivityTest {
    @After
    public void closeTheApp() throws Exception {
        Host.leave();
    }

    @Test
    public void eachRowDoesItsJobAndLogOutSignsOut() throws Exception {
        Host host = new Host();
        host.toMain();
        host.signInBySms("13900000031");
        host.closeDialogs();
        // What the app has cached so far (Glide's own cache stays with the first test's folder).
        java.nio.file.Files.write(new java.io.File(host.top().getCacheDir(), "cached").toPath(), new byte[4096]);
        host.tap(R.id.mine_setting);
        host.waitForActivity(SettingCommonActivity.class);

        host.tap(R.id.set_common_notice);
        assertEquals("已关闭", text(host, R.id.set_common_notice_tv));
        // The notice switch stores 1 under SP_NOTICE when turned off.
        assertEquals(1, SPHelp.getUserParam("SP_NOTICE", 0));
        // The tip's starting value is read first, so the check works whichever value earlier runs
        // left behind: 0 becomes 1 and 1 becomes 0.
        int tip = (int) SPHelp.getUserParam("SP_SPECIAL_NOTE", 0);
        host.tap(R.id.set_common_tip);
        assertEquals(tip == 0 ? 1 : 0, SPHelp.getUserParam("SP_SPECIAL_NOTE", 0));

        host.tap(R.id.set_common_about);
        // The about page must show version 3.8.2.
        assertTrue(text(host.waitForActivity(AboutPlatformActivity.class), R.id.about_platform_version).contains("3.8.2"));
        host.tap(R.id.tv_back);
        host.tap(R.id.set_common_privacy);
        // Each web row loads the same common WebView screen with a different typ parameter.
        assertTrue(url(host.waitForActivity(WebViewCommonActivity.class)).contains("typ=privacy"));
        host.tap(R.id.tv_back);
        host.tap(R.id.set_common_user);
        assertTrue(url(host.waitForActivity(WebViewCommonActivity.class)).contains("typ=user"));
        host.tap(R.id.tv_back);
        // Makes sure the settings screen is back on top before its cache label is read.
        host.waitForActivity(SettingCommonActivity.class);

        assertTrue(text(host, R.id.set_common_clear_tv).endsWith("KB"));
        host.tap(R.id.set_common_clear);
        assertEquals("清除缓存成功", host.lastToast());
        // After clearing, the size label is an empty string, not "0KB".
        assertEquals("", text(host, R.id.set_common_clear_tv));

        host.tap(R.id.set_version_rl);
        // Gives the version check 100 ms to answer before its toast is read.
        host.idle(100);
        assertEquals("已经是最新的版本", host.lastToast());

        host.tap(R.id.set_common_logout);
        host.waitForActivity(MainActivity.class);
        assertFalse(UserDataManager.newInstance().getUserInfo().isLoginStatus());
        // The signed-out block on the mine tab becomes visible after logout.
        assertEquals(View.VISIBLE, host.view(R.id.mine_logout_rl).getVisibility());
    }

    @Test
    public void choosingALanguageRestartsTheAppInIt() throws Exception {
        Host host = new Host();
        // Kept so the restarted MainActivity can be told apart from the first one.
        MainActivity first = host.toMain();
        assertEquals("简体中文", text(toSettings(host), R.id.set_common_language_tv));
        host.tap(R.id.set_common_language);
        host.waitForActivity(LanguageActivity.class);
        host.tap(R.id.language_taiwan);
        host.waitFor("the restarted main screen", () -> host.top() instanceof MainActivity && host.top() != first);
        // The restart must apply the Taiwan locale to the new activity's configuration.
        assertEquals(Locale.TAIWAN, host.top().getResources().getConfiguration().locale);
        // The app's texts are now Traditional: the home tab, the mine tab and the settings.
        host.waitFor("the home tab in Traditional", () -> host.texts().contains("特惠活動"));
        host.tap(R.id.main_tab_menu_mine);
        assertTrue(host.texts().contains("簽到"));
        host.tap(R.id.mine_setting);
        assertEquals("繁體中文", text(host.waitForActivity(SettingCommonActivity.class), R.id.set_common_language_tv));
        assertTrue(host.texts().contains("清除快取"));
        host.tap(R.id.set_common_language);
        LanguageActivity language = host.waitForActivity(LanguageActivity.class);
        // The check mark sits on the language currently in use.
        assertEquals(View.VISIBLE, language.findViewById(R.id.language_taiwan_iv).getVisibility());
        // Choosing the language already shown changes nothing.
        host.tap(R.id.language_taiwan);
        // Two seconds pass with the same LanguageActivity on top, so no restart happened.
        host.idle(2000);
        assertTrue(host.top() == language);
        // Simplified Chinese brings the Simplified texts back.
        host.tap(R.id.language_china);
        host.waitFor("the home tab in Simplified", () -> host.top() instanceof MainActivity && host.texts().contains("特惠活动"));
    }

    @Test
    public void theSpecialNoteTipTickedOffStaysOffUntilTheSettingTurnsItOn() throws Exception {
        Host host = new Host();
        // Brings up the special-note tip on a first start.
        host.toTip();
        host.tap(R.id.register_account_agree_ll);
        host.tap(R.id.dialog_special_right);
        host.closePopups();
        // Ticking the box and closing the tip turns the setting off.
        assertEquals("已关闭", text(toSettings(host), R.id.set_common_tip_tv));

        // The next start shows no tip: the new-user ad comes by itself and stays on top.
        host.close();
        Host next = new Host().launch();
        next.waitForActivity(MainActivity.class);
        long started = System.currentTimeMillis();
        // Waiting an extra 1.5 s gives a tip that might appear later time to cover the ad; the
        // assertion below then proves it did not.
        next.waitFor("the new-user ad and the tip's second", () -> next.dialog() instanceof DialogPump && System.currentTimeMillis() > started + 1500);
        assertTrue(next.dialog() instanceof DialogPump);
        next.closeDialogs();
        toSettings(next);
        // Turns the tip setting back on for the next start.
        next.tap(R.id.set_common_tip);

        // Turned on, the setting holds across a restart, and the tip shows again.
        next.close();
        Host third = new Host().launch();
        third.waitForActivity(MainActivity.class);
        // With the setting on, the tip appears again after a fresh launch.
        third.waitFor("the special-note tip", () -> third.dialog() instanceof DialogSpecialNoteTip);
        third.tap(R.id.dialog_special_right);
        third.closePopups();
        assertEquals("已开启", text(toSettings(third), R.id.set_common_tip_tv));
    }

    /** Opens the settings from the mine tab. */
    private static SettingCommonActivity toSettings(Host host) throws Exception {
        // The mine tab must be selected first so that its settings row can be tapped.
        host.tap(R.id.main_tab_menu_mine);
        host.tap(R.id.mine_setting);
        return host.waitForActivity(SettingCommonActivity.class);
    }

    private static String text(Host host, int id) {
        // Reads whichever view host.view finds for the id.
        return ((TextView) host.view(id)).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        // Reads from a given activity, such as the one waitForActivity returns.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String url(WebViewCommonActivity web) {
        // The URL the shadow WebView was last asked to load; no page is actually fetched.
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
