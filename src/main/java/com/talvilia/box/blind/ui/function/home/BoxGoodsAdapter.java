/*
 * A RecyclerView adapter that shows a row of PmdBean goods images, each center-cropped with 4dp
 * rounded corners. setHorizontalDataList replaces the contents, resets lastpos to 0 and redraws
 * the whole list. Items have no click handling.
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
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.PmdBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

public class BoxGoodsAdapter extends RecyclerView.Adapter<BoxGoodsAdapter.SubItemViewHolder> {


    public List<PmdBean> data = new ArrayList<>();
    private Context mContext;

    public BoxGoodsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Reset to 0 each time setHorizontalDataList replaces the list.
     */
    public int lastpos;

    /**
     * Entries are copied into the adapter's own list, so the caller's list is not kept. Passing
     * null throws after the old entries are cleared.
     */
    public void setHorizontalDataList(List<PmdBean> data) {
        lastpos=0;
        this.data.clear();
        this.data.addAll(data);
        JLog.e("" + this.data.size());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_goods, parent, false);
        SubItemViewHolder holder = new SubItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SubItemViewHolder holder, int position) {
        PmdBean bean = data.get(position);
        // Asks for a resized image through the query string. ht_bg11, rounded with the same 4dp
        // radius, shows as a thumbnail until the image loads.
        Glide.with(mContext).asBitmap().load(bean.getGoodImg() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().dontAnimate()
                        .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4))))
                .thumbnail(LhjUtlis.loadTransform(mContext, R.mipmap.ht_bg11, JUtils.dip2px(4)))
                .into(holder.item_box_goods_iv);
    }

    @Override
    public int getItemCount() {
        // Both branches give data.size(), so an empty list yields 0.
        return data.size() == 0 ? 0 : data.size();
    }

    /**
     * Caches the single image view so binding does not call findViewById again.
     */
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
       ImageView item_box_goods_iv;

        SubItemViewHolder(View view) {
            super(view);
            item_box_goods_iv = view.findViewById(R.id.item_box_goods_iv);
        }
    }
}
