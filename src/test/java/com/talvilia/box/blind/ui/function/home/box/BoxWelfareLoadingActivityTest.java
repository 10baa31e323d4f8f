/*
 * Checks the welfare box flow. A signed-in user opens BoxWelfareLoadingActivity with a won prize
 * and a WelfareBean parsed from JSON, and the pay result panel then shows the price. The left
 * button first offers another open; after that open it reads as the leave button. The user's
 * server record ends with a single item.
 */
package com.talvilia.box.blind.ui.function.home.box;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.WelfareBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoxWelfareLoadingActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void showsTheWelfareBoxThenOpensTheOneLeft() throws Exception {
        Host host = new Host();
        host.toMain();
        host.signInBySms("13916000005");
        CabinetBean won = new CabinetBean().setGoodsname("星空手办").setRank(4).setOldscore(5900).setImage(Host.server.url() + "/img/a.png");
        // The JSON with unquoted keys gives count 1, oldprice 990 and price 99; a price of 99 is
        // expected as ￥0.99, i.e. divided by 100.
        WelfareBean welfare = JsonManager.jsonToBean("{count:1,oldprice:990,price:99}", WelfareBean.class);
        host.start(new Intent(RuntimeEnvironment.getApplication(), BoxWelfareLoadingActivity.class)
                .putExtra("boxOpenBean", won).putExtra("welfareBean", welfare));
        host.waitFor("the result", () -> host.view(R.id.box_mang_welfare_pay_result_ll).isShown());
        assertEquals("￥0.99", ((TextView) host.view(R.id.box_welfare_loading_tv3)).getText().toString());
        TextView again = (TextView) host.view(R.id.box_welfare_loading_left_tv1);
        assertEquals("再开一次", again.getText().toString());
        host.tap(R.id.box_welfare_loading_left_tv1);
        // Both conditions are awaited together: the button text changes to the leave label, and
        // the result panel shows again for the second box.
        host.waitFor("the second box", () -> again.getText().toString().equals("离开") && host.view(R.id.box_mang_welfare_pay_result_ll).isShown());
        // The user's server record holds exactly one item after two prizes were shown, the first
        // of which was supplied as the boxOpenBean extra.
        assertEquals(1, Host.server.state.users.get(UserDataManager.newInstance().getUserInfo().getId()).items.size());
    }
}
