/*
 * Drives the main screen through Robolectric with a shared Host helper that starts activities,
 * taps views, polls conditions and talks to an in-process test server whose State maps the tests
 * read and change. The first test switches the four tabs and checks that a paid but unchecked
 * order is applied once the main screen comes back to the front. The second test walks the pop-ups
 * a new user meets, in the order they appear. The last two feed wake-up data to the splash screen
 * and follow where the app routes. Each test ends with Host.leave() so the next one starts fresh.
 */
package com.talvilia.box.blind.ui.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.fm.openinstall.model.AppData;
import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogSpecialNoteTip;
import com.talvilia.box.blind.ui.function.hd.DialogHuodong;
import com.talvilia.box.blind.ui.function.hd.DialogPump;
import com.talvilia.box.blind.ui.function.hd.DialogTeHuiHD;
import com.talvilia.box.blind.ui.function.hd.poolcar.spesa.PoolSpesaDetailsActivity;
import com.talvilia.box.blind.ui.function.hd.puzzle.LuckPuzzleDetailsActivity;
import com.talvilia.box.blind.ui.function.login.LoginMenuActivity;
import com.talvilia.box.blind.ui.function.mine.SettingCommonActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.model.WakeUpBean;
import com.talvilia.box.blind.ui.utils.SPHelp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import backend.State;

