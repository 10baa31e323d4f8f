package com.talvilia.box.blind.ui.function.home.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.kalac.easymediaplayer.MediaManager;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.common.WebViewCommonActivity;
import com.talvilia.box.blind.ui.function.hd.jinli.DialogJinLi;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class BoxDetailsActivityTest {
    private final Host host = new Host();

    @After
    public void leaveTheApp() throws Exception {
        host.close();
    }

    @Test
    public void showsPrizesOddsRecordsMusicAndRules() throws Exception {
        // Gives every media source a 60-second duration and no preparation delay, so the page's
        // music can be prepared and reported as playing under Robolectric's media player shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        host.toMain();
        host.tap(R.id.view_home_header_box_right_rl);
        BoxDetailsActivity details = host.waitForActivity(BoxDetailsActivity.class);
        // Waits on the first odds and the hidden prize before asserting the rest; the five shares
        // checked are 52, 30, 13, 4 and 1 percent, which add up to 100.
        host.waitFor("the odds and prizes", () -> host.texts().contains("52.00%") && host.texts().contains("隐藏款·糖果王冠"));
        for (String s : new String[]{"甜品玩具盒", "30.00%", "13.00%", "4.00%", "1.00%", "隐藏款·糖果王冠"}) {
            assertTrue(s + " in " + host.texts(), host.texts().contains(s));
        }
        host.waitFor("the box's buy records", () -> ((RecyclerView) host.view(R.id.item_home_box_buy_dav2)).getAdapter() != null
                && ((RecyclerView) host.view(R.id.item_home_box_buy_dav2)).getAdapter().getItemCount() > 0);

        // music() reads the player the application holds, so the playing state is checked on the
        // same instance the sound button controls.
        assertTrue(music().isPlaying());
        host.tap(R.id.box_details_sound);
        assertFalse(music().isPlaying());

        host.tap(R.id.view_box_details_more);
        host.waitForActivity(BoxDetailsGoodsActivity.class);
        host.waitFor("the goods", () -> host.texts().contains("马卡龙挂件"));
        host.tapText("马卡龙挂件");
        BoxOpenGoodslDetailsActivity goods = host.waitForActivity(BoxOpenGoodslDetailsActivity.class);
        assertEquals("马卡龙挂件", ((MangHeBoxDetailsBean) goods.getIntent().getSerializableExtra("mangHeBoxDetailsBean")).getName());
        assertTrue(host.texts().contains("1/1"));
        // Finishing twice unwinds the goods page and then the goods list, with a pump after each
        // so the details page is on top before the rules tap.
        host.top().finish();
        host.pump(0);
        host.top().finish();
        host.pump(0);

        host.tap(R.id.box_details_rule);
        assertEquals(3, host.waitForActivity(WebViewCommonActivity.class).getIntent().getIntExtra("todo", 0));
    }

    @Test
    public void aLuckyDrawGivesACoupon() throws Exception {
        host.toMain();
        host.signInBySms("13911110017");
        host.closeDialogs();
        host.tap(R.id.main_tab_menu_home);
        host.tap(R.id.view_home_header_box_left_rl);
        BoxDetailsActivity details = host.waitForActivity(BoxDetailsActivity.class);
        // Nothing is tapped to open the lucky-draw dialog, so it must appear by itself once the
        // page loads, with the page's jinli panel visible meanwhile.
        host.waitFor("the lucky draw", () -> host.dialog() instanceof DialogJinLi);
        assertEquals(View.VISIBLE, details.findViewById(R.id.box_details_jinli_ll).getVisibility());

        host.tap(R.id.dialog_jinli_img_11);
        State.User user = Host.server.state.users.get(UserDataManager.newInstance().getUserInfo().getId());
        // Either of the two lucky-draw prizes may come up, so the wait accepts both texts; the
        // user's newest server ticket is then the one just won.
        host.waitFor("the coupon", () -> host.texts().contains("锦鲤满减券") || host.texts().contains("锦鲤重抽卡"));
        State.Ticket coupon = user.tickets.get(user.tickets.size() - 1);
        assertTrue(coupon.Title.startsWith("锦鲤"));
        // Boxtype 1 matches the left-hand home box opened here; the right-hand box is type 2 in
        // the other flows.
        assertEquals(1, coupon.Boxtype);
        host.waitFor("the draw's end", () -> details.findViewById(R.id.box_details_jinli_ll).getVisibility() == View.GONE);
    }

    /**
     * Reads BaseApplication's private mediaManager field by reflection, as the test has no other
     * handle on the player; renaming that field makes getDeclaredField throw NoSuchFieldException.
     */
    private static MediaManager music() throws Exception {
        Field f = BaseApplication.class.getDeclaredField("mediaManager");
        f.setAccessible(true);
        return (MediaManager) f.get(BaseApplication.getInstance());
    }
}
