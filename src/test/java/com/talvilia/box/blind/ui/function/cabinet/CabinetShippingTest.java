/*
 * Ships chosen cabinet items through the order-confirm screen. The helpers add a new address
 * through the address list, picking the first entry at each of three city levels, and then choose
 * it for the order. The first test pays the postage through the PaidCashier shadow and checks the
 * order the server keeps. The second checks, in order, each thing the form requires, and then,
 * with no shadow, sees the payment cancelled and nothing shipped.
 */
package com.talvilia.box.blind.ui.function.cabinet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.PaidCashier;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.MainActivity;
import com.talvilia.box.blind.ui.function.integral.OrderConfirmActivity;
import com.talvilia.box.blind.ui.function.mine.address.AddressMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import backend.State;

/** Chosen cabinet items are shipped to an address; postage, when due, is paid with Alipay. */
@RunWith(RobolectricTestRunner.class)
public class CabinetShippingTest {
    private final Host host = new Host();

    @After
    public void closeTheApp() {
        // Shuts this test's Host down even when the test fails.
        host.close();
    }


    /** From the order screen: opens the address list and fills in a new address with this phone. */
    static void fillAddress(Host host, String phone) throws Exception {
        host.tap(R.id.order_confirm_addr_rl);
        host.waitForActivity(AddressMenuActivity.class);
        host.tap(R.id.address_menu_add);
        host.type(R.id.dialog_address_add_name, "李四");
        host.type(R.id.dialog_address_add_phone, phone);
        host.tap(R.id.dialog_address_add_city);
        // The city picker opens three list dialogs one after another; each click takes the first
        // entry, and the short idle lets the next level's dialog appear.
        for (int level = 0; level < 3; level++) {
            shadowOf((AlertDialog) host.dialog()).clickOnItem(0);
            host.idle(50);
        }
        host.type(R.id.dialog_address_add_address, "幸福路8号");
    }

    /** Saves the filled-in address and chooses it for the order. */
    static void chooseNewAddress(Host host) throws Exception {
        host.tap(R.id.dialog_address_add_right);
        EasyRecyclerView list = (EasyRecyclerView) host.top().findViewById(R.id.easy_recycler);
        // The new user has no other address, so exactly one row means the save has come back from
        // the server.
        host.waitFor("the new address", () -> list.getRecyclerView().getChildCount() == 1);
        list.getRecyclerView().getChildAt(0).performClick();
        host.waitForActivity(OrderConfirmActivity.class);
        // Choosing a row goes back to the order screen, whose text must then show the street that
        // was entered.
        host.waitFor("the chosen address", () -> host.texts().contains("幸福路8号"));
    }

    /** From the order screen: adds an address through the address list and chooses it. */
    public static void addAndChooseAddress(Host host) throws Exception {
        fillAddress(host, "13911122233");
        chooseNewAddress(host);
    }

    @Test
    @Config(shadows = PaidCashier.class, instrumentedPackages = "com.alipay.sdk.app")
    public void shipsAnItemAfterPayingThePostage() throws Exception {
        CabinetFragment cabinet = CabinetFragmentTest.cabinetWith(host, "13912000020", 104);
        CabinetFragmentTest.choose(host, cabinet, 0);
        cabinet.getView().findViewById(R.id.cabinet_choice_fahuo).performClick();
        host.waitForActivity(OrderConfirmActivity.class);
        addAndChooseAddress(host);
        host.type(R.id.order_confirm_mark, "请用纸箱");
        host.tap(R.id.register_account_agree_ll);
        host.tap(R.id.order_confirm_right);
        // A single item of goods 104 costs 10.0 in postage, so the postage dialog appears before
        // anything ships.
        assertEquals("运费¥10.0", ((TextView) host.view(R.id.dialog_youfei_money)).getText().toString());
        host.tap(R.id.dialog_youfei_right);
        host.waitForActivity(MainActivity.class);
        assertEquals("发货成功", host.lastToast());

        State.User user = Host.user("13912000020");
        // The server keeps exactly one order, with the item's name, the note and an address ending
        // in the street that was entered.
        assertEquals(1, user.orders.size());
        assertEquals("月光独角兽", user.orders.get(0).Goodsname);
        assertEquals("请用纸箱", user.orders.get(0).Txt);
        assertTrue(user.orders.get(0).Address.endsWith("幸福路8号"));
        // The shipped item leaves the cabinet once the list is reloaded, which the wait allows
        // for.
        host.waitFor("the emptied cabinet", () -> CabinetFragmentTest.names(cabinet).isEmpty());
    }

    @Test
    public void shipsNothingUntilTheFormIsCompleteAndThePostagePaid() throws Exception {
        CabinetFragment cabinet = CabinetFragmentTest.cabinetWith(host, "13912000021", 101, 102);
        // Nothing chosen: the ship button opens nothing.
        cabinet.getView().findViewById(R.id.cabinet_choice_fahuo).performClick();
        host.idle(200);
        assertTrue(host.top() instanceof MainActivity);

        // This control chooses every row, so the order screen counts both items.
        cabinet.getView().findViewById(R.id.cabinet_choice_ll).performClick();
        cabinet.getView().findViewById(R.id.cabinet_choice_fahuo).performClick();
        host.waitForActivity(OrderConfirmActivity.class);
        assertEquals("共2件", ((TextView) host.view(R.id.order_confirm_goods_many_num)).getText().toString());
        host.tap(R.id.order_confirm_goods_many_ll);
        host.idle(100);
        // The goods dialog lists each item as text; 银河兔 at ¥39.9 must be among them.
        assertTrue(host.texts().contains("商品列表 | × | 银河兔 | ￥39.9"));
        host.tap(R.id.dialog_commodity_close);
        host.tap(R.id.order_confirm_right);
        // The checks run in a fixed order, and each toast appears only once the earlier field is
        // filled: address, then note, then the agreement box.
        assertEquals("请选择收货地址", host.lastToast());
        // Ten digits, one short, so saving the address is refused with a phone-number toast.
        fillAddress(host, "1391112223");
        host.tap(R.id.dialog_address_add_right);
        assertEquals("请输入正确的手机号码", host.lastToast());
        host.type(R.id.dialog_address_add_phone, "13911122233");
        chooseNewAddress(host);
        host.tap(R.id.order_confirm_right);
        assertEquals("请填写备注信息", host.lastToast());
        host.type(R.id.order_confirm_mark, "工作日送");
        host.tap(R.id.order_confirm_right);
        assertEquals("请认真阅读并同意条款", host.lastToast());
        host.tap(R.id.register_account_agree_ll);
        host.tap(R.id.order_confirm_right);
        host.tap(R.id.dialog_youfei_right);
        // Without the shadow the payment ends cancelled, and the wait polls for that toast.
        host.waitFor("the cashier's answer", () -> "支付取消".equals(host.lastToast()));

        State.User user = Host.user("13912000021");
        assertTrue(user.orders.isEmpty());
        // Both items are still in the cabinet in state 0, and no order was made.
        assertEquals(2, user.items.stream().filter(i -> i.State == 0).count());
    }
}
