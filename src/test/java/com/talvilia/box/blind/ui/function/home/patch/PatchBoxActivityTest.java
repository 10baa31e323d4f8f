/*
 * Tests the patch box. toPatchBox signs a new user in, opens the last row of the home list, and
 * waits for a block count of 0 out of 4 and the remaining-opens label. One test opens a block,
 * then writes the rest of a set into the server and exchanges it for goods 701. The other uses up
 * the user's opens with one open, then checks that a further open and a share both end in toasts.
 */
package com.talvilia.box.blind.ui.function.home.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.MainActivity;
import com.talvilia.box.blind.ui.function.home.box.BoxOneLoadingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import backend.State;

@RunWith(RobolectricTestRunner.class)
public class PatchBoxActivityTest {
    private final Host host = new Host();

    @After
    public void leaveTheApp() throws Exception {
        host.close();
    }

    /** A signed-in new user on the blind-pack box's page, reached from its row on the home tab. */
    private static State.User toPatchBox(Host host, String mobile) throws Exception {
        host.toMain();
        host.signInBySms(mobile);
        host.closeDialogs();
        host.tap(R.id.main_tab_menu_home);
        ViewGroup rows = (ViewGroup) host.view(R.id.home_connect_ll);
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        host.waitForActivity(PatchBoxActivity.class);
        // Both the block counter and the opens label must show before the page is ready for taps.
        host.waitFor("the opens", () -> host.texts().contains("碎片 0/4") && host.view(R.id.patch_details_num).isShown());
        return Host.server.state.users.get(UserDataManager.newInstance().getUserInfo().getId());
    }

    @Test
    public void opensABlockThenExchangesAFullSet() throws Exception {
        State.User user = toPatchBox(host, "13911110016");
        host.tap(R.id.patch_details_open);
        host.waitForActivity(BoxOneLoadingActivity.class);
        host.waitFor("the block", () -> host.view(R.id.box_mang_one_result_patch_ll).isShown());
        // The open stores exactly one block in the user's server map.
        assertEquals(1, user.blocks.size());
        host.tap(R.id.box_mang_one_result_patch_btn);
        host.waitForActivity(PatchBoxActivity.class);
        host.waitFor("the block in the list", () -> host.texts().contains("碎片 1/4"));

        // The rest of the set of the first goods, as further opens would bring.
        for (int i = 1; i <= 4; i++) user.blocks.put("701:" + i, 1);
        ((EasyRecyclerView) host.view(R.id.easy_recycler)).getRecyclerView().getChildAt(0).performClick();
        // The first list row is clicked once pieces 701:1 to 701:4 are each set to 1, a full set
        // keyed as goods id and piece number, and it leads to the details page for that set.
        host.waitForActivity(PatchDetailsActivity.class);
        host.tap(R.id.patch_details_exchange);
        host.waitForActivity(MainActivity.class);
        // Exchanging adds goods 701 as the newest item and sets all four pieces back to 0.
        assertEquals(701, user.items.get(user.items.size() - 1).Goodsid);
        for (int i = 1; i <= 4; i++) assertEquals(0, (int) user.blocks.get("701:" + i));
    }

    @Test
    public void withNoOpensLeftItAsksToShare() throws Exception {
        State.User user = toPatchBox(host, "13911110116");
        host.tap(R.id.patch_details_open);
        host.waitForActivity(BoxOneLoadingActivity.class);
        host.waitFor("the block", () -> host.view(R.id.box_mang_one_result_patch_ll).isShown());
        host.tap(R.id.box_mang_one_result_patch_btn);
        host.waitForActivity(PatchBoxActivity.class);
        // The opens label hides once the user has none left.
        host.waitFor("the opens used", () -> !host.view(R.id.patch_details_num).isShown());

        host.tap(R.id.patch_details_open);
        // A further open only shows the toast asking the user to share.
        assertEquals("分享给好友可获得更多开启次数", host.lastToast());
        host.tap(R.id.patch_details_share);
        host.tap(R.id.dialog_share_wx);
        // Robolectric has no WeChat client installed, so sharing ends in the not-installed toast.
        assertEquals("您还未安装微信客户端", host.lastToast());
        // Across all keys the user still has exactly one block, so neither the refused open nor
        // the share added any.
        assertEquals(1, user.blocks.values().stream().mapToInt(Integer::intValue).sum());
    }
}
