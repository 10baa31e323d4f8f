/*
 * Drives the address screen end to end under Robolectric through the Host helper. It signs in by
 * SMS, then walks from the mine tab through the personal screen to the address list, adds an
 * address through the add dialog, and deletes it. Assertions check both the rendered views and the
 * backend State.User record. The user object fetched right after sign-in is read again after each
 * server round trip to see the server's changes.
 */
package com.talvilia.box.blind.ui.function.mine.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.mine.personal.PersonalActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class AddressMenuActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Host, and
     * leave closes it after the test, passed or failed.
     */
    private final Host host = new Host();

    @After
    public void leave() {
        host.close();
    }

    @Test
    public void addsAnAddressThatBecomesTheDefaultAndDeletesIt() throws Exception {
        host.toMain();
        host.signInBySms("13900000264");
        State.User u = Host.user("13900000264");
        host.tap(R.id.mine_login_header_rl);
        host.waitForActivity(PersonalActivity.class);
        host.tap(R.id.presonal_addr_rl);
        host.waitForActivity(AddressMenuActivity.class);

        host.tap(R.id.address_menu_add);
        host.type(R.id.dialog_address_add_name, "李四");
        host.type(R.id.dialog_address_add_phone, "1391234");
        host.tap(R.id.dialog_address_add_city);
        // Province, city, district from the picker's lists.
        shadowOf((AlertDialog) host.dialog()).clickOnItem(2);
        shadowOf((AlertDialog) host.dialog()).clickOnItem(1);
        shadowOf((AlertDialog) host.dialog()).clickOnItem(2);
        // The three picks appear in the city field joined by single spaces.
        assertEquals("广东省 深圳市 南山区", host.text(R.id.dialog_address_add_city));
        host.type(R.id.dialog_address_add_address, "科技园1号");
        // The seven-digit phone is refused when the dialog is confirmed, as the toast shows.
        host.tap(R.id.dialog_address_add_right);
        assertEquals("请输入正确的手机号码", host.lastToast());

        host.type(R.id.dialog_address_add_phone, "13912340264");
        host.tap(R.id.dialog_address_add_right);
        // host.view can return null before the list renders, so the wait checks for null before
        // checking that the row is shown.
        host.waitFor("the new address", () -> host.view(R.id.item_address_address) != null && host.view(R.id.item_address_address).isShown());
        // The stored row joins the region with no spaces and then appends the street.
        assertEquals("广东省深圳市南山区科技园1号", host.text(R.id.item_address_address));
        assertEquals(1, u.addresses.size());
        // The first address added becomes the user's default.
        assertEquals(u.addresses.get(0).Id, u.Defaultaddress);

        host.tap(R.id.item_address_del);
        // The empty state passes whether the row view is gone or only hidden.
        host.waitFor("the empty list", () -> u.addresses.isEmpty() && (host.view(R.id.item_address_address) == null || !host.view(R.id.item_address_address).isShown()));
        // Deleting the default address resets Defaultaddress to 0.
        assertEquals(0, u.Defaultaddress);
    }
}
