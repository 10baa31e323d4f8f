/*
 * RecyclerView adapter that shows prize goods as cards with an image, name, price and rank label,
 * and passes taps on a card to a PrizeGoodsListener. Callers replace the whole list through
 * setHorizontalDataList, which redraws every item.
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

public class PrizeGoodsAdapter extends RecyclerView.Adapter<PrizeGoodsAdapter.HotViewHolder> {
    /**
     * This list is public and mutable; a change made from outside shows only after a notify call.
     */
    public List<MangHeBoxDetailsBean> data = new ArrayList<>();
    private Context mContext;
    PrizeGoodsListener listener;
    public PrizeGoodsAdapter(Context mContext, PrizeGoodsListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Copies the elements into data, so later changes to hotlist do not affect the adapter;
     * hotlist must not be null or addAll throws.
     */
    public void setHorizontalDataList(List<MangHeBoxDetailsBean> hotlist) {
        data.clear();
        data.addAll(hotlist);
        JLog.e(""+data.size());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pool_prize, parent, false);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        MangHeBoxDetailsBean mangHeBoxDetailsBean = data.get(position);
        int rank = mangHeBoxDetailsBean.getRank();
        // The price is formatted by CurrencyUtil.changeFL2YDouble4 and given a ￥ prefix.
        holder.item_pool_prize_price.setText("￥"+ CurrencyUtil.changeFL2YDouble4(mangHeBoxDetailsBean.getPrice()));
        holder.item_pool_prize_name.setText(mangHeBoxDetailsBean.getName());
        holder.item_pool_prize_lv.setText(BoxDetailsViewHolder.boxOpenGoodsLvDesc(mContext,rank));
        // Rank 0 hides the label with INVISIBLE rather than GONE, so it keeps its space and cards
        // stay aligned.
        holder.item_pool_prize_lv.setVisibility(rank==0?View.INVISIBLE:View.VISIBLE);
        // A resize query is appended to the image URL, and the image is center-cropped with 4dp
        // rounded corners. ht_bg11, rounded the same way, loads as the thumbnail until the full
        // image arrives.
        Glide.with(mContext)
                .asBitmap()
                .load(mangHeBoxDetailsBean.getImg() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4))))
                .thumbnail(LhjUtlis.loadTransform(mContext, R.mipmap.ht_bg11, JUtils.dip2px(4)))
                .into(holder.item_pool_prize_img);

        // The listener is set again on every bind, so a recycled holder reports its current item;
        // a null listener makes taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.prizeItem(mangHeBoxDetailsBean);
            }
        });
    }

    public interface PrizeGoodsListener{
        void prizeItem(MangHeBoxDetailsBean poolCarBean);
    }


    @Override
    public int getItemCount() {
        // Guards against data being set to null from outside, since the field is public.
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the four views once per holder, so each bind only sets values.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder {
        TextView item_pool_prize_lv,item_pool_prize_price,item_pool_prize_name;
        ImageView item_pool_prize_img;
        HotViewHolder(View view) {
            super(view);
            item_pool_prize_lv = view.findViewById(R.id.item_pool_prize_lv);
            item_pool_prize_price = view.findViewById(R.id.item_pool_prize_price);
            item_pool_prize_name = view.findViewById(R.id.item_pool_prize_name);
            item_pool_prize_img = view.findViewById(R.id.item_pool_prize_img);
        }
    }
}
