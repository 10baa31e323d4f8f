/*
 * A RecyclerView adapter that shows prize goods as a list that repeats without end.
 * setHorizontalDataList replaces the backing list and refreshes the view. getItemCount reports a
 * huge count while any data exists, and onBindViewHolder folds each position back onto the real
 * list. Each row shows a background chosen by type, a price, a name, a rank label and a rounded
 * image, and a tap hands the bound bean to the listener.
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

public class PrizeGoodsAdapter extends RecyclerView.Adapter<PrizeGoodsAdapter.HotViewHolder> {

    public List<MangHeBoxDetailsBean> data = new ArrayList<>();
    private Context mContext;

    /**
     * type only chooses the row background in onBindViewHolder. listener may be null, because
     * every click checks it first.
     */
    public PrizeGoodsAdapter(Context mContext, PrizeGoodsListener listener ,int type) {
        this.mContext = mContext;
        this.listener = listener;
        this.type = type ;
    }

    /**
     * The incoming elements are copied into the adapter's own list, so later changes to the
     * caller's list are not seen until this is called again.
     */
    public void setHorizontalDataList(List<MangHeBoxDetailsBean> list) {
        data.clear();
        data.addAll(list);
        JLog.e(data.size() + "");
        this.notifyDataSetChanged();
    }
    PrizeGoodsListener listener;
    int type;

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pool_prize, parent, false);
        HotViewHolder hotViewHolder = new HotViewHolder(view);
        return hotViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        // The modulo wraps the virtual position onto the real items; with 3 items, position 7
        // binds item 7 % 3 = 1. getItemCount is 0 for an empty list, so the divisor is never zero
        // here.
        MangHeBoxDetailsBean data = this.data.get(position % this.data.size());
        int rank = data.getRank();
        // type 1 selects one background, and every other value selects pool_bg_2.
        holder.item_pool_prize_bg.setImageResource(type == 1?R.mipmap.ic_pool_spesa_bg2 : R.mipmap.pool_bg_2 );
        holder.item_pool_prize_price.setText("￥"+CurrencyUtil.changeFL2YDouble4(data.getPrice()));
        holder.item_pool_prize_name.setText(data.getName());
        holder.item_pool_prize_lv.setText(BoxDetailsViewHolder.boxOpenGoodsLvDesc(mContext, rank));
        // INVISIBLE rather than GONE keeps the label's space, so rank-0 rows line up with the
        // others.
        holder.item_pool_prize_lv.setVisibility(rank == 0 ? View.INVISIBLE : View.VISIBLE);
        // The query suffix asks the image server for a half-size copy. The bitmap is
        // centre-cropped before its corners are rounded by 4 dp, and the thumbnail request shows
        // the ht_bg11 drawable until the real image arrives.
        Glide.with(mContext)
                .asBitmap()
                .load(data.getImg()+ "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4)))
                )
                .thumbnail(LhjUtlis.loadTransform(mContext, R.mipmap.ht_bg11, JUtils.dip2px(4)))
                .into(holder.item_pool_prize_img);

        // The listener is set again on every bind because holders are recycled. Each click must
        // report the bean bound at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.prizeItem(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Effectively endless list; onBindViewHolder wraps the position around the data
        return data.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Caches the row's five views once per inflated layout, so binding avoids repeated
     * findViewById lookups.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder {
        ImageView item_pool_prize_bg;
        TextView item_pool_prize_lv ;
        TextView item_pool_prize_price ;
        TextView item_pool_prize_name ;
        ImageView item_pool_prize_img ;
        HotViewHolder(View itemView) {
            super(itemView);
            item_pool_prize_bg = itemView.findViewById(R.id.item_pool_prize_bg);
            item_pool_prize_lv = itemView.findViewById(R.id.item_pool_prize_lv);
            item_pool_prize_price = itemView.findViewById(R.id.item_pool_prize_price);
            item_pool_prize_name = itemView.findViewById(R.id.item_pool_prize_name);
            item_pool_prize_img = itemView.findViewById(R.id.item_pool_prize_img);

        }

    }

    public interface PrizeGoodsListener {
        void prizeItem(MangHeBoxDetailsBean data);
    }
}
