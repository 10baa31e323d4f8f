/*
 * Shows a list of box goods, one item_box_open row per bean, with name, converted price, formatted
 * score, rank badge and a rounded image. The list is replaced as a whole through
 * setHorizontalDataList, and tapping a row hands that row's bean to the
 * DialogPoolBoxGoods.Listener given to the constructor.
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
     * Starts as an empty list and is only ever cleared and refilled, so getItemCount returns 0
     * until the first setHorizontalDataList call.
     */
    public List<MangHeBoxDetailsBean> data = new ArrayList<>();
    private Context mContext;
    DialogPoolBoxGoods.Listener listener;

    public PoolBoxGoodsAdapter(Context mContext, DialogPoolBoxGoods.Listener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Copies the given items instead of keeping the caller's list, so later changes to that list
     * are not shown. notifyDataSetChanged rebinds every row because no diff is computed. A null
     * argument would throw inside addAll.
     */
    public void setHorizontalDataList(List<MangHeBoxDetailsBean> lists) {
        data.clear();
        data.addAll(lists);
        JLog.e(data.size() + "");
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_open, parent, false);
        return new HotViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        // This final local is captured by the click listener below, so each row reports its own
        // bean and not whatever the row is later rebound to.
        final MangHeBoxDetailsBean data = this.data.get(position);
        holder.item_box_open_name.setText(data.getName());

        holder.item_box_goods_price.setText(CurrencyUtil.changeFL2YDouble(data.getPrice()) + "");

        holder.item_box_goods_score.setText(String.format(mContext.getString(R.string.home_box_details_tv8), data.getScore() + ""));

        // Rank 0 hides both the badge icon and its text with INVISIBLE rather than GONE, so the
        // space stays reserved and rows keep the same layout. Any other rank shows both.
        int lv = data.getRank();

        holder.item_box_lv.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon(lv));
        holder.item_box_lv.setVisibility(lv == 0 ? View.INVISIBLE : View.VISIBLE);

        holder.item_box_lv_tv.setText(BoxDetailsViewHolder.boxOpenGoodsLvDesc(mContext, lv));
        holder.item_box_lv.setVisibility(lv == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.item_box_lv_tv.setVisibility(lv == 0 ? View.INVISIBLE : View.VISIBLE);

        // Adds a resize query to the image URL so a scaled-down copy is fetched, then centre-crops
        // it and rounds the corners by 4dp. The local mipmap, with the same corner radius, is
        // loaded as the thumbnail and shows until the real image arrives.
        Glide.with(mContext)
                .asBitmap()
                .load(data.getImg() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4)))
                )
                .thumbnail(LhjUtlis.loadTransform(mContext, R.mipmap.ht_bg11, JUtils.dip2px(4)))
                .into(holder.item_box_goods_iv);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and then taps do nothing.
                if (listener != null)
                    listener.BoxGoodsItem(data);
            }
        });
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up each child view once per inflated row, so onBindViewHolder only sets values and
     * never searches the view tree.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder {

        private ImageView item_box_lv;
        private ImageView item_box_goods_iv;
        private TextView item_box_open_name;
        private TextView item_box_goods_price;
        private TextView item_box_goods_score;
        private TextView item_box_lv_tv;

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


}
