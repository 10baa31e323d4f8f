/*
 * Follows an order from cabinet shipping to confirmed receipt. The cabinet and address helpers
 * from other tests place a shipping order. The order tabs are then checked as it waits to ship, is
 * shipped, has its logistics viewed and has its receipt confirmed. The tab and row helpers are
 * static and public so that other tests can read these tabs too.
 */
package com.talvilia.box.blind.ui.function.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.MainActivity;
import com.talvilia.box.blind.ui.function.cabinet.CabinetFragment;
import com.talvilia.box.blind.ui.function.cabinet.CabinetFragmentTest;
import com.talvilia.box.blind.ui.function.cabinet.CabinetShippingTest;
import com.talvilia.box.blind.ui.function.integral.OrderConfirmActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** The user's orders by state, the logistics of one, confirming its receipt. */
@RunWith(RobolectricTestRunner.class)
public class OrderMenuActivityTest {
    private final Host host = new Host();

    @After
    public void closeTheApp() {
        host.close();
    }


    /** The rows the order tab of this state (1 to ship, 2 shipped, 3 done) shows. */
    public static RecyclerView tab(Host host, int state) {
        // Returns the RecyclerView of the first attached OrderListFragment whose type matches, or
        // null if none is attached.
        for (Fragment f : ((OrderMenuActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && ((OrderListFragment) f).getType() == state) {
                return ((OrderListFragment) f).getListView().getRecyclerView();
            }
        }
        return null;
    }

    /**
     * Reads a TextView in the first row only, and returns an empty string when the list has no
     * rows.
     */
    public static String row(RecyclerView rv, int id) {
        return rv.getChildCount() == 0 ? "" : ((TextView) rv.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void followsAShippedOrderToItsReceipt() throws Exception {
        String mobile = "13912800028";
        // Starts from a cabinet set up by CabinetFragmentTest.cabinetWith for this mobile with
        // 101, 102 and 103, then chooses items and asks for shipping.
        CabinetFragment cabinet = CabinetFragmentTest.cabinetWith(host, mobile, 101, 102, 103);
        cabinet.getView().findViewById(R.id.cabinet_choice_ll).performClick();
        cabinet.getView().findViewById(R.id.cabinet_choice_fahuo).performClick();
        host.waitForActivity(OrderConfirmActivity.class);
        CabinetShippingTest.addAndChooseAddress(host);
        host.type(R.id.order_confirm_mark, "放门口");
        // The agreement box is ticked before confirming the order.
        host.tap(R.id.register_account_agree_ll);
        host.tap(R.id.order_confirm_right);
        host.waitForActivity(MainActivity.class);

        host.tap(R.id.main_tab_menu_mine);
        host.tap(R.id.mine_order);
        host.waitForActivity(OrderMenuActivity.class);
        // The three goods appear as one row named after the first item with the count.
        host.waitFor("the order waiting to ship", () -> row(tab(host, 1), R.id.item_order_goods_name).equals("流星猫 等3件"));
        // Nothing has shipped yet.
        assertEquals(0, tab(host, 2).getChildCount());

        // The stand-in's courier ships a delivery once shipAfterSeconds have passed.
        State.Order order = Host.user(mobile).orders.get(0);
        // Moving Createt back 60 seconds puts the order past the shipping delay without waiting in
        // real time.
        order.Createt -= 60;
        // Switching tabs makes the shipped tab load again.
        host.tap(R.id.order_menu_rl2);
        host.waitFor("the shipped order", () -> row(tab(host, 2), R.id.item_order_logistics_last_desc).equals("快件运输中"));
        assertEquals("运输中", row(tab(host, 2), R.id.item_order_logistics_state_tv));

        tab(host, 2).getChildAt(0).findViewById(R.id.item_order_logistics_btn_wuliu).performClick();
        host.waitForActivity(OrderLogisticsActivity.class);
        host.waitFor("the logistics", () -> host.texts().contains("快件已揽收"));
        assertTrue(host.texts().contains("顺丰速运"));
        assertTrue(host.texts().contains(order.Logisticsnumber));
        // Calls onBackPressed on the top activity directly to leave the logistics screen.
        host.top().onBackPressed();
        host.waitForActivity(OrderMenuActivity.class);
        // Waits for the shipped tab to refill before its first row is used.
        host.waitFor("the shipped order", () -> tab(host, 2).getChildCount() > 0);
        tab(host, 2).getChildAt(0).findViewById(R.id.item_order_logistics_btn_shouhuo).performClick();
        // Runs pending work so the confirmation dialog exists before its button is clicked.
        host.pump(0);
        ((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitFor("the received order to leave the tab", () -> tab(host, 2).getChildCount() == 0);
        // Confirming receipt sets the server order's State to 3.
        assertEquals(3, order.State);
        host.tap(R.id.order_menu_rl3);
        host.waitFor("the done order", () -> row(tab(host, 3), R.id.item_order_logistics_state_tv).equals("已签收"));
    }
}
