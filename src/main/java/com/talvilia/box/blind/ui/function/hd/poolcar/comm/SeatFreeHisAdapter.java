/*
 * A RecyclerView adapter that lists seat history records, one row per PoolUserBean with avatar,
 * nickname, prize image and prize name. The constructor seeds the list with one empty bean, so a
 * single placeholder row shows until setHorizontalDataList swaps in real data and refreshes.
 * Binding picks how to draw the prize image from getGetstyle. A tap on that image passes the row's
 * bean to the listener.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.comm;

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
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

public class SeatFreeHisAdapter extends RecyclerView.Adapter<SeatFreeHisAdapter.HotViewHolder> {

    public List<PoolUserBean> data = new ArrayList<>();
    private Context context;

    public SeatFreeHisAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        // The placeholder row renders whatever defaults a fresh PoolUserBean has, and the avatar
        // falls back to ic_header_default.
        data.add(new PoolUserBean());
    }

    /**
     * clear then addAll replaces everything, including the seeded placeholder. An empty list
     * leaves no rows.
     */
    public void setHorizontalDataList(List<PoolUserBean> list) {
        data.clear();
        data.addAll(list);
        JLog.e(data.size() + "");
        this.notifyDataSetChanged();
    }

    Listener listener;

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pool_seat_his, parent, false);
        HotViewHolder hotViewHolder = new HotViewHolder(view);
        return hotViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        // Unlike the prize adapter, positions map one-to-one onto the list, with no wrapping.
        PoolUserBean data = this.data.get(position);
        // The avatar is cropped to a circle, and the default header shows both while loading and
        // on failure.
        Glide.with(context)
                .asBitmap()
                .load(data.getAvatar())
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.mipmap.ic_header_default)
                        .error(R.mipmap.ic_header_default)
                )
                .into(holder.item_pool_seat_his_prize_user_img);

        // Style 1 loads a remote image with ic_box_def2 as the failure image, and style 2 uses a
        // local coupon drawable. Any other style loads remotely with ht_bg11 as the failure image.
        if(data.getGetstyle() == 1){
            Glide.with(context)
                    .asBitmap()
                    .load(data.getGetimg())
                    .apply(new RequestOptions()
                            .fitCenter()
                            .error(R.mipmap.ic_box_def2)
                    )
                    .into(holder.item_pool_seat_his_prize_img);

        }else if(data.getGetstyle() == 2){
            // Clearing first cancels a load this recycled holder may still have running from an
            // earlier row. Otherwise that load could finish later and overwrite the coupon
            // drawable.
            Glide.with(context).clear(holder.item_pool_seat_his_prize_img);
            holder.item_pool_seat_his_prize_img.setImageResource( LhjUtlis.couponImg(data.getGetid()));
        }else{
            Glide.with(context)
                    .asBitmap()
                    .load(data.getGetimg())
                    .apply(new RequestOptions()
                            .fitCenter()
                            .error(R.mipmap.ht_bg11)
                    )
                    .into(holder.item_pool_seat_his_prize_img);
        }

        holder.item_pool_seat_his_prize_user_name.setText(data.getNickname());
        holder.item_pool_seat_his_prize_name.setText(data.getGetname());
        // Only the prize image is clickable, not the whole row.
        holder.item_pool_seat_his_prize_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.item(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // data is public and could be reassigned from outside, so a null list is reported as zero
        // rows.
        return data == null ? 0 : data.size();
    }

    public static class HotViewHolder extends RecyclerView.ViewHolder {
        HotViewHolder(View itemView) {
            super(itemView);
            item_pool_seat_his_prize_user_img = itemView.findViewById(R.id.item_pool_seat_his_prize_user_img);
            item_pool_seat_his_prize_user_name = itemView.findViewById(R.id.item_pool_seat_his_prize_user_name);
            item_pool_seat_his_prize_img = itemView.findViewById(R.id.item_pool_seat_his_prize_img);
            item_pool_seat_his_prize_name = itemView.findViewById(R.id.item_pool_seat_his_prize_name);
        }

        ImageView item_pool_seat_his_prize_user_img;
        TextView item_pool_seat_his_prize_user_name;
        ImageView item_pool_seat_his_prize_img;
        TextView item_pool_seat_his_prize_name;
    }

    public interface Listener {
        void item(PoolUserBean bean);
    }
}
