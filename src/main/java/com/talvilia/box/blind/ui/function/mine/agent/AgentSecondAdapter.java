/*
 * RecyclerView adapter that lists the child members of one parent AgentMemberBean, showing avatar,
 * nickname and cost for each. setHorizontalDataList replaces the rows with the parent's children
 * and keeps the parent, so that onBindViewHolder can read its no-more flag. The last row can show
 * a "more" control, which forwards a tap to the Listener's loadMore.
 */
package com.talvilia.box.blind.ui.function.mine.agent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.model.AgentMemberBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

import java.util.ArrayList;
import java.util.List;

//二级代理
public class AgentSecondAdapter extends RecyclerView.Adapter<AgentSecondAdapter.SubItemViewHolder> {
    private Context mContext;
    /**
     * The adapter copies the children into its own list, so clearing it leaves the parent's child
     * list untouched.
     */
    public List<AgentMemberBean> data = new ArrayList<>();
    private AgentMemberBean parentBean;
    Listener listener;

    /**
     * The constructor stores the parent but leaves data empty; rows appear only after
     * setHorizontalDataList is called.
     */
    public AgentSecondAdapter(Context mContext,AgentMemberBean parentBean,Listener listener) {
        this.mContext = mContext;
        this.listener = listener;
        this.parentBean = parentBean;
    }

    public void setHorizontalDataList(AgentMemberBean parentBean) {
        this.parentBean = parentBean;
        // Clearing first makes each call a full replacement, so passing the same parent twice
        // doesn't duplicate rows.
        this.data.clear();
        this.data.addAll(parentBean.getChildList());
        JLog.e(data.size()+"");
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agent_user_second, parent, false);
        return new SubItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubItemViewHolder holder, int position) {
        AgentMemberBean data1 = data.get(position);
        // The label depends on the logged-in user rather than on the row. Every row shows the
        // string when that user's agent value is 2, and shows blank text otherwise.
        holder.view_agent_user_lv.setText(UserDataManager.newInstance().getUserInfo().getAgent() == 2 ? mContext.getString(R.string.agent_menu_tv32) : "");
        holder.view_agent_user_name.setText(data1.getNick());
        // The cost passes through CurrencyUtil.changeFL2YDouble4 before it fills the format
        // template.
        holder.view_agent_user_consume.setText(String.format(mContext.getString(R.string.agent_menu_tv34), "" + CurrencyUtil.changeFL2YDouble4(data1.getCost())));
        // Only the last row can show "more", and only while the parent's is_noMore is false. With
        // 5 children, position 4 gives 5 >= 5, so the control appears unless no-more is flagged;
        // positions 0 to 3 hide it.
        holder.item_agent_user_second_more.setVisibility((position+1) >= data.size() && !parentBean.is_noMore() ? View.VISIBLE : View.GONE);
        // The click listener is set again on every bind. A tap does nothing when no Listener was
        // given.
        holder.item_agent_user_second_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) listener.loadMore();
            }
        });
        // Glide loads the avatar as a circle-cropped bitmap and shows the default header image if
        // the load fails.
        Glide.with(mContext)
                .asBitmap()
                .load(data1.getAvatar())
                .apply(new RequestOptions().circleCrop().error(R.mipmap.ic_header_default))
                .into(holder.view_agent_user_iv);
    }

    @Override
    public int getItemCount() {
        // data is a public field, so this null check covers it being reassigned to null from
        // outside.
        return data == null ? 0 : data.size();
    }


    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        ImageView view_agent_user_iv;
        TextView view_agent_user_name;
        TextView view_agent_user_lv;
        TextView view_agent_user_profit;
        TextView view_agent_user_consume;
        TextView item_agent_user_second_more;

        SubItemViewHolder(View itemView) {
            super(itemView);
            view_agent_user_iv = itemView.findViewById(R.id.view_agent_user_iv);
            view_agent_user_name = itemView.findViewById(R.id.view_agent_user_name);
            view_agent_user_lv = itemView.findViewById(R.id.view_agent_user_lv);
            view_agent_user_profit = itemView.findViewById(R.id.view_agent_user_profit);
            view_agent_user_consume = itemView.findViewById(R.id.view_agent_user_consume);
            item_agent_user_second_more = itemView.findViewById(R.id.item_agent_user_second_more);
        }
    }

    public interface Listener{
        void loadMore();
    }
}
