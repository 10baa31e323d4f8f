/*
 * Runs two pool-car flows from the home links. The first test pins the server's random so each
 * seat draws the car card, rides a free car, and finds that card in the last trip, the records and
 * the user's cars. It then spends the card to start a card car that robots fill, and finds the
 * leader's prize in the paid records. The second test tries a paid car: a seat is refused until
 * the user leads the car, and starting it reaches the cashier and leaves an unpaid order. The
 * random source is put back because the server state lasts beyond one test.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.hd.poolcar.free.PoolCarFreeDetailsActivity;
import com.talvilia.box.blind.ui.function.hd.poolcar.record.PoolCarRecordMenuActivity;
import com.talvilia.box.blind.ui.function.hd.poolcar.record.PoolSpesaUserActivity;
import com.talvilia.box.blind.ui.function.hd.poolcar.spesa.PoolSpesaDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class PoolCarMenuActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    /**
     * Take the last seat of a free car; it departs and the prize (a car card) shows, and the
     * trip is in the history, the records and the user's cars; the card then starts a card car: it departs with the user as leader, whose prizes are in the paid records.
     */
    @Test
    public void ridesAFreeCarAndStartsACardCarWithItsCard() throws Exception {
        // The original random is kept so the finally block can restore it.
        Random was = Host.server().state.random;
        // nextInt(bound) returns 1 for every bound above 1 and 0 for a bound of 1, so each draw
        // lands on index 1.
        Host.server.state.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 1 % bound; // every seat draws the car's second prize, the car card
            }
        };
        try {
            Host host = new Host();
            host.toMain();
            host.signInBySms("13900000381");
            host.closePopups();
            host.tap(R.id.main_tab_menu_home);
            host.tapLink("pool_car_free");
            host.waitForActivity(PoolCarMenuActivity.class);
            host.waitFor("the free cars", () -> host.texts().contains("免费快车"));
            host.tapRow("免费快车");
            host.waitForActivity(PoolCarFreeDetailsActivity.class);
            // Non-empty seat tips mean the car's details have loaded before the join tap.
            host.waitFor("the car's seats", () -> ((TextView) host.view(R.id.pool_seat_tips)).length() > 0);
            host.tap(R.id.car_pool_free_add_pool);
            // The prize dialog must be showing and bound before its name is read.
            host.waitFor("the prize", () -> host.dialog() != null && host.view(R.id.dialog_pool_prize_name) != null);
            assertEquals("拼车卡", ((TextView) host.view(R.id.dialog_pool_prize_name)).getText().toString());
            host.closePopups();
            // The nickname is read after sign-in because the last-trip row shows the rider's
            // nickname beside the prize.
            String me = UserDataManager.newInstance().getUserInfo().getNickname();
            host.tap(R.id.pool_free_train_last_ll);
            host.waitFor("the last trip", () -> host.texts().contains(me + " | 拼车卡"));
            host.tap(R.id.pool_free_record);
            host.waitForActivity(PoolCarRecordMenuActivity.class);
            host.waitFor("the record", () -> host.texts().contains("拼车卡"));
            host.tap(R.id.pool_record_free_back);
            host.waitForActivity(PoolCarFreeDetailsActivity.class);

            host.tap(R.id.pool_free_train_list_ll);
            host.waitForActivity(PoolCarMenuActivity.class);
            host.tap(R.id.pool_car_menu_mine_rl);
            // The user's cars now include the free car, with its texts in this order: name, seat
            // label, 0, /3, and the boarding button.
            host.waitFor("the car among the user's", () -> host.texts().contains("免费快车 | 座位 | 0 | /3 | 去上车"));
            assertEquals("我的班车1辆", host.text(R.id.pool_car_menu_mine_tv));
            host.tap(R.id.pool_car_menu_spesa_rl);
            host.waitFor("the paid cars", () -> host.texts().contains("车卡专车"));
            host.tapRow("车卡专车");
            host.waitForActivity(PoolSpesaDetailsActivity.class);
            host.waitFor("the car's seats", () -> ((TextView) host.view(R.id.pool_seat_tips)).length() > 0);
            host.tap(R.id.car_pool_free_fache);
            ((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            host.waitFor("the car started", () -> "发车成功".equals(host.lastToast()));
            // The car's robots fill it up, so it departs at once, and the leader gets the leader's prize too.
            host.waitFor("the leader's prize", () -> host.top() instanceof PoolSpesaDetailsActivity && host.texts().contains("流星猫"));
            host.closePopups();
            host.tap(R.id.pool_free_record);
            host.waitForActivity(PoolCarRecordMenuActivity.class);
            host.tap(R.id.pool_record_spesa_rl);
            host.waitFor("the paid trip", () -> host.texts().contains("车卡专车"));
            host.tapRow("车卡专车");
            host.waitForActivity(PoolSpesaUserActivity.class);
            host.waitFor("the trip's prizes", () -> host.texts().contains("流星猫"));
        } finally {
            // Runs even when an assertion fails, so later tests draw with the normal random.
            Host.server.state.random = was;
        }
    }

    /** Paid cars: joining a leader car before it has a leader is refused; starting it goes to the cashier, which answers unpaid. */
    @Test
    public void startingAPaidCarLeavesItsOrderUnpaid() throws Exception {
        Host host = new Host();
        host.toMain();
        host.signInBySms("13900000382");
        host.closePopups();
        host.tap(R.id.main_tab_menu_home);
        host.tapLink("pool_car_pay");
        host.waitForActivity(PoolCarMenuActivity.class);
        host.waitFor("the paid cars", () -> host.texts().contains("豪华专车"));
        host.tapRow("豪华专车");
        host.waitForActivity(PoolSpesaDetailsActivity.class);
        host.waitFor("the car's seats", () -> ((TextView) host.view(R.id.pool_seat_tips)).length() > 0);
        host.tap(R.id.car_pool_free_add_pool);
        // A paid car refuses a seat until the user is its leader, and the toast says so.
        assertEquals("请先成为车长", host.lastToast());
        host.tap(R.id.car_pool_free_fache);
        // Starting the car opens a pay choice, and spesa_pay_right sends it to the cashier.
        host.tap(R.id.spesa_pay_right);
        host.waitFor("the cashier's answer", () -> "支付取消".equals(host.lastToast()));
        // A newly signed-in user has only this order, so the first one is the car's.
        State.PayOrder order = Host.server.payOrders(UserDataManager.newInstance().getUserInfo().getId()).get(0);
        assertEquals(107, order.style);
        // paid stays false because the cashier cancelled.
        assertFalse(order.paid);
    }
}
