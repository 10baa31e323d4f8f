/*
 * Drives the multi-box opening screen with two prizes passed in as cabinetBeans and waits for it
 * to hand over to BoxResultManyActivity. It checks each prize's row text, then confirms that the
 * result button returns to the existing MainActivity with the cabinet tab selected. Prize images
 * are URLs on Host.server, so the screens load them from the same server the app talks to.
 */
package com.talvilia.box.blind.ui.function.home.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.MainActivity;
import com.talvilia.box.blind.ui.model.CabinetBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BoxManyLoadingActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void playsEachBoxThenShowsAllResultsAndGoesToTheCabinet() throws Exception {
        Host host = new Host();
        MainActivity main = host.toMain();
        ArrayList<CabinetBean> won = new ArrayList<>();
        // Rank 4 with an old score of 5900 is expected as the row "星空手办 | 贵重款 | 59.0", so the
        // score is shown divided by 100.
        won.add(new CabinetBean().setGoodsname("星空手办").setRank(4).setOldscore(5900).setImage(Host.server.url() + "/img/a.png"));
        // Rank 1 with 990 gives the other rank label and 9.9, so the two prizes cover two labels
        // and two prices.
        won.add(new CabinetBean().setGoodsname("甜品挂件").setRank(1).setOldscore(990).setImage(Host.server.url() + "/img/b.png"));
        host.start(new Intent(RuntimeEnvironment.getApplication(), BoxManyLoadingActivity.class).putExtra("cabinetBeans", won));
        host.waitForActivity(BoxResultManyActivity.class);
        RecyclerView results = (RecyclerView) host.view(R.id.box_result_many_rv);
        // Waits until both rows are laid out before reading texts, since the list fills after the
        // activity appears.
        host.waitFor("the results", () -> results.getChildCount() == 2);
        assertTrue(host.texts(), host.texts().contains("星空手办 | 贵重款 | 59.0"));
        assertTrue(host.texts(), host.texts().contains("甜品挂件 | 普通款 | 9.9"));
        host.tap(R.id.box_result_many_btn);
        // The same MainActivity instance must be on top, so the flow returns to it rather than
        // starting a new one.
        assertEquals(main, host.top());
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_menu_cabinet)).isChecked());
    }
}
