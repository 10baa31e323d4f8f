/*
 * Opens the weekly ranking from a home-screen link and checks this week's rows, last week's
 * podium, the user's task, the prize and rule dialogs, and last week's history page, all from the
 * test server's data.
 */
package com.talvilia.box.blind.ui.function.hd.bless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeekBlessListActivityTest {
    @After
    public void leave() {
        // Shuts the app and server down after the test.
        Host.leave();
    }


    /** The home banner opens this week's ranking with last week's podium, the prizes, the rules and last week's list. */
    @Test
    public void showsTheWeeksRankingsPrizesAndRules() throws Exception {
        Host host = new Host();
        host.toMain();
        host.signInBySms("13900000039");
        host.closePopups();
        host.tap(R.id.main_tab_menu_home);
        host.tapLink("week_bless_details");
        host.waitForActivity(WeekBlessListActivity.class);
        // host.texts() joins the text views of a row with " | ", so each string matches one whole
        // row: a name, a prize and a count.
        host.waitFor("this week's ranking and last week's podium", () -> host.texts().contains("小星 | 价值¥19.8的星空手办盒 | 5")
                && host.texts().contains("第一名 | 小月 | 福气值 | 4"));
        // The signed-in user's task counts boxes opened; the podium's first prize opens its box.
        host.waitFor("the user's task", () -> host.view(R.id.week_bless_bottom_retetion).isShown());
        // The user has not opened enough boxes for this week's task, and the task line shows how
        // many are left.
        assertEquals("再开3个盲盒", host.text(R.id.week_bless_retention_tv2));
        host.tap(R.id.week_bless_goods_img_1);
        // The first podium prize's image opens box details for box type 1.
        assertEquals(1, host.waitForActivity(BoxDetailsActivity.class).mangHeBoxBean.getBoxtype());
        host.back();
        host.waitForActivity(WeekBlessListActivity.class);
        host.tap(R.id.week_bless_prize);
        assertEquals(3, ((RecyclerView) host.view(R.id.week_bless_prize_rv)).getAdapter().getItemCount());
        // Each dialog is dismissed before the next tap so that host.view() finds the next dialog's
        // views and not the old ones.
        host.dialog().dismiss();
        host.tap(R.id.week_bless_rlue);
        assertTrue(host.dialog().findViewById(R.id.week_bless_rule_close).isShown());
        host.dialog().dismiss();
        host.tap(R.id.week_bless_last);
        host.waitForActivity(WeekBlessHistoryActivity.class);
        host.waitFor("last week's ranking", () -> host.texts().contains("小月"));
    }
}
