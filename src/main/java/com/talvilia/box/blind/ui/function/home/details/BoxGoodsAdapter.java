/*
 * Feeds a RecyclerView that appears endless, because a non-empty list reports Integer.MAX_VALUE
 * items and each position wraps onto the backing list. Each card shows a price, a rank image from
 * BoxDetailsViewHolder.boxOpenGoodsLvIcon3 and a rounded product image, and a tap hands the bound
 * bean to the PrizeGoodsListener. Callers supply items through setHorizontalDataList, which
 * replaces the contents and rebinds everything.
 */
package com.talvilia.box.blind.ui.function.home.details;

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
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

public class BoxGoodsAdapter extends RecyclerView.Adapter<BoxGoodsAdapter.HotViewHolder> {

    private Context mContext;

    /**
     * Mutating this list anywhere other than setHorizontalDataList does not notify the
     * RecyclerView of the change.
     */
    public List<MangHeBoxDetailsBean> data = new ArrayList<>();
    PrizeGoodsListener listener;

    public BoxGoodsAdapter(Context context, PrizeGoodsListener listener) {
        this.mContext = context;
        this.listener = listener;
    }


    /**
     * Copies the source elements into the existing list instead of keeping the caller's list, then
     * forces a full rebind. An empty source drops the item count to 0.
     */
    public void setHorizontalDataList(List<MangHeBoxDetailsBean> source) {
        data.clear();
        data.addAll(source);
        JLog.e("" + data.size());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_goods_hx, parent, false);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        // The modulo maps the huge position range onto the real items; for example, with 4 items,
        // position 9 binds index 1. Because getItemCount returns 0 for an empty list, this line
        // never divides by zero.
        final MangHeBoxDetailsBean data = this.data.get(position % this.data.size());
        int rank = data.getRank();
        holder.item_hx_goods_price.setText("￥" + CurrencyUtil.changeFL2YDouble4(data.getPrice()));
        holder.item_hx_goods_lv.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon3(rank));

        // When the context fails LhjUtlis.isValidContextForGlide, no load is started and the image
        // view is left as it was.
        if (LhjUtlis.isValidContextForGlide(mContext)) {
            int radius = JUtils.dip2px(4);
            Glide.with(mContext)
                    .asBitmap()
                    .load(data.getImg() + "?x-oss-process=image/resize,p_50")
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                    .thumbnail(LhjUtlis.loadTransform(mContext, R.mipmap.ht_bg11, radius))
                    .into(holder.item_hx_goods_img);
        }

        // A new listener is set on every bind, so a recycled card reports the bean it currently
        // shows. A null listener makes taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.prizeItem(data);
                }
            }
        });
    }


    // Endless list: positions wrap around the data in onBindViewHolder
    @Override
    public int getItemCount() {
        return data.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public static class HotViewHolder extends RecyclerView.ViewHolder {

        ImageView item_hx_goods_lv;
        TextView item_hx_goods_price;
        ImageView item_hx_goods_img;

        /**
         * Views are looked up once per inflated card and then reused across binds.
         */
        HotViewHolder(View itemView) {
            super(itemView);
            item_hx_goods_lv = itemView.findViewById(R.id.item_hx_goods_lv);
            item_hx_goods_price = itemView.findViewById(R.id.item_hx_goods_price);
            item_hx_goods_img = itemView.findViewById(R.id.item_hx_goods_img);
        }
    }


    public interface PrizeGoodsListener {
        void prizeItem(MangHeBoxDetailsBean data);
    }

}
