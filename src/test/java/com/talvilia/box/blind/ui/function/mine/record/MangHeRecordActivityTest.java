/*
 * Seeds the server user with an opened item, two point records, a points order and unopened boxes.
 * It then checks each on its record screen: the opened box, the points ledger and points
 * purchases, and the unopened count. The last step opens the box details from the unopened list.
 */
package com.talvilia.box.blind.ui.function.mine.record;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsActivity;
import com.talvilia.box.blind.ui.function.mine.MangHeCountActivity;
import com.talvilia.box.blind.ui.function.mine.record.integral.IntegralRecordMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class MangHeRecordActivityTest {
    private final Host host = new Host();

    @After
    public void leave() {
        host.close();
    }

    @Test
    public void showsOpenedBoxesPointsPurchasesAndUnopenedBoxes() throws Exception {
        host.toMain();
        host.signInBySms("13900000032");
        State.User u = Host.user("13900000032");
        // Times are seconds since the epoch, cast to int.
        int now = (int) (System.currentTimeMillis() / 1000);
        State.Item item = new State.Item();
        item.Uid = u.Id;
        item.Goodsname = "星辰小熊";
        // Money is held in cents: 990 shows as ¥9.9.
        item.Money = 990;
        item.Opent = now;
        u.items.add(item);
        State.ScoreRecord gain = new State.ScoreRecord();
        gain.Title = "签到奖励";
        gain.Score = 50;
        // The record with Flag 2 is shown as +50 and the one with Flag 1 as -30.
        gain.Flag = 2;
        gain.Createt = now;
        State.ScoreRecord spend = new State.ScoreRecord();
        spend.Title = "积分兑换";
        spend.Score = -30;
        spend.Flag = 1;
        spend.Createt = now;
        u.scores.add(gain);
        u.scores.add(spend);
        State.Order order = new State.Order();
        order.Orderno = "D20240101";
        order.Goodsname = "保温杯";
        // An order of Ordertype 1 appears on the points purchase tab.
        order.Ordertype = 1;
        order.Count = 1;
        u.orders.add(order);
        // Key 1 maps to a count of 2, shown as 未开启2个 under that box's name.
        u.unopened.put(1, 2);

        host.tap(R.id.mine_record);
        host.waitForActivity(MangHeRecordActivity.class);
        // Names are matched as whole texts, so the name must carry its trailing separator.
        host.waitFor("the opened box", () -> host.texts().contains("星辰小熊 | ") && host.texts().contains("¥9.9"));
        host.back();

        host.tap(R.id.mine_score_ll);
        host.waitForActivity(IntegralRecordMenuActivity.class);
        host.waitFor("the points ledger", () -> host.texts().contains("签到奖励 | ") && host.texts().contains("+50") && host.texts().contains("-30"));
        host.tap(R.id.integral_menu_rl2);
        host.waitFor("the points purchase", () -> host.texts().contains("保温杯"));
        host.back();

        host.tap(R.id.mine_score_ll3);
        host.waitForActivity(MangHeCountActivity.class);
        host.waitFor("the unopened boxes", () -> host.texts().contains("星空手办盒") && host.texts().contains("未开启2个"));
        // Tapping the unopened box row opens its details screen.
        host.tapRow(R.id.item_mc_name);
        host.waitForActivity(BoxDetailsActivity.class);
    }
}
