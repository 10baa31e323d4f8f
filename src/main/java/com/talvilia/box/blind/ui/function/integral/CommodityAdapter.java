/*
 * Binds a list of CabinetBean goods into rows of the item_commodity layout. Each row shows the
 * name, a price made from the old score, and a picture loaded by Glide with a center crop and 8dp
 * rounded corners. The caller swaps in a whole new list through setHorizontalDataList, which
 * refills the adapter's own list and redraws every row. onBindViewHolder then reads each row's
 * item by position from that list.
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
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.IntegralViewHolder> {

    /**
     * Looks up the four child views once, when a row is inflated, so binding a recycled row does
     * not search the view tree again.
     */
    public static class IntegralViewHolder extends RecyclerView.ViewHolder {
        TextView item_commodity_name;
        TextView item_commodity_price;
        ImageView item_commodity_iv;
        View item_commodity_v;

        IntegralViewHolder(View view) {
            super(view);
            item_commodity_iv = view.findViewById(R.id.item_commodity_iv);
            item_commodity_name = view.findViewById(R.id.item_commodity_name);
            item_commodity_price = view.findViewById(R.id.item_commodity_price);
            item_commodity_v = view.findViewById(R.id.item_commodity_v);
        }
    }

    private Context mContext;
    /**
     * The adapter owns this list; setHorizontalDataList copies the caller's element references
     * into it, so later changes to the caller's list are not seen until it is called again.
     */
    public List<CabinetBean> data = new ArrayList<>();


    public CommodityAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Clearing first means no earlier item survives a reload; the argument must not be null,
     * because addAll would throw.
     */
    public void setHorizontalDataList(List<CabinetBean> data) {
        this.data.clear();
        this.data.addAll(data);
        JLog.e("" + this.data.size());
        // The whole list may have changed, so every visible row is rebound rather than only single
        // positions.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IntegralViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity, parent, false);
        return new CommodityAdapter.IntegralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final IntegralViewHolder holder, final int position) {
        final CabinetBean data = this.data.get(position);
        holder.item_commodity_name.setText(data.getGoodsname());
        // The displayed price is taken from oldscore, passed through
        // CurrencyUtil.changeFL2YDouble, with the yuan sign in front.
        holder.item_commodity_price.setText("￥" + CurrencyUtil.changeFL2YDouble(data.getOldscore()));

        // The query appended to the image URL asks the image server for a copy resized to 50
        // percent; the thumbnail draws the ht_bg11 placeholder with the same 8dp corners while the
        // real image loads.
        Glide.with(mContext).asBitmap()
                .load(data.getImage() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions()
                        .transform(new CenterCrop(),
                                new RoundedCorners(
                                        JUtils.dip2px(8))))
                .thumbnail(LhjUtlis.loadTransform(mContext, R.mipmap.ht_bg11, JUtils.dip2px(8)))
                .into(holder.item_commodity_iv);

        // Only the last item shows the bottom view
        holder.item_commodity_v.setVisibility((position + 1) == this.data.size() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // The list is created at construction, but the field is public and could be reassigned to
        // null, in which case the adapter reports zero rows.
        return data == null ? 0 : data.size();
    }

}
