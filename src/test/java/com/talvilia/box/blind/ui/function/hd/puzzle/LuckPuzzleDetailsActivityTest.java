/*
 * Covers the lucky puzzle item. drawADiscount signs a user in, opens the first item from the home
 * tile and draws a discount into the dialog's zk_me. The first test shares the item, adds an
 * address and orders at that discount, then checks the unpaid order's sum. The second marks the
 * user's join as bought in the server state and checks that the item reopens with an invite
 * button. Every price check is computed from zk_me as read, not from a fixed value.
 */
package com.talvilia.box.blind.ui.function.hd.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.integral.OrderConfirmActivity;
import com.talvilia.box.blind.ui.function.mine.address.AddressMenuActivity;

import backend.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckPuzzleDetailsActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    /** From the home tile, draw a discount on a puzzle item, share it, and buy it at that price (the cashier answers unpaid). */
    @Test
    public void drawsADiscountSharesAndBuysAtIt() throws Exception {
        Host host = new Host();
        LuckPuzzleDetailsActivity details = drawADiscount(host, "13900000037");
        // zk_me is read after the draw has finished, and every expected price below is derived
        // from it.
        int zk = details.dialogPuzzle.zk_me;
        host.tap(R.id.puzzle_wash_rl);
        // The label shows zk_me divided by ten with ".0" removed: 85 gives "8.5折购买", 80 gives
        // "8折购买".
        host.waitFor("the price at the discount", () -> host.texts().contains(String.valueOf(zk / 10.0).replace(".0", "") + "折购买"));

        host.tap(R.id.puzzle_details_share);
        host.tap(R.id.dialog_share_wx);
        assertEquals("您还未安装微信客户端", host.lastToast());
        // The share dialog is dismissed so later taps reach the details page.
        host.dialog().dismiss();

        host.tap(R.id.puzzle_details_btn);
        host.waitForActivity(OrderConfirmActivity.class);
        // The unit price is 129 scaled by zk_me percent: zk_me 85 gives ￥109.65.
        assertEquals("￥" + (129 * zk / 100.0), ((TextView) host.view(R.id.order_confirm_goods_one_price)).getText().toString());
        host.tap(R.id.order_confirm_pay);
        // Paying before an address is chosen is stopped by a toast asking for one.
        assertEquals("请选择收货地址", host.lastToast());
        host.tap(R.id.order_confirm_addr_rl);
        host.waitForActivity(AddressMenuActivity.class);
        host.tap(R.id.address_menu_add);
        host.type(R.id.dialog_address_add_name, "李四");
        host.type(R.id.dialog_address_add_phone, "13900000037");
        ((TextView) host.view(R.id.dialog_address_add_city)).setText("北京市 北京市 朝阳区");
        host.type(R.id.dialog_address_add_address, "建国路2号");
        host.tap(R.id.dialog_address_add_right);
        host.waitFor("the new address", () -> host.texts().contains("北京市北京市朝阳区建国路2号"));
        // Tapping the new address row selects it and returns to the order screen.
        host.tapRow("李四");
        host.waitForActivity(OrderConfirmActivity.class);
        host.type(R.id.order_confirm_mark, "尽快发货");
        host.tap(R.id.register_account_agree_ll);
        host.tap(R.id.order_confirm_pay);
        host.waitFor("the cashier's answer", () -> "支付取消".equals(host.lastToast()));
        // With zk_me 85 the order money is 12900 * 85 / 100 = 10965 cents, plus 1000, giving
        // 11965.
        State.PayOrder order = Host.server.payOrders(UserDataManager.newInstance().getUserInfo().getId()).get(0);
        assertEquals(12900 * zk / 100 + 1000, order.money); // the discounted price and the postage
        assertFalse(order.paid);
    }

    /** A bought item's page opens again while fewer than nine people have joined it. */
    @Test
    public void aBoughtItemOpensAgainWithFewPeopleIn() throws Exception {
        Host host = new Host();
        drawADiscount(host, "13900000038");
        host.tap(R.id.puzzle_wash_rl);
        // Test-only step: the stand-in marks the user's place bought, as a paid order does.
        String uid = UserDataManager.newInstance().getUserInfo().getId();
        // The shared state is changed under its lock, the same lock the other tests hold when they
        // write to it.
        synchronized (Host.server.state) {
            for (Object join : Host.server.state.puzzleJoins.values()) {
                // Join objects are read through their public Uid and Buy fields by reflection, and
                // only the current user's join is marked.
                if (uid.equals(join.getClass().getField("Uid").get(join))) join.getClass().getField("Buy").setInt(join, 1);
            }
        }
        // Going back to the menu and reopening the item makes the details page load the bought
        // state.
        host.back();
        host.waitForActivity(LuckyPuzzleMenuActivity.class);
        host.tap(R.id.item_puzzle_menu_btn1);
        host.waitForActivity(LuckPuzzleDetailsActivity.class);
        host.waitFor("the bought item at its discount", () -> host.text(R.id.item_puzzle_details_goods_price2).length() > 0);
        // A bought item offers 邀请好友 (invite friends) in place of buying.
        assertEquals("邀请好友", host.text(R.id.puzzle_details_btn_tv));
    }

    /** Signs a new user in, opens the first puzzle item from the home tile and draws a discount on it. */
    private static LuckPuzzleDetailsActivity drawADiscount(Host host, String mobile) throws Exception {
        host.toMain();
        host.signInBySms(mobile);
        host.closePopups();
        host.tap(R.id.main_tab_menu_home);
        host.tapLink("act_xyx");
        host.waitForActivity(LuckyPuzzleMenuActivity.class);
        host.waitFor("the puzzle items", () -> host.texts().contains("蓝牙耳机"));
        host.tap(R.id.item_puzzle_menu_btn1);
        LuckPuzzleDetailsActivity details = host.waitForActivity(LuckPuzzleDetailsActivity.class);
        // The draw dialog is ready once its first float button exists.
        host.waitFor("the draw", () -> host.dialog() != null && host.view(R.id.puzzle_wash_float_btn1) != null);
        host.tap(R.id.puzzle_wash_float_btn2);
        // Both conditions matter: a discount has been set, and the animation flag has cleared.
        host.waitFor("the discount drawn", () -> details.dialogPuzzle.zk_me > 0 && !details.dialogPuzzle.flag_anim);
        return details;
    }
}
