/*
 * Shows one tier's rewards in a horizontal list, each with an image chosen by reward style and a
 * label of its value followed by its name. Tapping an image reports that reward's bean through the
 * Listener interface.
 */
package com.talvilia.box.blind.ui.function.hd.bless;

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
import com.talvilia.box.blind.ui.model.RetentionRewardBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

public class WeekBlessPrizeGoodsAdapter extends RecyclerView.Adapter<WeekBlessPrizeGoodsAdapter.HorizontalViewHolder> {
    private Context mContext;
    Listener listener;
    /**
     * Owned copy filled by setHorizontalDataList; clear then addAll replaces the previous rewards.
     */
    ArrayList<RetentionRewardBean> data = new ArrayList<>();

    public WeekBlessPrizeGoodsAdapter(Context mContext, Listener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * 刷新数据
     */
    public void setHorizontalDataList(List<RetentionRewardBean> horizontalDataList) {
        this.data.clear();
        this.data.addAll(horizontalDataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_bless_prize_goods, parent, false);
        return new HorizontalViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        RetentionRewardBean data = this.data.get(position);
        // Style 1 and unknown styles load the remote image with a resize query and differ only in
        // the error image; style 2 shows a local coupon drawable looked up by id.
        if (data.getStyle() == 1) {
            Glide.with(mContext)
                    .asBitmap()
                    .load(data.getImg() + "?x-oss-process=image/resize,p_50")
                    .apply(new RequestOptions()
                            .fitCenter()
                            .error(R.mipmap.ic_box_def2))
                    .into(holder.item_wbp_goods_img);
        } else if (data.getStyle() == 2) {
            holder.item_wbp_goods_img.setImageResource(LhjUtlis.couponImg(data.getId()));
        } else {
            Glide.with(mContext)
                    .asBitmap()
                    .load(data.getImg() + "?x-oss-process=image/resize,p_50")
                    .apply(new RequestOptions()
                            .fitCenter()
                            .error(R.mipmap.ht_bg11))
                    .into(holder.item_wbp_goods_img);
        }
        // The formatted value of num times price is joined directly to the name with no separator;
        // for example num 1 and price 500 passes 500 to changeFL2YDouble4, and the name follows
        // the result.
        holder.item_wbp_goods_name.setText(CurrencyUtil.changeFL2YDouble4(data.getNum() * data.getPrice()) + data.getName());
        // A new listener is set on every bind and captures this position's bean, so a recycled
        // holder reports the reward it last bound.
        holder.item_wbp_goods_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.Item(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Single callback that receives the reward whose image was tapped.
     */
    public interface Listener {
        void Item(RetentionRewardBean bean);
    }

    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        ImageView item_wbp_goods_img;
        TextView item_wbp_goods_name;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            item_wbp_goods_img = itemView.findViewById(R.id.item_wbp_goods_img);
            item_wbp_goods_name = itemView.findViewById(R.id.item_wbp_goods_name);
        }
    }

}
