/*
 * Checks buying boxes on BoxPayConfirmActivity. toBoxPage signs a new user in, opens box 2's page
 * and returns the server's record for that user; pay ticks the terms and submits. An order the
 * cashier leaves unpaid changes no box counts, and a paid one adds an owned box. The new-user
 * three-box offer is paid and opened once, then refused on a second try.
 */
package com.talvilia.box.blind.ui.function.home.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.PaidCashier;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogBoxResultMany;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class BoxPayConfirmActivityTest {
    private final Host host = new Host();

    @After
    public void leaveTheApp() throws Exception {
        host.close();
    }

    /** Signs a new user in and opens the page of the home tab's right-hand box (box 2). */
    static State.User toBoxPage(Host host, String mobile) throws Exception {
        host.toMain();
        host.signInBySms(mobile);
        host.closeDialogs();
        host.tap(R.id.main_tab_menu_home);
        host.tap(R.id.view_home_header_box_right_rl);
        host.waitForActivity(BoxDetailsActivity.class);
        // The half-second idle runs queued work before the caller starts tapping, and the user
        // record is read after sign-in so it matches the signed-in id.
        host.idle(500);
        return Host.server.state.users.get(UserDataManager.newInstance().getUserInfo().getId());
    }

    /** Agrees to the terms and pays on the order screen. */
    public static void pay(Host host) throws Exception {
        host.waitForActivity(BoxPayConfirmActivity.class);
        // Ticking the agreement must come first: submitting without it only shows a toast, as the
        // first test checks.
        host.tap(R.id.register_account_agree_ll);
        host.tap(R.id.box_pay_confirm_submit);
    }

    @Test
    public void anUnpaidOrderBuysNothing() throws Exception {
        State.User user = toBoxPage(host, "13911110012");
        host.tap(R.id.home_five);
        host.waitForActivity(BoxPayConfirmActivity.class);
        // Submitting before agreeing must stop at the terms toast and create no pay order.
        host.tap(R.id.box_pay_confirm_submit);
        assertEquals("请认真阅读并同意条款", host.lastToast());
        assertTrue(Host.server.payOrders(user.Id).isEmpty());

        pay(host);
        host.waitFor("the cashier's answer", () -> "支付取消".equals(host.lastToast()));
        List<State.PayOrder> orders = Host.server.payOrders(user.Id);
        assertEquals(1, orders.size());
        // The home_five button leads to an order for 3 boxes costing 5770, which stays unpaid
        // after the cancel answer.
        assertEquals(3, orders.get(0).count);
        assertEquals(5770, orders.get(0).money);
        assertFalse(orders.get(0).paid);
        // getOrDefault covers a user whose unopened map never got an entry for box 2.
        assertEquals(0, (int) user.unopened.getOrDefault(2, 0));
        assertTrue(host.top() instanceof BoxPayConfirmActivity);
    }

    /**
     * With PaidCashier shadowing the payment SDK, paying is expected to complete and the bought
     * box to arrive.
     */
    @Test
    @Config(shadows = PaidCashier.class, instrumentedPackages = "com.alipay.sdk.app")
    public void aPaidOrderBuysTheBox() throws Exception {
        State.User user = toBoxPage(host, "13911110112");
        host.tap(R.id.home_open_box_rl);
        pay(host);
        host.waitForActivity(BoxDetailsActivity.class);
        // The page returns showing one remaining box, and the server holds 1 unopened box of type
        // 2.
        host.waitFor("the bought box", () -> host.texts().contains("剩余1个"));
        assertEquals(1, (int) user.unopened.get(2));
    }

    @Test
    @Config(shadows = PaidCashier.class, instrumentedPackages = "com.alipay.sdk.app")
    public void theNewUserThreeIsForNewUsersOnly() throws Exception {
        host.toMain();
        host.signInBySms("13911110212");
        host.closeDialogs();
        host.tap(R.id.main_tab_menu_home);
        ViewGroup rows = (ViewGroup) host.view(R.id.home_connect_ll);
        // The third row of the home list is the new-user three-box offer, and it is clicked by
        // position because rows have no fixed ids.
        rows.getChildAt(2).performClick();
        host.waitForActivity(BoxDetailsActivity.class);
        host.tap(R.id.home_open_box_rl2);
        pay(host);
        // The three bought boxes are opened at once.
        host.waitForActivity(BoxLoadingActivity.class);
        host.tap(R.id.box_loading_stop);
        host.waitFor("the results", () -> host.dialog() instanceof DialogBoxResultMany);
        State.User user = Host.server.state.users.get(UserDataManager.newInstance().getUserInfo().getId());
        assertEquals(3, user.items.size());
        // BoxLoadingActivityTest.leave closes the results and answers any retention dialog until
        // the details page is back.
        BoxLoadingActivityTest.leave(host, R.id.box_result_btn);

        host.tap(R.id.home_open_box_rl2);
        // A second try shows the toast that the user is no longer new, and the pay order count
        // stays at 1.
        host.waitFor("the answer", () -> "您不是新人，不能再次参加该活动，试试别的盲盒吧".equals(host.lastToast()));
        assertEquals(1, Host.server.payOrders(user.Id).size());
    }
}
