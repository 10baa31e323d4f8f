/*
 * Exchanges chosen cabinet items for points: with nothing chosen the exchange button opens
 * nothing, and with two rows chosen the confirm screen totals their points. Confirming shows a
 * success dialog and raises the server's score, and the cabinet then shows no items and the new
 * total.
 */
package com.talvilia.box.blind.ui.function.cabinet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** Chosen cabinet items are exchanged for points. */
@RunWith(RobolectricTestRunner.class)
public class ZhihuanConfirmActivityTest {
    private final Host host = new Host();

    @After
    public void closeTheApp() {
        host.close();
    }


    @Test
    public void exchangesChosenItemsForPoints() throws Exception {
        CabinetFragment cabinet = CabinetFragmentTest.cabinetWith(host, "13911900019", 101, 102);
        State.User user = Host.user("13911900019");
        // The score is read before the exchange, so the later checks compare against it plus the
        // exchanged total.
        int before = user.Score;

        // Nothing chosen: the exchange button opens nothing.
        cabinet.getView().findViewById(R.id.cabinet_choice_zhihuan).performClick();
        host.idle(200);
        assertTrue(host.top() instanceof MainActivity);

        CabinetFragmentTest.choose(host, cabinet, 0);
        CabinetFragmentTest.choose(host, cabinet, 1);
        cabinet.getView().findViewById(R.id.cabinet_choice_zhihuan).performClick();
        host.waitForActivity(ZhihuanConfirmActivity.class);
        // Goods 101 and 102 together are worth 180 points in the test data, and the confirm screen
        // shows their sum.
        assertEquals("180", ((TextView) host.view(R.id.zhihuan_pay_score_all)).getText().toString());
        host.tap(R.id.zhihuan_right);
        host.waitFor("the success dialog", () -> host.dialog() != null && host.view(R.id.dialog_box_zhihuan_score) != null);
        assertEquals("+180", ((TextView) host.view(R.id.dialog_box_zhihuan_score)).getText().toString());
        // The same user object in the server's state is read again, so the new score is already
        // there once the dialog shows.
        assertEquals(before + 180, user.Score);

        host.tap(R.id.dialog_zhihuan_left);
        host.waitForActivity(MainActivity.class);
        host.waitFor("the emptied cabinet", () -> CabinetFragmentTest.names(cabinet).isEmpty());
        TextView score = cabinet.getView().findViewById(R.id.cabinet_my_score);
        // The points label updates only after the cabinet reloads, so the test waits for the exact
        // new total.
        host.waitFor("the new points", () -> score.getText().toString().equals(String.valueOf(before + 180)));
    }
}
