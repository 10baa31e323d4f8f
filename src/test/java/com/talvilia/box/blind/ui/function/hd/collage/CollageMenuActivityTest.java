/*
 * Drives the collage flow end to end: a signed-in user opens the collage menu, picks its only box,
 * checks the details screen's box type and prices, then starts a collage and pays. The cashier
 * cancels the payment, and the test reads the last pay order the test server recorded for that
 * user. The check is that the order carries the group price, not the single price.
 */
package com.talvilia.box.blind.ui.function.hd.collage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.home.details.BoxPayConfirmActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class CollageMenuActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void listsTheCollageBoxesAndOpensOneToStartACollage() throws Exception {
        Host host = new Host();
        host.toMain();
        host.signInBySms("13916000001");
        host.start(new Intent(RuntimeEnvironment.getApplication(), CollageMenuActivity.class));
        RecyclerView boxes = (RecyclerView) host.view(R.id.collage_menu_rv);
        host.waitFor("the collage boxes", () -> boxes.getChildCount() > 0);
        assertEquals(1, boxes.getAdapter().getItemCount());
        boxes.getChildAt(0).performClick();
        CollageDetailsActivity details = host.waitForActivity(CollageDetailsActivity.class);
        host.idle(500);
        // The details screen receives boxtype 3 from the menu row that was clicked.
        assertEquals(3, details.boxBean.getBoxtype());
        assertEquals("发起拼团", ((TextView) host.view(R.id.collage_details_mine_btn)).getText().toString());
        assertEquals("¥29.9\n单独购买", ((TextView) host.view(R.id.collage_details_alone)).getText().toString());
        // Each price label holds a price and a caption on two lines; the group price ¥23.92 is the
        // one the order must carry.
        assertEquals("¥23.92\n拼团购买", host.text(R.id.collage_details_many));
        // Starting a collage charges the group price.
        host.tap(R.id.collage_details_many);
        host.tap(R.id.dialog_collage_btn);
        BoxPayConfirmActivityTest.pay(host);
        // The wait ends only when the toast reads 支付取消 (payment cancelled), so the order exists
        // but stays unpaid.
        host.waitFor("the cashier's answer", () -> "支付取消".equals(host.lastToast()));
        List<State.PayOrder> orders = Host.server.payOrders(Host.user("13916000001").Id);
        // Order money is kept in cents, so ¥23.92 appears as 2392; taking the last order checks
        // the one just placed.
        assertEquals(2392, orders.get(orders.size() - 1).money);
    }
}
