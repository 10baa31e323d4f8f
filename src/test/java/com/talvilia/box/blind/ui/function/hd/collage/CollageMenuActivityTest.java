package com.talvilia.box.blind.ui.function.hd.collage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollageMenuActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void listsTheCollageBoxesAndOpensOneToStartACollage() throws Exception {
        Host host = new Host();
        host.toMain();
        host.signInBySms("13916000001");
        host.start(new Intent(RuntimeEnvironment.getApplication(), CollageMenuActivity.class));
        RecyclerView boxes = (RecyclerView) host.view(R.id.collage_menu_rv);
        host.waitFor("the collage boxes", () -> boxes.getChildCount() > 0);
        assertEquals(1, boxes.getAdapter().getItemCount());
        boxes.getChildAt(0).performClick();
        CollageDetailsActivity details = host.waitForActivity(CollageDetailsActivity.class);
        host.idle(500);
        assertEquals(3, details.boxBean.getBoxtype());
        assertEquals("发起拼团", ((TextView) host.view(R.id.collage_details_mine_btn)).getText().toString());
        assertEquals("¥29.9\n单独购买", ((TextView) host.view(R.id.collage_details_alone)).getText().toString());
    }
}
