/*
 * Builds the polite dialog directly from a hand-written PoliteBean, shows it, checks the tier
 * texts, and checks that tapping its button runs the callback given to the constructor. The
 * one-element array lets the lambda record that call.
 */
package com.talvilia.box.blind.ui.function.hd.polite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.model.PoliteBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogPoliteTest {
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void showsTheNextTierAndClaimsItWhenReached() throws Exception {
        Host host = new Host();
        boolean[] claimed = {false};
        DialogPolite polite = new DialogPolite(host.toMain(), () -> claimed[0] = true, true);
        // Progress 120 passes the first tier's limit of 100 but not the second's 500, so tier 1 is
        // shown; prices are in cents, 990 giving ¥9.9.
        polite.setData(JsonManager.jsonToBean("{uinfo:{Uid:'1',Jindu:120,Get:0},"
                + "ifo:[{Id:'a',Pos:1,Tlimit:100,Price:990},{Id:'b',Pos:2,Tlimit:500,Price:2990}]}", PoliteBean.class));
        polite.show();
        host.idle(200);
        assertEquals("1", ((TextView) host.view(R.id.dialog_polite_lv)).getText().toString());
        // Progress above the tier's limit shows as 100%, not 120%.
        assertEquals("当前进度 100%", ((TextView) host.view(R.id.dialog_polite_pb_tv)).getText().toString());
        assertEquals("价值¥9.9", ((TextView) host.view(R.id.dialog_polite_price)).getText().toString());
        host.tap(R.id.dialog_polite_btn);
        assertTrue(claimed[0]);
    }
}
