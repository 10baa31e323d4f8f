/*
 * Shows a horizontal strip of box goods images with rounded corners. setHorizontalDataList copies
 * a list of PmdBean entries into the adapter and triggers a full redraw. Each row inflates
 * item_box_goods_temp and loads the entry's goods image at reduced size through Glide. A local
 * background image appears until that load finishes.
 */
package com.talvilia.box.blind.ui.function.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.PmdBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

public class HomeBoxGoodsAdapter extends RecyclerView.Adapter<HomeBoxGoodsAdapter.SubItemViewHolder> {
    private Context mContext;
    /**
     * Shared with callers that read it directly; only setHorizontalDataList refills it.
     */
    public List<PmdBean> data = new ArrayList<>();

    public int lastpos = 0;


    public HomeBoxGoodsAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Clears and refills the same list, then redraws every row; a null argument makes addAll
     * throw.
     */
    public void setHorizontalDataList(List<PmdBean> addDataList) {
        lastpos = 0;
        data.clear();
        data.addAll(addDataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_goods_temp, parent, false);
        return new SubItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SubItemViewHolder holder, int position) {
        final PmdBean entity = data.get(position);

        // The appended query asks the image server for a copy scaled to 50 percent of the
        // original, which cuts download size for small tiles.
        Glide.with(mContext)
                .asBitmap()
                .load(entity.getGoodImg() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions()
                        .dontAnimate()//去掉Glide默认的渐变效果
                        .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4.0F)))
                )
                .thumbnail(LhjUtlis.loadTransform(mContext, R.mipmap.ht_bg11, JUtils.dip2px(4.0F)))
                .into(holder.item_box_goods_iv);

    }

    @Override
    public int getItemCount() {
        // Gives data.size() in both branches, which is 0 for an empty list.
        return data.isEmpty() ? 0 : data.size();
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        ImageView item_box_goods_iv;

        SubItemViewHolder(View itemView) {
            super(itemView);
            item_box_goods_iv = itemView.findViewById(R.id.item_box_goods_iv);
        }
    }
}
