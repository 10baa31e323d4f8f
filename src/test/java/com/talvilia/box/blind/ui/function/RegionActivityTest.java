/*
 * Checks that the region screen stays open until a region is chosen, then saves the choice and
 * goes on to the main screen.
 */
package com.talvilia.box.blind.ui.function;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.utils.SPHelp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegionActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void savesTheChosenRegionAndNeedsAChoice() throws Exception {
        Host host = new Host();
        host.toMain();
        host.start(new Intent(RuntimeEnvironment.getApplication(), RegionActivity.class));
        host.tap(R.id.region_btn);
        // Tapping the button before choosing a region leaves the region screen on top.
        assertEquals(RegionActivity.class, host.top().getClass());
        host.tap(R.id.region_tw_rl);
        host.tap(R.id.region_btn);
        assertEquals(MainActivity.class, host.top().getClass());
        // Choosing the region_tw_rl row stores 2 under SP_REGION in the user preferences.
        assertEquals(2, SPHelp.getUserParam("SP_REGION", 0));
    }
}
