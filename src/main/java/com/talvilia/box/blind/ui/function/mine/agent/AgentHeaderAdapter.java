/*
 * Supplies the header view of the agent details list as a RecyclerArrayAdapter.ItemView.
 * onCreateView inflates view_agent_details, and onBindView looks up its children and wires three
 * clicks to the activity's presenter. setAgentStatus and setTeamInfo then fill those children in,
 * so they must run after onBindView or they dereference null fields. The current user's agent
 * level from UserDataManager decides which panel appears. The claim button's tag records whether
 * progress reached the limit, and its click handler checks that tag before calling agentLqRt.
 */
package com.talvilia.box.blind.ui.function.mine.agent;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.view.ShapeTextView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.model.UserDataBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

import java.math.BigDecimal;

public class AgentHeaderAdapter implements RecyclerArrayAdapter.ItemView {
    AgentDetailsActivity activity;

    private ShapeTextView view_agent_yes_lq;
    private ProgressBar view_agent_bar;
    private TextView view_agent_limit;
    private TextView view_agent_limit2;
    private TextView view_agent_title;
    private TextView view_agent_money;
    private TextView view_agent_member_num;
    private RelativeLayout view_agent_no_rl;
    private TextView view_agent_status;
    private TextView view_agent_status2;
    private RelativeLayout view_agent_yes_rl;
    private TextView view_agent_baifen;
    private RelativeLayout view_agent_father_rl;
    private ImageView view_agent_fa_iv;
    private TextView view_agent_fa_name;
    private LinearLayout agent_member_ll, agent_member_btn;

