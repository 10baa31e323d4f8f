/*
 * Covers opening boxes from the details page through BoxLoadingActivity. withBoxes signs in a
 * fresh user and writes owned boxes straight into the server state. result stops the spin and
 * waits for the expected result dialog. leave closes the results and clears any retention dialog
 * until the details page is back. Tests cover opening one or several owned boxes, a free trial
 * that adds no items, a redraw with the new user's card followed by a paid redraw, and a paid
 * redraw the cashier leaves unpaid.
 */
package com.talvilia.box.blind.ui.function.home.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.PaidCashier;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogBoxResultFree;
import com.talvilia.box.blind.ui.dialog.DialogBoxResultMany;
import com.talvilia.box.blind.ui.dialog.DialogBoxResultOne;
import com.talvilia.box.blind.ui.dialog.DialogccPlus;
import com.talvilia.box.blind.ui.function.home.details.retention.DialogRetention;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class BoxLoadingActivityTest {
    private final Host host = new Host();

    @After
    public void leaveTheApp() throws Exception {
        host.close();
    }

    /** Waits for the opening screen, stops its spin as a user may, and waits for the result dialog. */
    private static BoxLoadingActivity result(Host host, Class<?> dialog) throws Exception {
        BoxLoadingActivity loading = host.waitForActivity(BoxLoadingActivity.class);
        host.tap(R.id.box_loading_stop);
        host.waitFor("the result", () -> dialog.isInstance(host.dialog()));
        // A 50 ms idle follows, so the dialog's views have settled when callers read its texts.
        host.idle(50);
        return loading;
    }

    /** A signed-in new user holding boxes won elsewhere (rewards), on that box's page. */
    private static State.User withBoxes(Host host, String mobile, int count) throws Exception {
        host.toMain();
        host.signInBySms(mobile);
        host.closeDialogs();
        State.User user = Host.server.state.users.get(UserDataManager.newInstance().getUserInfo().getId());
        // Gives the user count unopened boxes of type 2, the right-hand home box, on the server
        // before its page loads; the page is then awaited until it shows that owned count.
        user.unopened.put(2, count);
        host.tap(R.id.main_tab_menu_home);
        host.tap(R.id.view_home_header_box_right_rl);
        host.waitForActivity(BoxDetailsActivity.class);
        host.waitFor("the owned boxes", () -> host.texts().contains("剩余" + count + "个"));
        return user;
    }

    /** Closes the results and answers the retention dialog if one shows, back on the box page. */
    static void leave(Host host, int close) throws Exception {
        host.tap(close);
        // A retention dialog may appear on the loading screen after closing. Tapping whichever of
        // its two buttons is shown inside the wait lets the flow move on until BoxDetailsActivity
        // is on top.
        host.waitFor("the box page", () -> {
            if (host.top() instanceof BoxLoadingActivity && host.dialog() instanceof DialogRetention) {
                host.tap(host.view(R.id.retention_btn1).isShown() ? R.id.retention_btn1 : R.id.retention_btn2);
            }
            return host.top() instanceof BoxDetailsActivity;
        });
    }

    @Test
    public void opensOwnedBoxesOneOrMany() throws Exception {
        State.User user = withBoxes(host, "13911110013", 3);
        host.tap(R.id.home_open_box_rl);
        // One tap on the add button raises the quantity from 1 to 2, so the right button opens two
        // of the three owned boxes.
        host.tap(R.id.dialog_box_size_add);
        host.tap(R.id.dialog_box_size_right);
        result(host, DialogBoxResultMany.class);
        assertEquals(2, user.items.size());
        // Three owned minus two opened leaves 1; both new items are of box type 2, and each goods
        // name appears in the dialog.
        assertEquals(1, (int) user.unopened.get(2));
        for (State.Item it : user.items) {
            assertEquals(2, it.Boxtype);
            assertTrue(host.texts().contains(it.Goodsname));
        }
        leave(host, R.id.box_result_btn);
        host.waitFor("the last box", () -> host.texts().contains("剩余1个"));

        // The last owned box opens alone and yields the single-result dialog, taking items to 3
        // and leaving none unopened.
        host.tap(R.id.home_open_box_rl);
        result(host, DialogBoxResultOne.class);
        assertEquals(3, user.items.size());
        assertTrue(host.texts().contains(user.items.get(2).Goodsname));
        assertEquals(0, (int) user.unopened.get(2));
    }

    @Test
    public void aFreeTrialShowsAPrizeAndKeepsNothing() throws Exception {
        host.toMain();
        host.tap(R.id.view_home_header_box_right_rl);
        host.waitForActivity(BoxDetailsActivity.class);
        // Items are summed over every user before the trial, so the check proves the trial added
        // none anywhere; no one is signed in here.
        int kept = Host.server.state.users.values().stream().mapToInt(u -> u.items.size()).sum();
        host.tap(R.id.box_details_free);
        result(host, DialogBoxResultFree.class);
        String texts = host.texts();
        // The prize must be one of the box's five goods; which one is random, so any of them
        // passes.
        assertTrue(texts, texts.matches(".*(马卡龙挂件|布丁公仔|甜甜圈抱枕|蛋糕城堡|隐藏款·糖果王冠).*"));
        assertEquals(kept, Host.server.state.users.values().stream().mapToInt(u -> u.items.size()).sum());
        leave(host, R.id.box_result_btn);
    }

    /**
     * PaidCashier shadows classes in the payment SDK package, which must be listed in
     * instrumentedPackages for Robolectric to apply the shadow; with it in place the cashier's
     * answer is expected to mark orders paid.
     */
    @Test
    @Config(shadows = PaidCashier.class, instrumentedPackages = "com.alipay.sdk.app")
    public void redrawsWithTheCardThenPaid() throws Exception {
        State.User user = withBoxes(host, "13911110015", 1);
        host.tap(R.id.home_open_box_rl);
        BoxLoadingActivity first = result(host, DialogBoxResultOne.class);
        // The redraw card button is awaited, since it shows for a new user only after the dialog
        // appears.
        host.waitFor("the new user's redraw card", () -> host.view(R.id.box_result_btn_redraw).isShown());

        host.tap(R.id.box_result_btn_redraw);
        // A redraw starts a new BoxLoadingActivity instance, so the wait compares against the
        // first one.
        host.waitFor("the redraw", () -> host.top() != first && host.top() instanceof BoxLoadingActivity);
        BoxLoadingActivity second = result(host, DialogBoxResultOne.class);
        assertEquals(2, user.items.size());
        // The redraw keeps both draws on the server but moves the first item to State 3, and the
        // dialog shows the new item.
        assertEquals(3, user.items.get(0).State);
        assertTrue(host.texts().contains(user.items.get(1).Goodsname));
        host.idle(500);
        // The card was spent on the first redraw, so after half a second its button must still be
        // hidden.
        assertFalse(host.view(R.id.box_result_btn_redraw).isShown());

        host.tap(R.id.box_result_btn_plus);
        assertTrue(host.dialog() instanceof DialogccPlus);
        // Confirming in DialogccPlus sends a paid redraw through the cashier.
        host.tap(R.id.dialog_cc_plusright);
        host.waitFor("the paid redraw", () -> host.top() != second && host.top() instanceof BoxLoadingActivity);
        result(host, DialogBoxResultOne.class);
        assertEquals(3, user.items.size());
        assertEquals(3, user.items.get(1).State);
        // Now the second item moves to State 3, and the user's first pay order carries style 106.
        assertEquals(106, Host.server.payOrders(user.Id).get(0).style);
    }

    @Test
    public void anUnpaidRedrawKeepsTheResult() throws Exception {
        State.User user = withBoxes(host, "13911110115", 1);
        host.tap(R.id.home_open_box_rl);
        BoxLoadingActivity loading = result(host, DialogBoxResultOne.class);
        host.tap(R.id.box_result_btn_plus);
        host.tap(R.id.dialog_cc_plusright);
        // No cashier shadow is configured here, and the test expects the cashier's cancel toast.
        host.waitFor("the cashier's answer", () -> "支付取消".equals(host.lastToast()));
        assertEquals(1, user.items.size());
        assertEquals(0, user.items.get(0).State);
        assertFalse(Host.server.payOrders(user.Id).get(0).paid);
        // Nothing changed: the one item is still in State 0, the pay order is unpaid, and the same
        // loading screen still shows the plus dialog.
        assertTrue(host.top() == loading && host.dialog() instanceof DialogccPlus);
    }
}
