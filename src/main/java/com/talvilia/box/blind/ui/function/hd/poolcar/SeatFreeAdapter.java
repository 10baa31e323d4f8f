/*
 * Feeds a RecyclerView of free seats in which row 0 is a rules header and every later row is one
 * seat. The constructor seeds the list with one blank PoolUserBean for that header.
 * setHorizontalDataList writes seat entries into the slots after it, notes whether the signed-in
 * user holds a seat, and redraws the list. onBindViewHolder then picks, by position, between the
 * header panel and the seat panel, which both live in the same item_pool_seat view.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar;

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
import com.talvilia.box.blind.ui.model.PoolUserBean;

import java.util.ArrayList;
import java.util.List;

public class SeatFreeAdapter extends RecyclerView.Adapter<SeatFreeAdapter.HotViewHolder> {
    /**
     * Index 0 holds the header placeholder, and seat entries live from index 1 on.
     */
    public List<PoolUserBean> data = new ArrayList<>();

    private Context mContext;

    public SeatFreeAdapter(Context context) {
        this.mContext = context;
        data.clear();
        data.add(new PoolUserBean());
    }

    /**
     * True after setHorizontalDataList when any passed entry's uid equals the signed-in user's id.
     * It is reset to false at the start of each call.
     */
    public boolean haveMe;

    public void setHorizontalDataList(List<PoolUserBean> systemInfo) {
        haveMe = false;
        JLog.e(data.size() + "===" + systemInfo.size());
        // List.set only replaces slots that already exist, so data must already hold at least
        // systemInfo.size() + 1 entries. For example, three seats write indexes 1 to 3 and leave
        // any later slots as they were.
        for (int i = 0; i < systemInfo.size(); i++) {
            // position 0 is the rule header, seats start at 1
            data.set(i + 1, systemInfo.get(i));
            if (systemInfo.get(i).getUid().equals(UserDataManager.newInstance().getUserInfo().getId())) {
                haveMe = true;
            }
        }
        JLog.e(data.size() + "===" + systemInfo.size() + "===" + haveMe);
        notifyDataSetChanged();
    }

    /**
     * Created on the first tap of the rules link and reused on later taps.
     */
    DialoPoolCarFreeRule dialoPoolCarFreeRule;

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pool_seat, parent, false);
        HotViewHolder holder = new HotViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        PoolUserBean data1 = data.get(position);
        if (position == 0) {
            holder.item_pool_seat_rule.setOnClickListener(v -> {
                if (dialoPoolCarFreeRule == null) {
                    dialoPoolCarFreeRule = new DialoPoolCarFreeRule(mContext);
                }
                dialoPoolCarFreeRule.show();
            });
            // The count leaves out the header, so five entries in data show 4.
            holder.item_pool_seat_tips.setText(String.format(mContext.getString(R.string.pool_tv12), (data.size() - 1) + ""));
            holder.item_pool_seat_rule_rl.setVisibility(View.VISIBLE);
            holder.item_pool_seat_rl.setVisibility(View.GONE);
        } else {
            // For blank (is_kong) seats the avatar view is hidden and no image is loaded.
            if (!data1.is_kong()) {
                Glide.with(mContext).asBitmap().load(data1.getAvatar()).apply(new RequestOptions().circleCrop()
                        .placeholder(R.mipmap.ic_header_default).error(R.mipmap.ic_header_default))
                        .into(holder.item_pool_seat_iv);
                holder.item_pool_seat_iv.setVisibility(View.VISIBLE);
            } else {
                holder.item_pool_seat_iv.setVisibility(View.GONE);
            }
            // Both panels get their visibility on every bind, because a recycled holder may have
            // been used for the other kind of row.
            holder.item_pool_seat_rule_rl.setVisibility(View.GONE);
            holder.item_pool_seat_rl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class HotViewHolder extends RecyclerView.ViewHolder {

        View item_pool_seat_rule_rl;
        TextView item_pool_seat_rule;
        TextView item_pool_seat_tips;
        View item_pool_seat_rl;
        ImageView item_pool_seat_iv;

        HotViewHolder(View itemView) {
            super(itemView);
            item_pool_seat_rule_rl = itemView.findViewById(R.id.item_pool_seat_rule_rl);
            item_pool_seat_rule = itemView.findViewById(R.id.item_pool_seat_rule);
            item_pool_seat_tips = itemView.findViewById(R.id.item_pool_seat_tips);
            item_pool_seat_rl = itemView.findViewById(R.id.item_pool_seat_rl);
            item_pool_seat_iv = itemView.findViewById(R.id.item_pool_seat_iv);
        }
    }
}
