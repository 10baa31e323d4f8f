/*
 * Checks that the coupon screen shows the new-user coupon on its usable page. A used ticket is
 * added to the server user before the screen opens; the test then checks the used count label and
 * the first row of the used list's adapter.
 */
package com.talvilia.box.blind.ui.function.mine.coupon;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class CouponMenuActivityTest {
    private final Host host = new Host();

    @After
    public void leave() {
        host.close();
    }

    @Test
    public void listsUsableAndUsedCoupons() throws Exception {
        host.toMain();
        host.signInBySms("13900000029");
        State.User u = Host.user("13900000029");
        // A used ticket has State 1. Endt is set to Integer.MAX_VALUE, the latest end an int can
        // hold.
        State.Ticket used = new State.Ticket();
        used.Title = "旧满减券";
        used.State = 1;
        used.Endt = Integer.MAX_VALUE;
        u.tickets.add(used);

        host.tap(R.id.mine_coupon);
        host.waitForActivity(CouponMenuActivity.class);
        host.waitFor("the new user's coupon", () -> host.texts().contains("新人满减券") && host.texts().contains("满20元减3元"));
        // The used count label counts only the one added ticket.
        host.waitFor("the used count", () -> host.text(R.id.card_copon_menu_tv2).equals("已使用 1"));
        // The second page holds the used one.
        for (Fragment f : ((CouponMenuActivity) host.top()).getSupportFragmentManager().getFragments()) {
            // The fragment of type 1 holds used coupons. If no such fragment is attached, the loop
            // asserts nothing.
            if (f instanceof CouponListFragment && ((CouponListFragment) f).getType() == 1) {
                assertEquals("旧满减券", ((CouponListFragment) f).getPresenter().getAdapter().getItem(0).getTitle());
            }
        }
    }
}
