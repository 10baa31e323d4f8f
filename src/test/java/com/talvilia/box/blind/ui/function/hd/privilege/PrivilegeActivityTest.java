/*
 * Tests the weekly privilege card. The page loads the card's price and box count, and the buy
 * dialog shows the same price. Paying after ticking the agreement goes to the cashier, which
 * cancels, so the server holds an unpaid order and the page still offers to open the card.
 */
package com.talvilia.box.blind.ui.function.hd.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class PrivilegeActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void buyingTheWeeklyCardReachesTheCashierAndStaysUnpaid() throws Exception {
        Host host = new Host();
        host.toMain();
        host.signInBySms("13916000003");
        host.start(new Intent(RuntimeEnvironment.getApplication(), PrivilegeActivity.class));
        // The price comes from the server, so the test waits for the label instead of reading it
        // at once.
        host.waitFor("the card's price", () -> ((TextView) host.view(R.id.privilege_money)).getText().toString().equals("¥19.9"));
        assertEquals("共2个盲盒", ((TextView) host.view(R.id.privilege_box_num)).getText().toString());
        host.tap(R.id.privilege_state_ll);
        assertEquals("19.9", ((TextView) host.view(R.id.dialog_privilege_pay_buy_money)).getText().toString());
        // The agreement row is ticked before the pay tap.
        host.tap(R.id.register_account_agree_ll);
        host.tap(R.id.dialog_privilege_pay_pay);
        host.waitFor("the cashier's answer", () -> "支付取消".equals(host.lastToast()));
        State.PayOrder order = Host.server.payOrders(UserDataManager.newInstance().getUserInfo().getId()).get(0);
        assertEquals(104, order.style);
        assertFalse(order.paid);
        // The label still reads 立即开通 (open now) because the order was never paid.
        assertEquals("立即开通", ((TextView) host.view(R.id.privilege_state)).getText().toString());
    }
}
