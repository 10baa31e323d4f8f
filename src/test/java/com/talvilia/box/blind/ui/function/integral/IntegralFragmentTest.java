/*
 * Walks through the points shop tab without signing in: the banner and goods rows, a category
 * page, the seckill list, the search page, and a goods page with its picture viewer. integralTab
 * finds the tab's fragment view in MainActivity. click uses find, a depth-first search for a
 * TextView with exactly the given text, then climbs to the nearest clickable ancestor and clicks
 * it, so rows without ids can be tapped by what they show.
 */
package com.talvilia.box.blind.ui.function.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.MainActivity;
import com.talvilia.box.blind.ui.function.common.PhotoProViewActivity;
import com.talvilia.box.blind.ui.function.integral.details.IntegralDetailsActivity;
import com.talvilia.box.blind.ui.function.integral.search.IntegralSearchActivity;
import com.talvilia.box.blind.ui.function.integral.seckill.SeckillMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegralFragmentTest {
    @After
    public void leave() {
        Host.leave();
    }


    /**
     * The points tab's banner and rows, a category, the seckill list, a search (an empty one
     * is not sent) and a goods page with its pictures.
     */
    @Test
    public void browsesThePointsShop() throws Exception {
        Host host = new Host();
        host.toMain();
        host.tap(R.id.main_tab_menu_integral);
        View tab = integralTab(host);
        RecyclerView rows = ((EasyRecyclerView) tab.findViewById(R.id.easy_recycler)).getRecyclerView();
        host.waitFor("the goods rows", () -> rows.getChildCount() > 0);
        // The banner's first child is a ViewPager, and a page count above zero shows the banner
        // got data.
        assertTrue(((ViewPager) ((ViewGroup) tab.findViewById(R.id.view_integral_banner_1)).getChildAt(0)).getAdapter().getCount() > 0);

        click(tab.findViewById(R.id.view_integral_paixu_rv), "数码");
        host.waitFor("the category's goods", () -> host.top() instanceof IntegralCategoryActivity && host.texts().contains("蓝牙耳机"));
        // The category page must leave out goods of other categories, such as the cup found later
        // by search.
        assertFalse(host.texts().contains("保温杯"));
        host.top().finish();

        host.waitFor("the seckill row", () -> host.top() instanceof MainActivity);
        // The first row of the goods list opens the seckill list.
        rows.getChildAt(0).performClick();
        host.waitFor("the seckill goods", () -> host.top() instanceof SeckillMenuActivity && host.texts().contains("秒杀·钥匙扣"));
        host.top().finish();

        host.waitFor("the points tab", () -> host.top() instanceof MainActivity);
        host.tap(R.id.view_integral_search);
        host.waitForActivity(IntegralSearchActivity.class);
        // An empty search is not sent: the result list stays empty.
        host.tap(R.id.integral_search_right);
        // With no search sent there is no event to wait for, so the test waits one second of
        // wall-clock time, after which the list must still have no items.
        long end = System.currentTimeMillis() + 1000;
        host.waitFor("a second", () -> System.currentTimeMillis() > end);
        assertEquals(0, ((EasyRecyclerView) host.top().findViewById(R.id.easy_recycler)).getRecyclerView().getAdapter().getItemCount());
        host.type(R.id.integral_search_ed, "杯");
        host.tap(R.id.integral_search_right);
        host.waitFor("the search result", () -> host.texts().contains("保温杯"));
        // Clicking by text taps the result row showing the cup.
        click(host.top().findViewById(R.id.easy_recycler), "保温杯");
        host.waitForActivity(IntegralDetailsActivity.class);
        // The goods page shows a price of 800 points and exactly one picture-and-text row.
        assertEquals("800", ((TextView) host.view(R.id.integral_details_info2_score)).getText().toString());
        assertEquals(1, ((RecyclerView) host.view(R.id.integral_details_img_txt_rv)).getAdapter().getItemCount());
        ((ViewGroup) ((ViewGroup) host.view(R.id.integral_details_banner)).getChildAt(0)).getChildAt(0).performClick();
        // The banner's first page view was clicked to open the picture viewer.
        host.waitForActivity(PhotoProViewActivity.class);
    }

    private static View integralTab(Host host) {
        // Searches the top activity's fragments for the points tab, so MainActivity must be on
        // top.
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof IntegralFragment) return f.getView();
        }
        throw new AssertionError("no points tab");
    }

    /** Taps the row (the clickable parent) that shows this text. */
    private static void click(View root, String text) {
        View v = find(root, text);
        // A missing text fails with an AssertionError naming it; climbing parents needs some
        // ancestor up the tree to be clickable.
        if (v == null) throw new AssertionError("no " + text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        // Matches the whole text exactly and checks a view before its children, so the first match
        // in tree order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // null means no view in this subtree shows the text.
        return null;
    }
}
