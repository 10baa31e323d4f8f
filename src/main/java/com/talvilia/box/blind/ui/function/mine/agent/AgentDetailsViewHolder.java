/*
 * Binds one AgentMemberBean into a list row showing avatar, nickname, spend and sub-member count,
 * and the row can expand into a nested list of that member's own members. The expanded state lives
 * on the bean in is_flag, not in the holder. A click flips the flag and asks the presenter's
 * adapter to rebind, and setData then sets the arrow icon and nested-list visibility from it. The
 * nested adapter is built once per holder; on later binds it is only handed the new bean.
 */
package com.talvilia.box.blind.ui.function.mine.agent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.model.AgentMemberBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

public class AgentDetailsViewHolder extends BaseViewHolder<AgentMemberBean> {
    AgentDetailsActivity activity;

    ImageView view_agent_user_iv;
    TextView view_agent_user_name;
    TextView view_agent_user_lv;
    TextView view_agent_user_profit;
    TextView view_agent_user_consume;
    LinearLayout item_agent_user_fang_ll;
    TextView item_agent_user_fang_tv;
    ImageView item_agent_user_fang_iv;
    RecyclerView item_agent_user_rv;

    public AgentDetailsViewHolder(AgentDetailsActivity activity, ViewGroup parent) {
        super(parent, R.layout.item_agent_user_first);
        this.activity = activity;

        view_agent_user_iv = $(R.id.view_agent_user_iv);
        view_agent_user_name = $(R.id.view_agent_user_name);
        view_agent_user_lv = $(R.id.view_agent_user_lv);
        view_agent_user_profit = $(R.id.view_agent_user_profit);
        view_agent_user_consume = $(R.id.view_agent_user_consume);
        item_agent_user_fang_ll = $(R.id.item_agent_user_fang_ll);
        item_agent_user_fang_tv = $(R.id.item_agent_user_fang_tv);
        item_agent_user_fang_iv = $(R.id.item_agent_user_fang_iv);
        item_agent_user_rv = $(R.id.item_agent_user_rv);
    }

    /**
     * Shows or collapses a row. Hiding sets zero width and height as well as GONE so the row
     * leaves no gap. Showing must restore WRAP_CONTENT and MATCH_PARENT, because a recycled holder
     * may still carry the zero size from an earlier bean. The cast requires the view to sit
     * directly in a RecyclerView, as itemView does.
     */
    public void setVisibility(boolean z, View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (z) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(AgentMemberBean data) {
        super.setData(data);
        // Rows whose bean reports is_nav collapse to nothing, while the rest of the binding still
        // runs.
        setVisibility(!data.is_nav(), itemView);


        view_agent_user_name.setText(data.getNick());
        view_agent_user_consume.setText(String.format(
                getContext().getString(R.string.agent_menu_tv34), "" + CurrencyUtil.changeFL2YDouble4(data.getCost())));

        // A user agent level of 2 picks a different label template for the member count, and below
        // it shows the level text; any other level leaves that text empty.
        item_agent_user_fang_tv.setText(
                String.format(getContext().getString(UserDataManager.newInstance().getUserInfo().getAgent()
                        == 2 ? R.string.agent_menu_tv33 : R.string.agent_menu_tv50), "" + data.getMcnt()));

        view_agent_user_lv.setText(UserDataManager.newInstance().getUserInfo().getAgent() ==
                2 ? getContext().getString(R.string.agent_menu_tv31) : "");

        initSecAdp(data);

        // The listener is replaced on every bind so it always captures the bean shown now, not one
        // from an earlier position.
        item_agent_user_fang_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.set_flag(!data.is_flag());
                // A fetch happens only when the click opens the row and get_p() is still -1;
                // reopening a bean whose get_p() differs just shows what it holds. The full notify
                // re-runs setData, which updates the arrow and nested list.
                if (data.is_flag() && data.get_p() == -1) {
                    activity.getPresenter().more(data, getAdapterPosition());
                }
                activity.getPresenter().getAdapter().notifyDataSetChanged();
            }
        });
        Glide.with(getContext()).asBitmap().load(data.getAvatar()).apply(new RequestOptions().circleCrop().error(R.mipmap.ic_header_default))
                .into(view_agent_user_iv);
        // The expand control is hidden when mcnt is zero or less, so such rows can never be
        // opened.
        item_agent_user_fang_ll.setVisibility(data.getMcnt() > 0 ? View.VISIBLE : View.GONE);
        item_agent_user_fang_iv.setImageResource(data.is_flag() ? R.mipmap.ic_agent_up : R.mipmap.ic_agent_down);
        item_agent_user_rv.setVisibility(data.is_flag() ? View.VISIBLE : View.GONE);
    }

    AgentSecondAdapter secondAdapter;
    /**
     * This is the bean the one-time loadMore listener acts on. It is reassigned on every bind so
     * that recycling does not leave it pointing at the first bean.
     */
    private AgentMemberBean boundParent;

    public void initSecAdp(AgentMemberBean fa) {
        boundParent = fa;
        if (secondAdapter == null) {
            secondAdapter = new AgentSecondAdapter(activity, fa, new AgentSecondAdapter.Listener() {
                @Override
                public void loadMore() {
                    activity.getPresenter().more(boundParent, getAdapterPosition());
                    activity.getPresenter().getAdapter().notifyDataSetChanged();
                }
            });
            item_agent_user_rv.setLayoutManager(new LinearLayoutManager(activity));
            item_agent_user_rv.setHasFixedSize(true);
            item_agent_user_rv.setNestedScrollingEnabled(false);
            item_agent_user_rv.setAdapter(secondAdapter);
        } else {
            secondAdapter.setHorizontalDataList(fa);
        }
    }

}
