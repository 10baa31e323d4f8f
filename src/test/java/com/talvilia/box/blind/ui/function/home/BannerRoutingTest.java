/*
 * Checks that the key an offer carries in its Azurl field opens the screen it names, and that an
 * offer for an activity that is over shows the app's message instead. offer() replaces the
 * catalogue's "tehui" list with one offer carrying the key, opens the offers dialog from the home
 * header and taps its first row. Any catalogue part a test changes goes through catalogue(), which
 * saves a deep copy first. The @After method puts those copies back before the next test.
 */
package com.talvilia.box.blind.ui.function.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.MainActivity;
import com.talvilia.box.blind.ui.function.hd.bless.WeekBlessListActivity;
import com.talvilia.box.blind.ui.function.hd.llgl.GameLlglActivity;
import com.talvilia.box.blind.ui.function.hd.poolcar.PoolCarMenuActivity;
import com.talvilia.box.blind.ui.function.hd.puzzle.LuckyPuzzleMenuActivity;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsActivity;
import com.talvilia.box.blind.ui.function.home.patch.PatchBoxActivity;
import com.talvilia.box.blind.ui.function.mine.HeHeLeActivity;
import com.talvilia.box.blind.ui.function.mine.agent.AgentMenuActivity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** An offer or banner opens the screen its Tiaozhuan key names. */
@RunWith(RobolectricTestRunner.class)
public class BannerRoutingTest {
    /** The stand-in outlives a test: the catalogue parts a test changes are put back. */
    private static final JsonObject saved = new JsonObject();

    private static JsonObject catalogue(String part) {
        // The copy is taken only on the first change to a part, so the restore returns the state
        // from before the test however often the part changed.
        if (!saved.has(part)) saved.add(part, Host.server.state.data.get(part).deepCopy());
        // Returns the whole catalogue; callers pick the part themselves.
        return Host.server.state.data;
    }

    @After
    public void closeTheApp() throws Exception {
        Host.leave();
        // The restore runs under the same lock that guards the changes.
        synchronized (Host.server.state) {
            for (String part : saved.keySet()) Host.server.state.data.add(part, saved.get(part));
        }
        // Emptying saved makes the next test take fresh copies.
        saved.entrySet().clear();
    }

    @Test
    public void eachOfferKeyOpensTheScreenItNames() throws Exception {
        Host host = new Host();
        MainActivity main = host.toMain();
        host.signInBySms("13900000051");
        host.closeDialogs();
        host.tap(R.id.main_tab_menu_home);
        // Each row pairs an offer key with the activity it must open.
        Object[][] routes = {
                {"vs1_boxtype_2", BoxDetailsActivity.class}, {"cck_redraw_3", BoxDetailsActivity.class},
                {"home_menu_3", BoxDetailsActivity.class}, {"home_menu_box_patch", PatchBoxActivity.class},
                {"details_bbh", HeHeLeActivity.class}, {"details_llgl", GameLlglActivity.class},
                {"act_xyx", LuckyPuzzleMenuActivity.class}, {"agent_menu", AgentMenuActivity.class},
                {"week_bless_details", WeekBlessListActivity.class}, {"pool_car_free", PoolCarMenuActivity.class},
                {"pool_car_pay", PoolCarMenuActivity.class}, {"pool_car_mine", PoolCarMenuActivity.class},
        };
        for (Object[] route : routes) {
            Activity screen = tapOffer(host, (String) route[0], (Class<? extends Activity>) route[1]);
            Intent intent = screen.getIntent();
            if (route[0].equals("vs1_boxtype_2")) assertEquals(2, ((MangHeBoxBean) intent.getSerializableExtra("mangHeBoxBean")).getBoxtype());
            if (route[0].equals("cck_redraw_3")) assertEquals(3, ((MangHeBoxBean) intent.getSerializableExtra("mangHeBoxBean")).getBoxtype());
            if (route[0].equals("home_menu_box_patch")) assertEquals(7, ((MangHeBoxBean) intent.getSerializableExtra("patchBox")).getBoxtype());
            if (route[0].equals("pool_car_free")) assertEquals(0, intent.getIntExtra("todo", -1));
            if (route[0].equals("pool_car_pay")) assertEquals(1, intent.getIntExtra("todo", -1));
            if (route[0].equals("pool_car_mine")) assertEquals(2, intent.getIntExtra("todo", -1));
            // Finishing the screen and waiting for the main screen to be on top lets the next
            // offer open from home.
            screen.finish();
            host.waitFor("the main screen", () -> host.top() == main);
        }
    }

    @Test
    public void anOfferForAnActivityThatIsOverShowsTheAppsMessage() throws Exception {
        Host host = new Host();
        MainActivity main = host.toMain();
        host.signInBySms("13900000052");
        host.closeDialogs();
        host.tap(R.id.main_tab_menu_home);
        synchronized (Host.server.state) {
            // Endt is changed on the puzzle part after catalogue() has saved it, so the change is
            // undone after the test.
            catalogue("puzzle").getAsJsonObject("puzzle").addProperty("Endt", 1700000001);
        }
        offer(host, "act_xyx");
        host.waitFor("the message", () -> RuntimeEnvironment.getApplication().getString(R.string.pool_tv21).equals(host.lastToast()));
        // The main screen stays on top, so no puzzle screen opened.
        assertEquals(main, host.top());
    }

    /** The operator's offers list holds one offer with this key; the user opens the offers and taps it. */
    private static Activity tapOffer(Host host, String key, Class<? extends Activity> screen) throws Exception {
        offer(host, key);
        return host.waitForActivity(screen);
    }

    private static void offer(Host host, String key) throws Exception {
        JsonObject offer = new JsonObject();
        offer.addProperty("Id", key);
        offer.addProperty("Name", key);
        offer.addProperty("Img", "/img/tehui1.png");
        offer.addProperty("Azurl", key);
        JsonArray offers = new JsonArray();
        offers.add(offer);
        synchronized (Host.server.state) {
            // Replaces the whole offers list, so the dialog shows only this offer.
            catalogue("tehui").add("tehui", offers);
        }
        host.tap(R.id.view_home_header_menu_1);
        // The HomeFragment is found by type among the main activity's fragments to reach its
        // offers dialog.
        HomeFragment home = (HomeFragment) ((MainActivity) host.top()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        // The wait needs three things: the dialog is showing, its first data row carries this key,
        // and the list has more than one child view.
        host.waitFor("the offer " + key, () -> home.dialogTeHuiHD != null && home.dialogTeHuiHD.isShowing()
                && home.dialogTeHuiHD.adapter.data.get(0).getAzurl().equals(key)
                && ((RecyclerView) home.dialogTeHuiHD.findViewById(R.id.tehui_rv)).getChildCount() > 1);
        host.pump(50); // the next frame binds the rows to the new offers
        ((RecyclerView) home.dialogTeHuiHD.findViewById(R.id.tehui_rv)).getChildAt(0).performClick();
        // host.pump(0) lets the tap's work run before the caller waits for its result.
        host.pump(0);
    }
}
