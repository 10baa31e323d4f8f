/*
 * Binds a list of goods to rows showing name, price, score, a rank badge and a rounded image, and
 * reports row taps to a DialogPoolBoxGoods.Listener. setHorizontalDataList swaps the whole
 * contents and redraws. The dialog also reads the public data list directly to compute scroll
 * positions, so its size must match what is shown.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsViewHolder;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

public class PoolBoxGoodsAdapter extends RecyclerView.Adapter<PoolBoxGoodsAdapter.HotViewHolder> {

    /**
     * Owned by the adapter; callers replace its contents through setHorizontalDataList rather than
     * handing over their own list.
     */
    public List<MangHeBoxDetailsBean> data = new ArrayList<>();

    private Context mContext;
    DialogPoolBoxGoods.Listener listener;

    public PoolBoxGoodsAdapter(Context context, DialogPoolBoxGoods.Listener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Clears the adapter's list and copies the entries in, so later changes to dataList's own
     * membership do not reach the adapter; a null dataList makes addAll throw.
     */
    public void setHorizontalDataList(List<MangHeBoxDetailsBean> dataList) {
        data.clear();
        data.addAll(dataList);
        JLog.e(data.size() + "");
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets values.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder {

        private ImageView item_box_lv, item_box_goods_iv;
        private TextView item_box_open_name, item_box_goods_price, item_box_goods_score, item_box_lv_tv;

        HotViewHolder(View itemView) {
            super(itemView);
            item_box_lv = itemView.findViewById(R.id.item_box_lv);
            item_box_goods_iv = itemView.findViewById(R.id.item_box_goods_iv);
            item_box_open_name = itemView.findViewById(R.id.item_box_open_name);
            item_box_goods_price = itemView.findViewById(R.id.item_box_goods_price);
            item_box_goods_score = itemView.findViewById(R.id.item_box_goods_score);
            item_box_lv_tv = itemView.findViewById(R.id.item_box_lv_tv);
        }
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_goods_list, parent, false);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {

        // Binds in order: text fields, rank badge, then the image. The image request asks for a
        // scaled-down copy through the p_50 resize query, center-crops it, rounds the corners by 4
        // dp, and shows a rounded local placeholder as the thumbnail until it loads.
        MangHeBoxDetailsBean entity = data.get(position);

        holder.item_box_open_name.setText(entity.getName());
        holder.item_box_goods_price.setText(CurrencyUtil.changeFL2YDouble(entity.getPrice()) + "");
        //积分
        holder.item_box_goods_score.setText(String.format(mContext.getString(R.string.home_box_details_tv8), entity.getScore() + ""));

        // Rank 0 hides the badge icon and label with INVISIBLE, so the row keeps their space; any
        // other rank shows both.
        int lvValue = entity.getRank();

        holder.item_box_lv.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon(lvValue));
        holder.item_box_lv.setVisibility(lvValue == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.item_box_lv_tv.setText(BoxDetailsViewHolder.boxOpenGoodsLvDesc(mContext, lvValue));
        holder.item_box_lv.setVisibility(lvValue == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.item_box_lv_tv.setVisibility(lvValue == 0 ? View.INVISIBLE : View.VISIBLE);

        //商品图片
        Glide.with(mContext).asBitmap()
                .load(entity.getImg() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().transform(new CenterCrop(),
                        new RoundedCorners(JUtils.dip2px(4))))
                .thumbnail(LhjUtlis.loadTransform(mContext, R.mipmap.ht_bg11, JUtils.dip2px(4)))
                .into(holder.item_box_goods_iv);

        // Captures this row's entity, so a tap reports the item bound at that moment; nothing
        // happens when no listener was given.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.BoxGoodsItem(entity);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 if data is null, otherwise the number of copied entries.
        return data == null ? 0 : data.size();
    }

}
