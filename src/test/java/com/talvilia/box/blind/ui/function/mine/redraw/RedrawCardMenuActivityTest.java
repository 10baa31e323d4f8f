/*
 * Drives the app through Host under Robolectric. It signs a fresh number in by SMS from the main
 * screen, taps the redraw-card entry, and waits for that menu and for the new user's card to be
 * listed. It then checks the shown count, taps the card's go button and expects the box details
 * screen.
 */
package com.talvilia.box.blind.ui.function.mine.redraw;

import static org.junit.Assert.assertEquals;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedrawCardMenuActivityTest {
    private final Host host = new Host();

    @After
    public void leave() {
        host.close();
    }

    @Test
    public void listsTheCardAndGoesToTheBoxes() throws Exception {
        host.toMain();
        host.signInBySms("13900000030");
        host.tap(R.id.mine_redraw_card);
        host.waitForActivity(RedrawCardMenuActivity.class);
        host.waitFor("the new user's card", () -> host.texts().contains("新人重抽卡"));
        assertEquals("可使用 1", host.text(R.id.redraw_card_menu_tv1));

        // A card for any box opens one of the boxes from the home tab.
        host.tap(R.id.item_redraw_card_go);
        host.waitForActivity(BoxDetailsActivity.class);
    }
}
