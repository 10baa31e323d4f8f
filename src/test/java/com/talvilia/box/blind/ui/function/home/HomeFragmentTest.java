/*
 * Exercises the home fragment. Signed out, it shows banners, box tiles, box rows and buy records,
 * and the first row opens its details. A quick buy under a shadowed cashier ends in the loading
 * screen and a three-item result stored on the server. While signed out, buying from a row or from
 * a box's details page leads to the login screen. Each test instance has one Host, which is closed
 * after the test.
 */
package com.talvilia.box.blind.ui.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.PaidCashier;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogBoxResultMany;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsActivity;
import com.talvilia.box.blind.ui.function.home.details.BoxLoadingActivity;
import com.talvilia.box.blind.ui.function.home.details.BoxPayConfirmActivityTest;
import com.talvilia.box.blind.ui.function.login.LoginMenuActivity;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own Host.
     */
    private final Host host = new Host();

    @After
    public void leaveTheApp() throws Exception {
        host.close();
    }

    @Test
    public void showsBannersBoxesAndBuyRecords() throws Exception {
        host.toMain();
        // The banner count is compared with the server's "800" banner list, not with a fixed
        // number.
        assertEquals(Host.server.state.data.getAsJsonObject("banners").getAsJsonArray("800").size(),
                ((BannerViewPager<?>) host.view(R.id.view_home_header_banner)).getData().size());
        assertEquals("星空手办盒", ((TextView) host.view(R.id.view_home_header_box_left_name)).getText().toString());
        assertEquals("甜品玩具盒", ((TextView) host.view(R.id.view_home_header_box_right_name)).getText().toString());
        ViewGroup rows = (ViewGroup) host.view(R.id.home_connect_ll);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.item_home_box_name)).getText().toString());
        }
        // The rows keep the order of boxes the server sends.
        assertEquals(Arrays.asList("游戏卡牌盒", "艺术限定盒", "新人三连盒", "碎片拼图盒"), names);
        assertTrue(host.texts(), host.texts().contains("抽中了"));

        rows.getChildAt(0).performClick();
        // The first row, 游戏卡牌盒, opens details with boxtype 3.
        assertEquals(3, host.waitForActivity(BoxDetailsActivity.class).mangHeBoxBean.getBoxtype());
    }

    @Test
    @Config(shadows = PaidCashier.class, instrumentedPackages = "com.alipay.sdk.app")
    public void quickBuyingOpensThePaidBoxes() throws Exception {
        host.toMain();
        host.signInBySms("13911110009");
        host.closeDialogs();
        host.tap(R.id.main_tab_menu_home);
        ((ViewGroup) host.view(R.id.home_connect_ll)).getChildAt(0).findViewById(R.id.item_home_buy_btn).performClick();
        // This price option buys three boxes, as the three stored items below confirm.
        host.tap(R.id.box_price_san_ll);
        BoxPayConfirmActivityTest.pay(host);
        host.waitForActivity(BoxLoadingActivity.class);
        // Stopping the loading screen brings up the many-result dialog.
        host.tap(R.id.box_loading_stop);
        host.waitFor("the results", () -> host.dialog() instanceof DialogBoxResultMany);
        State.User user = Host.server.state.users.get(UserDataManager.newInstance().getUserInfo().getId());
        // The user now holds three items, the first from box type 3, the first row's box.
        assertEquals(3, user.items.size());
        assertEquals(3, user.items.get(0).Boxtype);
    }

    @Test
    public void signedOutBuyingAsksToSignIn() throws Exception {
        host.toMain();
        ((ViewGroup) host.view(R.id.home_connect_ll)).getChildAt(0).findViewById(R.id.item_home_buy_btn).performClick();
        host.waitForActivity(LoginMenuActivity.class);
        // The login screen is finished by hand to get back to home.
        host.top().finish();
        host.pump(0);
        host.tap(R.id.view_home_header_box_right_rl);
        host.waitForActivity(BoxDetailsActivity.class);
        // Signed out, this buy button on the details page also leads to login.
        host.tap(R.id.home_five);
        host.waitForActivity(LoginMenuActivity.class);
    }
}
