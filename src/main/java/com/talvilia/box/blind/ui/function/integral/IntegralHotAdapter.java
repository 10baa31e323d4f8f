/*
 * Shows hot integral items in the header's three-column grid: setHorizontalDataList copies a list
 * in and redraws, and onBindViewHolder fills each cell with the name, the current score, the
 * formatted old score and a rounded Glide image. A tap passes the bean, without a position, to the
 * IntegralHotListener given at construction; with a null listener, taps do nothing.
 */
package com.talvilia.box.blind.ui.function.integral;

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
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

public class IntegralHotAdapter extends RecyclerView.Adapter<IntegralHotAdapter.HotViewHolder> {
    public List<IntegralBean> data = new ArrayList<>();
    private Context mContext;
    IntegralHotListener listener;

    public IntegralHotAdapter(Context mContext, IntegralHotListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * 更新适配器的数据
     *
     * @param list
     */
    public void setHorizontalDataList(List<IntegralBean> list) {
        // Full replacement: the old items are cleared before the new ones are copied in, and a
        // null list throws NullPointerException from addAll.
        data.clear();
        data.addAll(list);
        JLog.e("" + data.size());
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_integral_hot, viewGroup, false);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        final IntegralBean data = this.data.get(position);
        holder.item_integral_hot_name.setText(data.getName());
        holder.item_integral_hot_money.setText("" + data.getScore());
        // The old score goes through CurrencyUtil.changeFL2YDouble and is filled into the
        // home_box_tv12 format string; the current score above is shown as it comes.
        holder.item_integral_hot_price.setText(String.format(mContext.getString(R.string.home_box_tv12), "" + CurrencyUtil.changeFL2YDouble(data.getOldscore())));
        // Unlike IntegralAdapter, the image is center-cropped and all four corners are rounded by
        // 2dp turned into pixels; the ht_bg11 thumbnail from LhjUtlis.loadTransform uses the same
        // radius, so the placeholder matches the final shape.
        Glide.with(mContext)
                .asBitmap()
                .load(data.getImageout())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(2))))
                .thumbnail(LhjUtlis.loadTransform(mContext, R.mipmap.ht_bg11, JUtils.dip2px(2)))
                .into(holder.item_integral_hot_pic);/*加载正常图片*/
        // The listener captures the bean bound here, so each tap reports the item last bound to
        // the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.hotDetails(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null data list, possible because the field is public, counts as zero items.
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the cell's child views once per inflated cell, so each bind only sets values.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder {
        ImageView item_integral_hot_pic;
        ImageView item_integral_hot_iv;
        TextView item_integral_hot_name;
        TextView item_integral_hot_money;
        TextView item_integral_hot_price;

        HotViewHolder(View view) {
            super(view);
            item_integral_hot_pic = view.findViewById(R.id.item_integral_hot_pic);
            item_integral_hot_iv = view.findViewById(R.id.item_integral_hot_iv);
            item_integral_hot_name = view.findViewById(R.id.item_integral_hot_name);
            item_integral_hot_money = view.findViewById(R.id.item_integral_hot_money);
            item_integral_hot_price = view.findViewById(R.id.item_integral_hot_price);
        }
    }

    public interface IntegralHotListener {
        void hotDetails(IntegralBean data);
    }
}
