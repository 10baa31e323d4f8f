/*
 * Checks the limited-goods screen: it lists two goods, and the first opens details with its name
 * and price. The second test first gives the user a cabinet item through CabinetFragmentTest.give.
 * The details page then lists that item with its worth, and choosing it lowers the payable sum
 * from 49.0 to 41.5.
 */
package com.talvilia.box.blind.ui.function.hd.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.cabinet.CabinetFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeneralActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void listsTheLimitedGoodsAndOpensOne() throws Exception {
        Host host = new Host();
        host.toMain();
        host.signInBySms("13916000002");
        host.start(new Intent(RuntimeEnvironment.getApplication(), GeneralActivity.class));
        RecyclerView goods = ((EasyRecyclerView) host.view(R.id.easy_recycler)).getRecyclerView();
        host.waitFor("the limited goods", () -> goods.getChildCount() > 0);
        // The adapter is EasyRecyclerView's RecyclerArrayAdapter, whose getCount gives the number
        // of data rows.
        assertEquals(2, ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) goods.getAdapter()).getCount());
        goods.getChildAt(0).performClick();
        host.waitForActivity(GeneralDetailslActivity.class);
        assertEquals("保温杯", ((TextView) host.view(R.id.general_details_goods_name)).getText().toString());
        assertEquals("49.0", ((TextView) host.view(R.id.general_details_goods_price)).getText().toString());
    }

    /** A cabinet item counts at its score / 0.28, floored: a score of 210 is worth 7.50, not 7.49. */
    @Test
    public void aChosenCabinetItemLowersThePriceByItsWholeWorth() throws Exception {
        Host host = new Host();
        host.toMain();
        host.signInBySms("13916000003");
        // Item 103 is given before the screen opens, so the details page loads it with the cabinet
        // list.
        CabinetFragmentTest.give("13916000003", 103);
        host.start(new Intent(RuntimeEnvironment.getApplication(), GeneralActivity.class));
        RecyclerView goods = ((EasyRecyclerView) host.view(R.id.easy_recycler)).getRecyclerView();
        host.waitFor("the limited goods", () -> goods.getChildCount() > 0);
        goods.getChildAt(0).performClick();
        host.waitForActivity(GeneralDetailslActivity.class);
        // The cabinet list loads after the details page, so the test waits for the item's name
        // before reading its worth.
        host.waitFor("the cabinet item", () -> host.texts().contains("流星猫"));
        // Passing host.texts() as the message prints every visible text if the worth is missing.
        assertTrue(host.texts(), host.texts().contains("¥7.5 | "));
        host.tap(R.id.item_general_cabinet_choice_iv);
        // 49.0 minus the chosen item's 7.5 worth leaves 41.5.
        assertEquals("41.5", host.text(R.id.general_details_money));
    }
}
