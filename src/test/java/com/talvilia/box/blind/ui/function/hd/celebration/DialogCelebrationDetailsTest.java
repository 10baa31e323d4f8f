/*
 * Builds the celebration details dialog straight from a JSON bean, with no server call, and checks
 * its counts, its price and its list of rare goods. A listener opens the records dialog and fills
 * it with one row when the record button is tapped. The main button then opens box details for the
 * bean's box type.
 */
package com.talvilia.box.blind.ui.function.hd.celebration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.MainActivity;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsActivity;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.model.CelebrationBean;
import com.talvilia.box.blind.ui.model.CelebrationRecordBean;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogCelebrationDetailsTest {
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void showsTheCelebrationAndItsRecordsAndOpensItsBox() throws Exception {
        Host host = new Host();
        MainActivity main = host.toMain();
        String img = Host.server.url() + "/img/celebration.png";
        // Shengyu 7 and Zongshu 10 become "剩余7/10", and Zpzongshu 4 with Zpshengyu 3 become
        // "珍品共4件，剩余3件"; with Money 990 and Off 80 the third price is expected to read ¥79.2.
        CelebrationBean data = JsonManager.jsonToBean("{Boxtype:1,Boximg:'" + img + "',Off:80,Shengyu:7,Zongshu:10,Zpzongshu:4,Zpshengyu:3,"
                + "Gzshengyu:1,Hjshengyu:2,Xyshengyu:3,Ptshengyu:4,Money:990,Zpimgs:[{Id:1,Price:5900,Img:'" + img + "'}]}", CelebrationBean.class);
        // The records dialog is built ahead of time so the listener below can show it and load
        // rows into its adapter.
        DialogCelebrationRecord records = new DialogCelebrationRecord(main, null, true);
        DialogCelebrationDetails details = new DialogCelebrationDetails(main, new DialogCelebrationDetails.Listener() {
            @Override
            public void onGoodsItemClick(CelebrationBean.ZpimgsBean item) {
            }

            @Override
            public void record() {
                records.show();
                // Rows are loaded through the adapter's load-more path after show(); for this row,
                // with Gdrank 5, the dialog is expected to show "珍品款".
                records.adapter.setloadmore(JsonManager.jsonToList("[{Nick:'小明',Gdname:'星空手办',Gdrank:5,Createt:1700000000,Gdimg:'" + img + "'}]", CelebrationRecordBean.class));
            }
        }, true);
        details.setData(data);
        details.show();
        host.idle(200);
        assertEquals("剩余7/10", ((TextView) host.view(R.id.dialog_celebration_num)).getText().toString());
        assertEquals("珍品共4件，剩余3件", ((TextView) host.view(R.id.dialog_celebration_zp_num)).getText().toString());
        assertEquals("¥79.2", ((TextView) host.view(R.id.dialog_celebration_price3)).getText().toString());
        // One entry in Zpimgs gives one row in the dialog's list of rare goods.
        assertEquals(1, ((RecyclerView) host.view(R.id.dialog_celebration_rv)).getAdapter().getItemCount());
        host.tap(R.id.dialog_celebration_record);
        host.idle(200);
        // The text list is also the failure message, so a mismatch shows what the dialog held.
        assertTrue(host.texts(), host.texts().contains("小明 | 珍品款 | 星空手办"));
        records.dismiss();
        host.tap(R.id.dialog_celebration_btn1);
        BoxDetailsActivity box = host.waitForActivity(BoxDetailsActivity.class);
        // The box details page gets its box type from the bean's Boxtype, so 1 must arrive in the
        // "mangHeBoxBean" extra.
        assertEquals(1, ((MangHeBoxBean) box.getIntent().getSerializableExtra("mangHeBoxBean")).getBoxtype());
    }
}
