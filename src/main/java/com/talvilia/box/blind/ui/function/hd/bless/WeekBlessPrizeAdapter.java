/*
 * Shows prize tiers as rows, each with a rank badge chosen by position and a nested horizontal
 * list of that tier's rewards. Each row holder owns an inner WeekBlessPrizeGoodsAdapter whose taps
 * are forwarded to the listener given to this adapter's constructor, and a bind only swaps the
 * inner data.
 */
package com.talvilia.box.blind.ui.function.hd.bless;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.RetentionRewardBean;
import com.talvilia.box.blind.ui.model.WeekBlessBean;

import java.util.ArrayList;
import java.util.List;

public class WeekBlessPrizeAdapter extends RecyclerView.Adapter<WeekBlessPrizeAdapter.HotViewHolder> {
    private Context mContext;
    /**
     * Replaced in bulk by setHorizontalDataList and read by position during binding.
     */
    public List<WeekBlessBean> data = new ArrayList<>();
    WeekBlessPrizeGoodsAdapter.Listener listener;

    public WeekBlessPrizeAdapter(Context context, WeekBlessPrizeGoodsAdapter.Listener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * 刷新数据
     */
    public void setHorizontalDataList(List<WeekBlessBean> horizontalDataList) {
        // Clearing before copying replaces the contents instead of appending. A null argument
        // would make addAll throw after the list has already been emptied.
        this.data.clear();
        this.data.addAll(horizontalDataList);
        JLog.e(data.size() + "");
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_bless_prize, parent, false);
        return new HotViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        WeekBlessBean data = this.data.get(position);
        // Position 0 maps to top1, 1 to top2 and all later positions to top3. From the fourth row
        // on, the badge is INVISIBLE, so it keeps its space.
        int i = position + 1;
        holder.item_week_bless_prize_lv.setImageResource(i == 1 ? R.mipmap.ic_week_bless_top1 : i == 2 ? R.mipmap.ic_week_bless_top2 : R.mipmap.ic_week_bless_top3);
        holder.item_week_bless_prize_lv.setVisibility(i > 3? View.INVISIBLE: View.VISIBLE);
        // Reuses the inner adapter created in the holder, so each bind only replaces the reward
        // list and refreshes it.
        holder.adapter.setHorizontalDataList(data.getReward());

    }

    @Override
    public int getItemCount() {
        return data.isEmpty() ? 0 : data.size();
    }

    public class HotViewHolder extends RecyclerView.ViewHolder {
        ImageView item_week_bless_prize_lv;
        RecyclerView item_week_bless_prize_rv;
        WeekBlessPrizeGoodsAdapter adapter;

        /**
         * The layout manager and the inner adapter are built once per holder, not per bind.
         */
        HotViewHolder(View itemView) {
            super(itemView);
            item_week_bless_prize_lv = itemView.findViewById(R.id.item_week_bless_prize_lv);
            item_week_bless_prize_rv = itemView.findViewById(R.id.item_week_bless_prize_rv);
            item_week_bless_prize_rv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            item_week_bless_prize_rv.setHasFixedSize(true);
            item_week_bless_prize_rv.setNestedScrollingEnabled(false);
            // The wrapper reads the outer listener at click time and skips the call when it is
            // null.
            adapter = new WeekBlessPrizeGoodsAdapter(itemView.getContext(),new WeekBlessPrizeGoodsAdapter.Listener() {
                @Override
                public void Item(RetentionRewardBean bean) {
                    if (listener != null) listener.Item(bean);
                }
            });
            item_week_bless_prize_rv.setAdapter(adapter);
        }
    }
}
