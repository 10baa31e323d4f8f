/*
 * Binds cabinet beans to grid cells. Each cell shows the goods name, an image loaded by Glide as a
 * center-cropped bitmap with 4 dp rounded corners and a rounded placeholder thumbnail, and a rank
 * label and icon from BoxDetailsViewHolder's helpers. A rank of 0 clears the label and hides the
 * icon while keeping its space. The adapter holds the caller's list itself and counts a null list
 * as empty.
 */
package com.talvilia.box.blind.ui.function.home;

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
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsViewHolder;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.List;

public class BoxResultManyAdapter extends RecyclerView.Adapter<BoxResultManyAdapter.HotViewHolder> {
    /**
     * This is the same list object the caller passed in, so edits to it show in the grid only
     * after this adapter is notified.
     */
    public List<CabinetBean> data;
    private Context mContext;

    public BoxResultManyAdapter(Context context, List<CabinetBean> data) {
        this.mContext = context;
        this.data = data;

    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_result_many, parent, false);
        return new BoxResultManyAdapter.HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        // Cells are recycled, so every view in the holder is set on each bind to clear values left
        // from an earlier item.
        CabinetBean cabinetBean = data.get(position);
        holder.item_box_result_many_tv.setText(cabinetBean.getGoodsname());
        Glide.with(mContext).asBitmap()
                .load(cabinetBean.getImage())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4))))
                .thumbnail(LhjUtlis.loadTransform(mContext, R.mipmap.ht_bg11, JUtils.dip2px(4)))
                .into(holder.item_box_result_many_iv);
        // Rank 0 yields an empty label without calling boxOpenGoodsLvDesc. Any other rank gets the
        // helper's text.
        holder.item_box_result_many_cl_desc.setText(cabinetBean.getRank() == 0 ? "" : BoxDetailsViewHolder.boxOpenGoodsLvDesc(mContext, cabinetBean.getRank()));
        // The icon is looked up for every rank, including 0, and then hidden by the visibility
        // step when the rank is 0.
        holder.item_box_result_many_cl_icon.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon(cabinetBean.getRank()));
        // INVISIBLE, not GONE, so a cell with rank 0 keeps the icon's space.
        holder.item_box_result_many_cl_icon.setVisibility(cabinetBean.getRank() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items, so onBindViewHolder is never called for it.
        return data == null ? 0 : data.size();
    }


    /**
     * Looks up the four child views once per cell so that binding reuses them.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder {
        ImageView item_box_result_many_cl_icon;
        TextView item_box_result_many_cl_desc;
        TextView item_box_result_many_tv;
        ImageView item_box_result_many_iv;

        HotViewHolder(@NonNull View itemView) {
            super(itemView);
            item_box_result_many_cl_icon = itemView.findViewById(R.id.item_box_result_many_cl_icon);
            item_box_result_many_cl_desc = itemView.findViewById(R.id.item_box_result_many_cl_desc);
            item_box_result_many_tv = itemView.findViewById(R.id.item_box_result_many_tv);
            item_box_result_many_iv = itemView.findViewById(R.id.item_box_result_many_iv);
        }
    }
}
