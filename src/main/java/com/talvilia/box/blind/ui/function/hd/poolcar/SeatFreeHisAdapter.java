/*
 * Lists past pool-car prize results, one row per PoolUserBean, showing the winner's avatar and
 * nickname and the prize's picture and name. The constructor puts one blank entry in the list, so
 * a single row shows before any data arrives. setHorizontalDataList replaces the whole list and
 * redraws it.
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
import com.talvilia.box.blind.ui.model.PoolUserBean;

import java.util.ArrayList;
import java.util.List;

public class SeatFreeHisAdapter extends RecyclerView.Adapter<SeatFreeHisAdapter.HotViewHolder> {
    public List<PoolUserBean> data = new ArrayList<>();

    private Context mContext;

    public SeatFreeHisAdapter(Context context) {
        this.mContext = context;
        // The first setHorizontalDataList call clears the list, so this placeholder is dropped
        // then.
        data.add(new PoolUserBean());
    }

    public void setHorizontalDataList(List<PoolUserBean> systemInfo) {
        // clear followed by addAll copies the caller's entries into this list. Later changes to
        // the caller's list do not reach the adapter until this method is called again.
        data.clear();
        data.addAll(systemInfo);
        JLog.e(data.size() + "");
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pool_seat_his, parent, false);
        HotViewHolder holder = new HotViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        PoolUserBean data1 = data.get(position);
        // The avatar is cropped to a circle, with the default header image shown while it loads
        // and on failure.
        Glide.with(mContext).asBitmap().load(data1.getAvatar()).apply(new RequestOptions().circleCrop()
                .placeholder(R.mipmap.ic_header_default).error(R.mipmap.ic_header_default))
                .into(holder.item_pool_seat_his_prize_user_img);
        // getGetstyle picks the prize picture. 1 loads getGetimg with the box fallback, 2 shows a
        // fixed coupon image, and any other value loads getGetimg with a different fallback.
        if (data1.getGetstyle() == 1) {
            Glide.with(mContext).asBitmap().load(data1.getGetimg()).apply(new RequestOptions().fitCenter()
                    .error(R.mipmap.ic_box_def2))
                    .into(holder.item_pool_seat_his_prize_img);
        } else if (data1.getGetstyle() == 2) {
            // The holder's pending Glide request is cancelled first, so a load started for an
            // earlier, recycled row cannot replace the coupon image.
            Glide.with(mContext).clear(holder.item_pool_seat_his_prize_img);
            holder.item_pool_seat_his_prize_img.setImageResource(R.mipmap.pool_prize_coupon);
        } else {
            Glide.with(mContext).asBitmap().load(data1.getGetimg()).apply(new RequestOptions().fitCenter()
                    .error(R.mipmap.ht_bg11))
                    .into(holder.item_pool_seat_his_prize_img);
        }
        // Both texts are set on every bind, so a recycled row never keeps an earlier winner's name
        // or prize.
        holder.item_pool_seat_his_prize_user_name.setText(data1.getNickname());
        holder.item_pool_seat_his_prize_name.setText(data1.getGetname());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class HotViewHolder extends RecyclerView.ViewHolder {

        ImageView item_pool_seat_his_prize_user_img;
        TextView item_pool_seat_his_prize_user_name;
        ImageView item_pool_seat_his_prize_img;
        TextView item_pool_seat_his_prize_name;

        HotViewHolder(View itemView) {
            super(itemView);
            item_pool_seat_his_prize_user_img = itemView.findViewById(R.id.item_pool_seat_his_prize_user_img);
            item_pool_seat_his_prize_user_name = itemView.findViewById(R.id.item_pool_seat_his_prize_user_name);
            item_pool_seat_his_prize_img = itemView.findViewById(R.id.item_pool_seat_his_prize_img);
            item_pool_seat_his_prize_name = itemView.findViewById(R.id.item_pool_seat_his_prize_name);
        }
    }
}
