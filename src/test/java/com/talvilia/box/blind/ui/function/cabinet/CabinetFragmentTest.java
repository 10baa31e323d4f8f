/*
 * Lists the items a signed-in user has won, in the cabinet tab. give() writes items into the
 * server state straight from the goods in data.json. cabinetWith() signs a user in, gives the
 * items, opens the tab and keeps asking for a refresh until the count label and the list agree.
 * names() and choose() read and tap rows, and the shipping and exchange tests use them too. The
 * test here checks the default order, the value sort and the item detail page.
 */
package com.talvilia.box.blind.ui.function.cabinet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.home.details.BoxOpenGoodslDetailsActivity;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.State;

/** The cabinet lists the won items, sorted as chosen, and shows one. */
@RunWith(RobolectricTestRunner.class)
public class CabinetFragmentTest {
    /**
     * Static, so item ids keep counting up across every test in the same JVM, and each given item
     * gets a new id and order number.
     */
    private static int lastId = 900000;
    private final Host host = new Host();

    @After
    public void closeTheApp() {
        // Closes only this test's Host, which the next test replaces with a new one.
        host.close();
    }

    /**
     * Test-only step: puts items into the signed-in user's cabinet on the stand-in the way opened
     * boxes do (one item per goods id of data.json, newest last).
     */
    public static void give(String mobile, int... goodsIds) {
        synchronized (Host.server.state) {
            // Holds the server state's lock for the whole loop, so the server never sees the items
            // half added.
            State.User user = Host.user(mobile);
            for (int id : goodsIds) {
                // Searches every box: a goods id found in two boxes adds two items, and an id
                // found in none adds nothing, without any error.
                for (JsonElement b : Host.server.state.data.getAsJsonArray("boxes")) {
                    for (JsonElement e : b.getAsJsonObject().getAsJsonArray("goods")) {
                        JsonObject g = e.getAsJsonObject();
                        if (g.get("Id").getAsInt() != id) continue;
                        State.Item it = new State.Item();
                        it.Id = ++lastId;
                        it.Orderno = "H" + it.Id;
                        it.Uid = user.Id;
                        it.Goodsid = id;
                        it.Goodsname = g.get("Name").getAsString();
                        it.Image = g.get("Img").getAsString();
                        // Box type and the Money price come from the enclosing box, while the
                        // name, image, score, price and rank come from the goods entry.
                        it.Boxtype = b.getAsJsonObject().get("Boxtype").getAsInt();
                        it.Score = g.get("Score").getAsInt();
                        it.Oldscore = g.get("Price").getAsInt();
                        it.Rank = g.get("Rank").getAsInt();
                        it.Money = b.getAsJsonObject().get("Price").getAsInt();
                        // Create and open times are the same Unix second, in seconds and not
                        // milliseconds.
                        it.Createt = it.Opent = (int) (System.currentTimeMillis() / 1000);
                        user.items.add(it);
                    }
                }
            }
        }
    }

    /** Signs a new user in, gives the items and opens the cabinet tab until it lists them. */
    public static CabinetFragment cabinetWith(Host host, String mobile, int... goodsIds) throws Exception {
        host.toMain();
        host.signInBySms(mobile);
        give(mobile, goodsIds);
        host.tap(R.id.main_tab_menu_cabinet);
        CabinetFragment f = null;
        // If more than one CabinetFragment is found, the last one in the manager's list is used.
        for (Fragment x : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (x instanceof CabinetFragment) f = (CabinetFragment) x;
        }
        // Copied into a final local so the lambda below can use it.
        CabinetFragment cabinet = f;
        // The user pulls the list down to refresh it, again while an older answer still shows.
        TextView count = cabinet.getView().findViewById(R.id.cabinet_mh_num);
        // A one-element array serves as a counter the lambda can change, since a lambda can only
        // use effectively final locals.
        int[] checks = {0};
        host.waitFor("the cabinet list", () -> {
            // Refreshes on the first poll and then on every fortieth (polls 0, 40, 80, ...), so a
            // list that loaded before the items were given is asked for again.
            if (checks[0]++ % 40 == 0) cabinet.getPresenter().onRefresh();
            // The label must read the count of given items, such as "盒柜共2件商品" for two ids, and at
            // least one row must be shown.
            return count.getText().toString().equals("盒柜共" + goodsIds.length + "件商品") && !names(cabinet).isEmpty();
        });
        return cabinet;
    }

    /** The goods names the cabinet shows, top to bottom. */
    public static List<String> names(CabinetFragment f) {
        // Reads only the child views the RecyclerView has laid out, so rows scrolled off screen
        // are not in the list.
        RecyclerView rv = f.getListView().getRecyclerView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.item_cabinet_goods_name);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /** Taps the row's choice icon as a user does. */
    public static void choose(Host host, CabinetFragment f, int row) throws Exception {
        RecyclerView rv = f.getListView().getRecyclerView();
        rv.getChildAt(row).findViewById(R.id.item_cabinet_choice_iv).performClick();
        // Short idle so the choice's state and any labels tied to it update before the caller acts
        // on them.
        host.idle(100);
    }

    @Test
    public void listsWonItemsSortsThemAndShowsOne() throws Exception {
        CabinetFragment cabinet = cabinetWith(host, "13911800018", 103, 101);
        // Given 103 then 101, the default order lists 103's goods first.
        assertEquals(Arrays.asList("星辰小熊", "流星猫"), names(cabinet));

        // The second sort option swaps the two rows; the test waits because the new order comes
        // back from the server.
        cabinet.getView().findViewById(R.id.cabinet_px_type2).performClick();
        host.waitFor("the cabinet sorted by value", () -> names(cabinet).equals(Arrays.asList("流星猫", "星辰小熊")));

        cabinet.getListView().getRecyclerView().getChildAt(0).performClick();
        BoxOpenGoodslDetailsActivity page = host.waitForActivity(BoxOpenGoodslDetailsActivity.class);
        // The detail page gets the tapped row's goods as a serializable "mangHeBoxDetailsBean"
        // extra, and the first row after the value sort is 流星猫.
        assertEquals("流星猫", ((MangHeBoxDetailsBean) page.getIntent().getSerializableExtra("mangHeBoxDetailsBean")).getName());
        assertTrue(host.texts().contains("1/1"));
    }
}