    public AgentHeaderAdapter(AgentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_agent_details, parent, false);
    }

    /**
     * Reads the agent level from the cached user info and toggles the two panels; level 2 also
     * hides the parent row, whatever the arguments are.
     */
    public void setAgentStatus(String father_id, String father_name, String father_avatar) {
        UserDataBean userDataBean = UserDataManager.newInstance().getUserInfo();
        if (userDataBean.getAgent() == 2) {
            view_agent_title.setText(activity.getString(R.string.agent_menu_tv38));
            view_agent_yes_rl.setVisibility(View.VISIBLE);
            view_agent_no_rl.setVisibility(View.GONE);
            view_agent_father_rl.setVisibility(View.GONE);
        } else {
            view_agent_title.setText(activity.getString(R.string.agent_menu_tv49));
            view_agent_no_rl.setVisibility(View.VISIBLE);
            view_agent_yes_rl.setVisibility(View.GONE);
            // father_name and father_avatar are used only when father_id is non-empty.
            if (TextUtils.isEmpty(father_id)) {
                view_agent_father_rl.setVisibility(View.GONE);
            } else {
                Glide.with(activity).asBitmap().load(father_avatar).apply(new RequestOptions().circleCrop().error(R.mipmap.ic_header_default))
                        .into(view_agent_fa_iv);
                view_agent_fa_name.setText(father_name);
                view_agent_father_rl.setVisibility(View.VISIBLE);
            }
            // Level 1 gets status2, and every other level below the level-2 branch gets status,
            // which is the view whose click calls agentSubmit.
            if (userDataBean.getAgent() == 1) {
                view_agent_status2.setVisibility(View.VISIBLE);
                view_agent_status.setVisibility(View.GONE);
            } else {
                view_agent_status.setVisibility(View.VISIBLE);
                view_agent_status2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Amounts are integers in the smaller currency unit and converted for display. Progress counts
     * only what exceeds awardLimited, as a percentage of limit, floored to two decimals: amount
     * 1500, awardLimited 500, limit 2000 gives 1000/2000 = 50.00. A limit of 0 gives 0.
     */
    public void setTeamInfo(int awardLimited, int limit, int amount, int total, int amountAll) {
        view_agent_money.setText("" + CurrencyUtil.changeFL2YDouble(amount));
        int newAmount = amount - awardLimited;
        // This unrounded ratio is used only for the 100 threshold that colours and enables the
        // claim button. For example, amount 2600, awardLimited 500 and limit 2000 give 2100 / 2000
        // * 100 = 105, so the button is enabled. In double arithmetic a limit of 0 gives Infinity
        // for a positive difference, which enables it, and NaN for a zero difference, which does
        // not.
        double newAmount2 = ((double) newAmount / limit) * 100;
        // BigDecimal keeps the shown percentage exact. ROUND_FLOOR rounds toward negative
        // infinity, so a negative ratio such as -12.345 shows as -12.35.
        double newAmount3 = limit == 0 ? 0 : BigDecimal.valueOf(newAmount).multiply(BigDecimal.valueOf(100))
                .divide(BigDecimal.valueOf(limit), 2, BigDecimal.ROUND_FLOOR).doubleValue();
        String newAmount4 = CurrencyUtil.changeFL2YDouble3(newAmount3);
        JLog.e("=====" + newAmount2 + "===" + newAmount3 + "===" + newAmount4);
        view_agent_yes_lq.setTextColor(ContextCompat.getColor(activity,
                newAmount2 >= 100 ? R.color.color_coff_7c : R.color.color_black_33_66));
        // The Boolean tag is the only state the claim click reads, so the button stays inert until
        // this method has run once.
        view_agent_yes_lq.setTag(newAmount2 >= 100);
        view_agent_yes_lq.getShapeDrawableBuilder().setSolidColor(
                ContextCompat.getColor(activity,
                        newAmount2 >= 100 ? R.color.color_yew_ffbe : R.color.color_gary_eb)
        ).intoBackground();
        view_agent_baifen.setText("" + newAmount4);
        view_agent_member_num.setText("" + total);
        view_agent_limit.setText(String.format(activity.getString(R.string.agent_menu_tv37), "" + CurrencyUtil.changeFL2YDouble4(limit)));
        view_agent_limit2.setText(String.format(activity.getString(R.string.agent_menu_tv36), "" + CurrencyUtil.changeFL2YDouble4(amountAll)));
        // The bar works in raw units. ProgressBar clamps progress into 0..max, so a negative
        // difference shows an empty bar and one above limit shows a full bar.
        view_agent_bar.setMax(limit);
        view_agent_bar.setProgress(newAmount);
        // agent_member_ll appears only when total is 0 or less.
        if (total > 0) {
            agent_member_ll.setVisibility(View.GONE);
        } else {
            agent_member_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindView(View headerView) {
        // Lookups happen here because the header view exists only after onCreateView.
        view_agent_yes_lq = headerView.findViewById(R.id.view_agent_yes_lq);
        view_agent_bar = headerView.findViewById(R.id.view_agent_bar);
        view_agent_limit = headerView.findViewById(R.id.view_agent_limit);
        view_agent_limit2 = headerView.findViewById(R.id.view_agent_limit2);
        view_agent_title = headerView.findViewById(R.id.view_agent_title);
        view_agent_money = headerView.findViewById(R.id.view_agent_money);
        view_agent_member_num = headerView.findViewById(R.id.view_agent_member_num);
        view_agent_no_rl = headerView.findViewById(R.id.view_agent_no_rl);
        view_agent_status = headerView.findViewById(R.id.view_agent_status);
        view_agent_status2 = headerView.findViewById(R.id.view_agent_status2);
        view_agent_yes_rl = headerView.findViewById(R.id.view_agent_yes_rl);
        view_agent_baifen = headerView.findViewById(R.id.view_agent_baifen);
        view_agent_father_rl = headerView.findViewById(R.id.view_agent_father_rl);
        view_agent_fa_iv = headerView.findViewById(R.id.view_agent_fa_iv);
        view_agent_fa_name = headerView.findViewById(R.id.view_agent_fa_name);
        agent_member_ll = headerView.findViewById(R.id.agent_member_ll);
        agent_member_btn = headerView.findViewById(R.id.agent_member_btn);

        // Only view_agent_status gets a submit listener; view_agent_status2, shown for level 1,
        // gets none here.
        view_agent_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.getPresenter().agentSubmit();
            }
        });
        agent_member_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.getPresenter().getAgentUserCode(1);
            }
        });
        view_agent_yes_lq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or false tag, as before setTeamInfo runs or below 100 percent, makes
                // the click do nothing.
                if (view_agent_yes_lq == null
                        || view_agent_yes_lq.getTag() == null
                        || !((Boolean) view_agent_yes_lq.getTag()))
                    return;
                activity.getPresenter().agentLqRt();
            }
        });
    }
}
