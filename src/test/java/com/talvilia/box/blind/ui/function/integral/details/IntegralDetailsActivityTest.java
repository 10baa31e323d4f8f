/*
 * Tests the points goods page for the seeded account: exchanging goods for points, goods that
 * charge postage before the exchange, and buying goods with money when points fall short.
 * goodsPage signs in, searches the points shop by name and opens the first hit. confirmExchange
 * and toAddress then fill the order screen in order, picking the address from AddressMenuActivity.
 * Each test reads the user's server record to check points, orders and pay orders; no cashier
 * shadow is configured, and the tests expect the cancel answer.
 */
package com.talvilia.box.blind.ui.function.integral.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.MainActivity;
import com.talvilia.box.blind.ui.function.integral.OrderConfirmActivity;
import com.talvilia.box.blind.ui.function.integral.search.IntegralSearchActivity;
import com.talvilia.box.blind.ui.function.mine.address.AddressMenuActivity;
import com.talvilia.box.blind.ui.function.mine.order.OrderMenuActivity;
import com.talvilia.box.blind.ui.function.mine.order.OrderMenuActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class IntegralDetailsActivityTest {
    @After
    public void leave() {
        Host.leave();
    }

    /** A seeded account: 800 points and one address. */
    static final String MOBILE = "13800000001";

    /** Exchange goods for points to an address; goods that ship free go straight to an order. */
    @Test
    public void exchangesGoodsForPoints() throws Exception {
        Host host = goodsPage("帆布包");
        State.User user = Host.server.state.users.get(UserDataManager.newInstance().getUserInfo().getId());
        // Records the score before exchanging; these goods are expected to cost 400 points.
        int score = user.Score;
        confirmExchange(host);
        host.waitFor("the exchange", () -> "兑换成功".equals(host.lastToast()));
        assertEquals(score - 400, user.Score);
        // After the exchange the flow lands on the search page, and backing out leads to
        // MainActivity and then the mine tab's order list.
        host.waitForActivity(IntegralSearchActivity.class);
        host.tap(R.id.integral_search_back);
        host.waitForActivity(MainActivity.class);
        host.tap(R.id.main_tab_menu_mine);
        host.tap(R.id.mine_order);
        host.waitForActivity(OrderMenuActivity.class);
        // The new order is expected in tab 1 of the order list, the tab the test reads for orders
        // waiting to ship.
        host.waitFor("the order waiting to ship", () -> "帆布包".equals(OrderMenuActivityTest.row(OrderMenuActivityTest.tab(host, 1), R.id.item_order_goods_name)));
    }

    /**
     * Goods with a postage of their own: the cashier answers unpaid, the user pays it (the
     * stand-in's order is marked paid) and confirms again.
     */
    @Test
    public void goodsWithPostageAskForItFirst() throws Exception {
        Host host = goodsPage("支架");
        State.User user = Host.server.state.users.get(UserDataManager.newInstance().getUserInfo().getId());
        int score = user.Score;
        confirmExchange(host);
        // The postage dialog's right button sends the postage to the cashier, which answers with
        // the cancel toast.
        host.tap(R.id.dialog_youfei_right);
        host.waitFor("the cashier's answer", () -> "支付取消".equals(host.lastToast()));
        List<State.PayOrder> orders = Host.server.payOrders(user.Id);
        // The newest pay order is the postage one and carries style 105.
        State.PayOrder postage = orders.get(orders.size() - 1);
        assertEquals(105, postage.style);
        // Marks the postage order paid while holding the server state's monitor, the same lock
        // used by any code that synchronizes on that state.
        synchronized (Host.server.state) {
            postage.paid = true;
        }
        // Confirming again now goes through and costs 200 points.
        host.tap(R.id.order_confirm_right);
        host.waitFor("the exchange", () -> "兑换成功".equals(host.lastToast()));
        assertEquals(score - 200, user.Score);
        State.Order order = user.orders.get(user.orders.size() - 1);
        // The stored goods name is the full name the search term matched, and the typed note is
        // saved as Txt.
        assertEquals("手机支架", order.Goodsname);
        assertEquals("工作日送达", order.Txt);
        host.waitForActivity(IntegralSearchActivity.class);
        host.tap(R.id.integral_search_back);
        // Back on the points tab, the score label must show the reduced balance as text.
        host.waitFor("the points left on the points tab", () -> host.top() instanceof MainActivity
                && String.valueOf(score - 200).equals(((TextView) host.view(R.id.integral_my_score)).getText().toString()));
    }

    /** Buy goods with money; too few points keeps exchange shut, a missing note is asked for, the cashier answers unpaid. */
    @Test
    public void buysGoodsWithMoney() throws Exception {
        Host host = goodsPage("耳机");
        TextView exchange = (TextView) host.view(R.id.integral_details_btn);
        // Too few points leaves exchange disabled and labelled as short of points.
        assertEquals("积分不足", exchange.getText().toString());
        assertFalse(exchange.isEnabled());
        host.tap(R.id.integral_details_btn2);
        toAddress(host);
        host.tap(R.id.register_account_agree_ll);
        host.tap(R.id.order_confirm_pay);
        // Paying without a note stops at a toast asking for it.
        assertEquals("请填写备注信息", host.lastToast());
        host.type(R.id.order_confirm_mark, "工作日送达");
        host.tap(R.id.order_confirm_pay);
        host.waitFor("the cashier's answer", () -> "支付取消".equals(host.lastToast()));
        List<State.PayOrder> orders = Host.server.payOrders(UserDataManager.newInstance().getUserInfo().getId());
        State.PayOrder p = orders.get(orders.size() - 1);
        assertEquals(101, p.style);
        // The money order has style 101 and sums 12900 and 1000; it stays unpaid, and the user
        // stays on OrderConfirmActivity.
        assertEquals(12900 + 1000, p.money);
        assertFalse(p.paid);
        assertTrue(host.top() instanceof OrderConfirmActivity);
    }

    /** Signs in, then finds the goods by name from the points tab and opens its page. */
    private static Host goodsPage(String name) throws Exception {
        Host host = new Host();
        host.toMain();
        host.signInBySms(MOBILE);
        host.tap(R.id.main_tab_menu_integral);
        host.tap(R.id.view_integral_search);
        host.waitForActivity(IntegralSearchActivity.class);
        host.type(R.id.integral_search_ed, name);
        host.tap(R.id.integral_search_right);
        RecyclerView rows = ((EasyRecyclerView) host.top().findViewById(R.id.easy_recycler)).getRecyclerView();
        // Waits for at least one hit and takes the first row, so the name must bring up the wanted
        // goods first.
        host.waitFor("the search result", () -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        host.waitForActivity(IntegralDetailsActivity.class);
        return host;
    }

    /** From the goods page, asks to exchange it, picks the address, leaves a note, agrees and confirms. */
    private static void confirmExchange(Host host) throws Exception {
        // Exchange asks for confirmation in a dialog before the order screen opens.
        host.tap(R.id.integral_details_btn);
        host.tap(R.id.dialog_exchange_right);
        toAddress(host);
        host.type(R.id.order_confirm_mark, "工作日送达");
        // Agreeing comes after the note and before confirming.
        host.tap(R.id.register_account_agree_ll);
        host.tap(R.id.order_confirm_right);
    }

    /** From the order screen, picks the account's address. */
    private static void toAddress(Host host) throws Exception {
        host.waitForActivity(OrderConfirmActivity.class);
        host.tap(R.id.order_confirm_addr_rl);
        host.waitForActivity(AddressMenuActivity.class);
        RecyclerView rows = ((EasyRecyclerView) host.top().findViewById(R.id.easy_recycler)).getRecyclerView();
        host.waitFor("the addresses", () -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        // The address counts as chosen only once the order screen is back on top and its name
        // field is filled.
        host.waitFor("the chosen address", () -> host.top() instanceof OrderConfirmActivity && ((TextView) host.view(R.id.order_confirm_name)).length() > 0);
    }
}