/** Jobs 2, 42 and 3: the main screen, its pop-ups, and wake-up routing. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void closeTheApp() throws Exception {
        // Runs after every test, including failed ones, so a test that stops halfway still leaves
        // no app running for the next test.
        Host.leave();
    }

    @Test
    public void tabsSwitchPagesAndAReturnFinishesAPaidOrder() throws Exception {
        Host host = new Host();
        MainActivity main = host.toMain();
        // The order of this array is the order of the pager's pages: entry 0 must show page 0, and
        // so on up to page 3.
        int[] tabs = {R.id.main_tab_menu_integral, R.id.main_tab_menu_cabinet, R.id.main_tab_menu_home, R.id.main_tab_menu_mine};
        for (int page = 0; page < tabs.length; page++) {
            host.tap(tabs[page]);
            assertEquals(page, main.main_vp.getCurrentItem());
        }
        host.signInBySms("13900000021");
        host.closeDialogs();
        // A box order paid at the cashier while the app stopped before checking it.
        String uid = UserDataManager.newInstance().getUserInfo().getId();
        // The order is written straight into the server's map as already paid, so the only way it
        // can become applied is the app's own check of unfinished orders.
        State.PayOrder order = new State.PayOrder();
        order.dealno = "unfinished-1";
        order.uid = uid;
        order.style = 102;
        order.boxtype = 1;
        order.count = 2;
        order.money = 1980;
        order.paid = true;
        order.req = new com.google.gson.JsonObject();
        // The server answers requests on other threads, so changes to its state are made while
        // holding the state's lock.
        synchronized (Host.server.state) {
            Host.server.state.payOrders.put(order.dealno, order);
        }
        host.tap(R.id.main_tab_menu_mine);
        host.tap(R.id.mine_setting);
        host.waitForActivity(SettingCommonActivity.class);
        // Going back to the main screen is what prompts the check; the wait polls until the server
        // marks this order applied.
        host.tap(R.id.tv_back);
        host.waitFor("the paid order applied", () -> order.applied);
        // The user's unopened count for box type 1 must equal the order's count of 2, so the order
        // was credited once and only once.
        assertEquals(2, (int) Host.server.state.users.get(uid).unopened.get(1));
    }

    @Test
    public void popUpsOfANewUserAndTheActivityRewardOnSignIn() throws Exception {
        Host host = new Host().launch();
        host.waitFor("the consent dialog", () -> host.dialog() != null);
        host.tap(R.id.dialog_splash_right);
        host.waitFor("the guide pages", () -> host.top() instanceof SplashAdvActivity && host.top().findViewById(R.id.guide_page_close).isShown());
        host.tap(R.id.guide_page_close);
        host.waitForActivity(MainActivity.class);

        // The special-note tip comes first and holds the new-user ad back until 我知道了 closes it; unticked, it saves nothing.
        host.waitFor("the special-note tip", () -> host.dialog() instanceof DialogSpecialNoteTip);
        // The wait above may pass before later dialogs are queued; settling first shows that the
        // tip stays on top and is not replaced by the ad.
        host.settle();
        assertTrue(host.dialog() instanceof DialogSpecialNoteTip);
        host.tap(R.id.dialog_special_right);
        // Closing without the box ticked leaves isOpen() true, which lets the tip show again from
        // the home screen further down.
        assertTrue(DialogSpecialNoteTip.isOpen());

        // The new-user ad: its picture names a pool-car screen, which asks a signed-out user to sign in.
        host.waitFor("the new-user ad", () -> host.dialog() instanceof DialogPump);
        host.tap(R.id.dialog_pump_bg);
        // The pool-car screen is never reached while signed out: the login menu opens instead and
        // is closed at once to get back to the ad.
        host.waitForActivity(LoginMenuActivity.class).finish();
        host.waitForActivity(MainActivity.class);
        host.tap(R.id.dialog_pump_close);

        host.tap(R.id.view_home_header_menu_1);
        host.waitFor("the special offers", () -> host.dialog() instanceof DialogTeHuiHD);
        // The server's test data holds three special offers, and the adapter must show every one
        // of them.
        assertEquals(3, ((RecyclerView) host.view(R.id.tehui_rv)).getAdapter().getItemCount());
        host.tap(R.id.tehui_close);

        host.tap(R.id.home_tip2);
        assertTrue(host.dialog() instanceof DialogSpecialNoteTip);
        // This time the box is ticked before closing, so isToday() becomes true.
        host.tap(R.id.register_account_agree_ll);
        host.tap(R.id.dialog_special_right);
        assertTrue(DialogSpecialNoteTip.isToday());

        host.closeDialogs();
        host.signInBySms("13900000022");
        // The reward dialog and the new ticket are separate effects of signing in, so each one is
        // awaited on its own condition.
        host.waitFor("the activity reward", () -> host.dialog() instanceof DialogHuodong && host.texts().contains("活动满减券"));
        String uid = UserDataManager.newInstance().getUserInfo().getId();
        host.waitFor("the reward claimed", () -> Host.server.state.users.get(uid).tickets.stream().anyMatch(t -> t.Title.equals("活动满减券")));
        host.tap(R.id.dialog_huodong_btn);
        assertTrue(!(host.dialog() instanceof DialogHuodong));
    }

    @Test
    public void wakeUpDataOpensTheSharedCarOrPuzzle() throws Exception {
        // A new user opens a shared pool-car link: sign in first, then the car.
        Host host = new Host().launch();
        host.waitFor("the consent dialog", () -> host.dialog() != null);
        host.tap(R.id.dialog_splash_right);
        wakeUp(host, new WakeUpBean().setBancheid("c2").setYqm("YQ8"));
        host.waitFor("the guide pages", () -> host.top().findViewById(R.id.guide_page_close).isShown());
        host.tap(R.id.guide_page_close);
        host.waitForActivity(LoginMenuActivity.class);
        // The invite code from the link is saved before sign-in, while the login menu is still
        // open.
        assertEquals("YQ8", SPHelp.getUserParam("SP_AGREE_CODE", ""));
        host.signInFromMenuBySms("13900000023");
        host.waitForActivity(PoolSpesaDetailsActivity.class);

        // A returning user opens a shared puzzle.
        host.close();
        Host next = new Host().launch();
        wakeUp(next, new WakeUpBean().setXyx_ptid("p1"));
        next.waitForActivity(LuckPuzzleDetailsActivity.class);

        // A link to a car that is gone shows the app's message for the server's answer.
        next.close();
        Host gone = new Host().launch();
        wakeUp(gone, new WakeUpBean().setBancheid("no-such-car"));
        // The expected toast is the app's error-code string formatted with 1012, the code the test
        // server returns for an unknown car; the app must stay on the main screen.
        gone.waitFor("the error message", () -> RuntimeEnvironment.getApplication().getString(R.string.util_error_code, 1012).equals(gone.lastToast()));
        assertTrue(gone.top() instanceof MainActivity);
    }

    @Test
    public void anInviteLinkWithoutAGroupKeepsItsInviteCode() throws Exception {
        Host host = new Host().launch();
        host.waitFor("the consent dialog", () -> host.dialog() != null);
        host.tap(R.id.dialog_splash_right);
        SplashAdvActivity adv = host.waitForActivity(SplashAdvActivity.class);
        // The invite code sits at the top level of the data rather than under "pintuan", so no car
        // or puzzle is named and the app goes to the main screen.
        adv.wakeUpAdapter.onWakeUp(new AppData("", new JSONObject().put("yqm", "YQ9").toString()));
        host.waitFor("the guide pages", () -> host.top().findViewById(R.id.guide_page_close).isShown());
        host.tap(R.id.guide_page_close);
        host.waitForActivity(MainActivity.class);
        assertEquals("YQ9", SPHelp.getUserParam("SP_AGREE_CODE", ""));
    }

    /** Hands the splash screen OpenInstall's wake-up data, as a shared link's page would pass it. */
    private static void wakeUp(Host host, WakeUpBean bean) throws Exception {
        SplashAdvActivity adv = host.waitForActivity(SplashAdvActivity.class);
        // The bean's JSON is placed under the "pintuan" key, which is where the splash screen's
        // wake-up handler reads a shared car or puzzle.
        JSONObject data = new JSONObject().put("pintuan", JsonManager.beanToJson(bean));
        adv.wakeUpAdapter.onWakeUp(new AppData("", data.toString()));
    }
}
