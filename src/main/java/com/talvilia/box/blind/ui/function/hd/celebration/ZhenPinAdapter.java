/*
 * Feeds prize items into the horizontal list of DialogCelebrationDetails. setData copies the given
 * items into the adapter's own list and redraws everything. Each row shows the price, a rounded
 * image, end lines and an overlay for items whose geted is 1. A row tap passes its item to the
 * details dialog's Listener.
 */
package com.talvilia.box.blind.ui.function.hd.celebration;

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
import com.talvilia.box.blind.ui.model.CelebrationBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

public class ZhenPinAdapter extends RecyclerView.Adapter<ZhenPinAdapter.SubItemViewHolder> {

    private Context mContext;
    /**
     * The adapter owns this list. setData empties it and copies into it, so later changes to the
     * caller's list do not show up here.
     */
    public List<CelebrationBean.ZpimgsBean> data = new ArrayList<>();
    DialogCelebrationDetails.Listener listener;

    public ZhenPinAdapter(Context mContext, DialogCelebrationDetails.Listener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    public void setData(List<CelebrationBean.ZpimgsBean> data) {
        this.data.clear();
        // The list is cleared first, so passing null empties the list and then throws from addAll.
        this.data.addAll(data);
        JLog.e(this.data.size() + "");
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public SubItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_celebration_zp, parent, false);
        return new SubItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SubItemViewHolder holder, int position) {
        // This local variable hides the field of the same name. From here, data means the single
        // item.
        final CelebrationBean.ZpimgsBean data = this.data.get(position);

        holder.item_celebration_zp_price.setText(String.format(mContext.getString(R.string.home_box_tv12), CurrencyUtil.changeFL2YDouble4(data.getPrice()) + ""));
        // Loads the image at half size, centre-crops it and rounds the corners by 8dp. A rounded
        // ht_bg11 picture shows while the image loads.
        Glide.with(mContext).asBitmap().load(data.getImg() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().dontAnimate().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8))))
                .thumbnail(LhjUtlis.loadTransform(mContext, R.mipmap.ht_bg11, JUtils.dip2px(8)))
                .into(holder.item_celebration_zp_iv);

        // The line views are never VISIBLE. They only keep their space at the ends, with line1 on
        // the first row and line2 on the last. For three items, row 0 keeps line1, row 2 keeps
        // line2 and row 1 keeps neither; a single item keeps both.
        holder.item_celebration_zp_line1.setVisibility(position == 0 ? View.INVISIBLE : View.GONE);
        holder.item_celebration_zp_line2.setVisibility(position + 1 == getItemCount() ? View.INVISIBLE : View.GONE);

        // Both branches set both views because recycled holders keep the visibility from their
        // last item.
        if (data.getGeted() == 1) {
            holder.item_celebration_zp_wu_iv.setVisibility(View.VISIBLE);
            holder.item_celebration_zp_wu_tv.setVisibility(View.VISIBLE);
        } else {
            holder.item_celebration_zp_wu_iv.setVisibility(View.GONE);
            holder.item_celebration_zp_wu_tv.setVisibility(View.GONE);
        }

        // A new click listener is attached on each bind, so it always refers to the item now at
        // this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onGoodsItemClick(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Holds the row's views, looked up once so binding does not search for them again.
     */
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        View item_celebration_zp_line1, item_celebration_zp_line2;
        ImageView item_celebration_zp_iv, item_celebration_zp_wu_iv;
        TextView item_celebration_zp_wu_tv;
        TextView item_celebration_zp_price;

        SubItemViewHolder(View view) {
            super(view);
            item_celebration_zp_line1 = view.findViewById(R.id.item_celebration_zp_line1);
            item_celebration_zp_line2 = view.findViewById(R.id.item_celebration_zp_line2);
            item_celebration_zp_iv = view.findViewById(R.id.item_celebration_zp_iv);
            item_celebration_zp_wu_iv = view.findViewById(R.id.item_celebration_zp_wu_iv);
            item_celebration_zp_wu_tv = view.findViewById(R.id.item_celebration_zp_wu_tv);
            item_celebration_zp_price = view.findViewById(R.id.item_celebration_zp_price);
        }
    }
}
