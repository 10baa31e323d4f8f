/*
 * Shows integral items as grid cells: setHorizontalDataList copies a list into the adapter's own
 * data and redraws, and onBindViewHolder fills each cell with a Glide-loaded picture, the name,
 * the formatted old score and the current score. A tap passes the bean and its position to the
 * IntegralListener given at construction; with a null listener, taps do nothing.
 */
package com.talvilia.box.blind.ui.function.integral;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.IntegralViewHolder> {
    public List<IntegralBean> data = new ArrayList<>();
    private Context mContext;
    IntegralListener listener;

    public IntegralAdapter(Context mContext, IntegralListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * 更新适配器的数据
     *
     * @param list
     */
    public void setHorizontalDataList(List<IntegralBean> list) {
        // Clearing before addAll makes this a full replacement, not an append; the list must not
        // be null, since addAll throws NullPointerException on null, and an empty list leaves an
        // empty grid.
        data.clear();
        data.addAll(list);
        JLog.e("" + data.size());
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IntegralViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_integral, viewGroup, false);
        return new IntegralViewHolder(view);
    }

    /**
     * Builds a bitmap request for a drawable resource with center-crop and the given corner
     * transform; onBindViewHolder uses it as the thumbnail, so the resource shows in the same
     * rounded shape while the real image loads.
     */
    public static RequestBuilder<Bitmap> loadTransform(Context context,
                                                       @DrawableRes int resourceId, GranularRoundedCorners transform) {
        return Glide.with(context)
                .asBitmap()
                .load(resourceId)
                .apply(new RequestOptions().centerCrop().transform(transform));
    }

    @Override
    public void onBindViewHolder(@NonNull IntegralViewHolder holder, int position) {
        final IntegralBean data = this.data.get(position);
        // Corner radius is 2dp turned into pixels; a fresh transform is made on each bind.
        // Only the two top corners are rounded, so the image joins the square text area below it.
        GranularRoundedCorners transform = new GranularRoundedCorners(JUtils.dip2px(2), JUtils.dip2px(2), 0, 0);
        // The main image gets only the corner transform, while the ht_bg11 thumbnail is also
        // center-cropped.
        Glide.with(mContext).
                asBitmap()
                .load(data.getImageout())
                .apply(new RequestOptions().transform(transform))
                .thumbnail(loadTransform(mContext, R.mipmap.ht_bg11, transform))
                .into(holder.item_integral_pic);/*加载正常图片*/
        holder.item_integral_name.setText(data.getName());
        // The old score goes through CurrencyUtil.changeFL2YDouble and is filled into the
        // home_box_tv12 format string; the current score on the next line is shown as it comes.
        holder.item_integral_price.setText(String.format(mContext.getString(R.string.home_box_tv12), "" + CurrencyUtil.changeFL2YDouble(data.getOldscore())));
        holder.item_integral_money.setText("" + data.getScore());
        // Set on every bind, so a recycled cell shows this container whatever state it had before.
        holder.item_integral_sll.setVisibility(View.VISIBLE);
        // The listener captures this bind's bean and position, so a tap reports the item last
        // bound to the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.integralDetails(data, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Because data is public it may be reassigned from outside; a null list counts as zero
        // items instead of throwing.
        return data == null ? 0 : data.size();
    }

    public static class IntegralViewHolder extends RecyclerView.ViewHolder {
        ImageView item_integral_pic;
        LinearLayout item_integral_sll;
        TextView item_integral_name;
        TextView item_integral_money;
        TextView item_integral_price;

        IntegralViewHolder(View view) {
            super(view);
            item_integral_pic = view.findViewById(R.id.item_integral_pic);
            item_integral_sll = view.findViewById(R.id.item_integral_sll);
            item_integral_name = view.findViewById(R.id.item_integral_name);
            item_integral_money = view.findViewById(R.id.item_integral_money);
            item_integral_price = view.findViewById(R.id.item_integral_price);
        }
    }

    /**
     * Implemented by the owner to receive a tapped item together with its adapter position.
     */
    public interface IntegralListener {
        void integralDetails(IntegralBean data, int position);
    }
}
