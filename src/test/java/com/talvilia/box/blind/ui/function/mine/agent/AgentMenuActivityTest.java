/*
 * Follows one user from applying as an agent, through approval, to earning from a team. Between
 * screens the test edits the server's State objects directly, raising spending and adding a team
 * member, and then reopens screens so they reload. Each step is checked on screen and in the user
 * record: coupon claims, the share QR image, the team list and the box reward claimed on the mine
 * tab.
 */
package com.talvilia.box.blind.ui.function.mine.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.MainActivity;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.State;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgentMenuActivityTest {
    private final Host host = new Host();

    @After
    public void leave() {
        host.close();
    }

    /**
     * A view counts as shown only when it exists and is visible.
     */
    private boolean shown(int id) {
        View v = host.view(id);
        return v != null && v.isShown();
    }

    @Test
    public void appliesThenEarnsFromTheTeam() throws Exception {
        host.toMain();
        host.signInBySms("13900000033");
        State.User u = Host.user("13900000033");
        // The agent banner on the tab leads to the agent screen.
        host.waitFor("the agent banner", () -> ((ViewGroup) ((ViewGroup) host.view(R.id.mine_agent_banner)).getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) ((ViewGroup) host.view(R.id.mine_agent_banner)).getChildAt(0)).getChildAt(0).performClick();
        // The banner click opens the agent screen.
        host.waitForActivity(AgentMenuActivity.class);
        // Waits until the invite code equals the user's Yqcode and the apply view is visible.
        host.waitFor("the invite code", () -> host.text(R.id.agent_user_code).equals(u.Yqcode) && shown(R.id.view_agent_status));

        // Tapping apply switches to the pending view and sets Agent to 1 on the server user.
        host.tap(R.id.view_agent_status);
        host.waitFor("the pending application", () -> shown(R.id.view_agent_status2));
        assertEquals("申请成功", host.lastToast());
        assertEquals(1, u.Agent);

        // Spending enough makes the application go through; a member of the team spends more.
        u.spent = 10000;
        // The team member is linked to this agent through Agentup and put straight into the
        // server's user map. Its id is the agent's id with M in front.
        State.User member = new State.User();
        member.Id = "M" + u.Id;
        member.Nickname = "小队员";
        member.Agentup = u.Id;
        member.spent = 100000;
        Host.server.state.users.put(member.Id, member);
        // Leaving and reopening the agent screen makes it load the state again after the spending
        // change.
        host.back();
        host.waitForActivity(MainActivity.class);
        host.waitFor("the agent panel", () -> shown(R.id.mine_agent));

        host.tap(R.id.mine_agent);
        host.waitForActivity(AgentMenuActivity.class);
        // Expects the approved view, one team member and two coupons waiting to be claimed.
        host.waitFor("the agent's screen", () -> shown(R.id.view_agent_status3) && host.text(R.id.agent_member_num).equals("1")
                && host.text(R.id.agent_coupon_num).equals("待领取优惠券2张"));
        // Tickets are counted before the claim so the check can be that exactly two were added.
        int tickets = u.tickets.size();
        host.tap(R.id.agent_btn_3);
        host.waitFor("the agent coupons", () -> host.text(R.id.agent_coupon_num).equals("待领取优惠券0张"));
        assertEquals("领取成功", host.lastToast());
        assertEquals(tickets + 2, u.tickets.size());

        host.tap(R.id.agent_btn_1);
        host.waitForActivity(AgentQrcodeActivity.class);
        // Opening the QR screen writes qr_share.jpg under LhjUtlis.SDPATH.
        assertTrue(new File(LhjUtlis.SDPATH + "qr_share.jpg").length() > 0);
        host.waitFor("the invite QR code", () -> ((ImageView) host.view(R.id.agent_qr_code_iv)).getDrawable() instanceof BitmapDrawable);
        Bitmap qr = ((BitmapDrawable) ((ImageView) host.view(R.id.agent_qr_code_iv)).getDrawable()).getBitmap();
        // GraphicsMode NATIVE makes Robolectric draw real bitmaps, so the QR bitmap's width of 400
        // can be read.
        assertEquals(400, qr.getWidth());
        host.back();

        host.tap(R.id.agent_details);
        host.waitForActivity(AgentDetailsActivity.class);
        host.waitFor("the team member", () -> host.texts().contains("小队员"));
        host.back();
        // The first back leaves the details screen and the second leaves the agent screen.
        host.back();

        // The team's spending earns a box, claimed on the tab.
        host.waitForActivity(MainActivity.class);
        // The reward button's tag is Boolean.TRUE once a box can be claimed.
        host.waitFor("the team's box reward", () -> Boolean.TRUE.equals(host.view(R.id.view_agent_yes_lq).getTag()));
        host.tap(R.id.view_agent_yes_lq);
        host.waitFor("the reward", () -> "领取成功，获得1个盲盒".equals(host.lastToast()));
        // unopened maps a key to a count; after the claim, key 1 holds 1.
        assertEquals(Integer.valueOf(1), u.unopened.get(1));
    }
}
