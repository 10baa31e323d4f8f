/*
 * Tests the mine tab's profile card, daily sign-in with make-ups and a month reward, the
 * signed-out behaviour and sharing. Each test changes the server's State objects directly and
 * leaves the tab and comes back to make the tab refresh. The Host field is closed after each test.
 * State.dayOffset, which shifts the server's day, is reset to 0 because it is static and would
 * otherwise carry into later tests.
 */
package com.talvilia.box.blind.ui.function.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.login.LoginMenuActivity;
import com.talvilia.box.blind.ui.function.mine.feedback.FeedBackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * JUnit builds a fresh instance for each test method, so each test gets its own Host.
     */
    private final Host host = new Host();

    @After
    public void leave() {
        host.close();
        // Static state: without this reset, the next test would see the server's day still
        // shifted.
        State.dayOffset = 0;
    }

    /**
     * Returns false for a view that is absent as well as for one that is hidden.
     */
    private boolean shown(int id) {
        View v = host.view(id);
        return v != null && v.isShown();
    }

    @Test
    public void profileCardShowsTheAccountsCountsAndDots() throws Exception {
        host.toMain();
        host.signInBySms("13900000024");
        State.User u = Host.user("13900000024");
        // Puts two unopened boxes under key 1 and adds one item; the card is expected to show them
        // as the counts 2 and 1.
        u.unopened.put(1, 2);
        State.Item item = new State.Item();
        item.Uid = u.Id;
        u.items.add(item);
        // Coming back to the tab refreshes it.
        host.tap(R.id.mine_setting);
        host.waitForActivity(SettingCommonActivity.class);
        host.back();
        // The counts and the dots come in two answers.
        host.waitFor("the counts and the unopened boxes' dot", () -> host.text(R.id.mine_manghe_count).equals("2") && host.text(R.id.mine_cabinet_count).equals("1") && shown(R.id.mine_mh_count_iv));
        assertEquals(u.Nickname, host.text(R.id.mine_nickName));
        assertEquals(String.valueOf(u.Score), host.text(R.id.mine_score));
        assertTrue(shown(R.id.mine_coupon_iv));
        assertTrue(shown(R.id.mine_xiaoxi_iv));
        assertFalse(shown(R.id.mine_fahuo_iv));
        assertTrue(shown(R.id.mine_sign_iv));
    }

    @Test
    public void signsInMakesUpADayAndTakesTheMonthReward() throws Exception {
        // The server's day is a Wednesday, so Monday and Tuesday can be made up.
        int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Computes the days from today to the next Wednesday. For example, on a Friday (6), (4 - 6
        // + 7) % 7 = 5; on a Wednesday the result is 0.
        State.dayOffset = (Calendar.WEDNESDAY - dow + 7) % 7;
        host.toMain();
        host.signInBySms("13900000025");
        State.User u = Host.user("13900000025");

        host.tap(R.id.mine_sign_rl);
        host.waitFor("today's reward", () -> shown(R.id.dialog_sign_success_btn));
        assertEquals("金币+5", host.text(R.id.item_sign_rewar_tv));
        // The first sign-in's 5-gold reward must appear both in the dialog and on the server's
        // user.
        assertEquals(5, u.Gold);
        host.tap(R.id.dialog_sign_success_btn);
        // Monday and Tuesday of the server's week are still unsigned, hence two make-ups.
        assertEquals("可补签2次", host.text(R.id.dialog_sign_bu_tv));
        // The percentage must have a nonzero leading digit and exactly one decimal place, for
        // example "3.2".
        assertTrue(host.text(R.id.dialog_sign_baifen).matches("[1-9]\\d*\\.\\d"));
        // Without a purchase today the app itself says how to earn a make-up.
        host.tap(R.id.dialog_sign_bu_btn);
        assertEquals("当日进行任意消费可进行补签一次", host.lastToast());
        host.tap(R.id.dialog_sign_cancel);

        // A purchase today, and every other day of the month signed but Monday.
        State.PayOrder paid = new State.PayOrder();
        // The deal number is unique to this user, so the order does not collide with other
        // entries.
        paid.dealno = "T" + u.Id;
        paid.uid = u.Id;
        // Seconds since the epoch, which makes the purchase today's.
        paid.createt = (int) (System.currentTimeMillis() / 1000);
        paid.paid = paid.applied = true;
        Host.server.state.payOrders.put(paid.dealno, paid);
        Calendar day = Calendar.getInstance();
        // Today + dayOffset - 2 is the server's Monday; adding 2 moves back to its Wednesday
        // before the month loop.
        day.add(Calendar.DATE, State.dayOffset - 2);
        String monday = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        day.add(Calendar.DATE, 2);
        for (int d = 1; d <= day.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            // Skips Monday and any date already signed, such as today's sign-in, so Monday is the
            // only day left to make up.
            if (!date.equals(monday) && !u.signs.containsKey(date)) u.signs.put(date, new State.SignDay());
        }
        // Coming back to the tab reloads the sign-in page.
        host.tap(R.id.mine_setting);
        host.waitForActivity(SettingCommonActivity.class);
        host.back();
        // Lets the reloaded tab finish before the sign-in row is tapped.
        host.settle();
        host.tap(R.id.mine_sign_rl);
        // The score is read before the make-up so the reward is checked as a difference.
        int score = u.Score;
        host.tap(R.id.dialog_sign_bu_btn);
        host.waitFor("the made-up day's reward", () -> shown(R.id.dialog_sign_success_btn) && host.text(R.id.item_sign_rewar_tv).equals("积分+10"));
        assertEquals(score + 10, u.Score);
        host.tap(R.id.dialog_sign_success_btn);
        // The month reward button is enabled only once the whole month is signed.
        host.waitFor("the month reward button", () -> host.view(R.id.dialog_sign_btn).isEnabled());
        host.tap(R.id.dialog_sign_btn);
        host.waitFor("the month reward", () -> "领取成功".equals(host.lastToast()));
        // The month reward arrives as one unopened box under key 3.
        assertEquals(Integer.valueOf(1), u.unopened.get(3));
    }

    @Test
    public void signedOutOnlyCustomerServiceOpens() throws Exception {
        host.toMain();
        // Nobody is signed in, so the coupon row must divert to the login menu while the
        // customer-service row opens directly.
        host.tap(R.id.main_tab_menu_mine);
        host.tap(R.id.mine_coupon);
        host.waitForActivity(LoginMenuActivity.class);
        host.back();
        host.tap(R.id.mine_kefu);
        host.waitForActivity(FeedBackActivity.class);
    }

    @Test
    public void sharingTheAppNeedsWeChat() throws Exception {
        host.toMain();
        host.signInBySms("13900000034");
        host.closePopups();
        // No WeChat app is installed on the test device, so the share dialog's WeChat option only
        // shows a toast.
        host.tap(R.id.mine_share_ll);
        assertEquals("分享给好友", host.text(R.id.dialog_share_title));
        host.tap(R.id.dialog_share_wx);
        assertEquals("您还未安装微信客户端", host.lastToast());
    }
}
