/*
 * Feeds a RecyclerView with block items, each row showing a name, a weight badge and a rounded
 * image. setHorizontalDataList replaces the held list and redraws everything. onCreateViewHolder
 * inflates item_patch rows, and onBindViewHolder fills them by position from that list.
 */
package com.talvilia.box.blind.ui.function.home.patch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.PatchBoxBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

public class PatchListAdapter extends RecyclerView.Adapter<PatchListAdapter.HotViewHolder> {
    private Context mContext;
    public List<PatchBoxBean> data = new ArrayList<>();

    public PatchListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter until this is called again. A null argument would make addAll
     * throw.
     */
    public void setHorizontalDataList(List<PatchBoxBean> horizontalDataList) {

        this.data.clear();
        this.data.addAll(horizontalDataList);
        JLog.e("" + data.size());
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public PatchListAdapter.HotViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_patch, viewGroup, false);
        return new PatchListAdapter.HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PatchListAdapter.HotViewHolder holder, int position) {
        PatchBoxBean patchBoxBean = data.get(position);
        holder.item_patch_tv.setText(patchBoxBean.getName());
        holder.item_patch_num.setText("" + patchBoxBean.getWeight());
        // The badge is hidden for a weight of 0 or below, so a block with weight 0 shows no number
        // at all.
        holder.item_patch_num.setVisibility((patchBoxBean.getWeight() > 0) ? View.VISIBLE : View.GONE);
        // The image is transformed with FitCenter and then RoundedCorners at an 8dp radius. A
        // thumbnail request built from ht_bg11 with the same radius is displayed while the
        // half-size image loads.
        Glide.with(mContext).asBitmap().load(patchBoxBean.getImg() + "?x-oss-process=image/resize,p_50").apply(new RequestOptions().transform(new FitCenter(), new RoundedCorners(JUtils.dip2px(8)))).thumbnail(LhjUtlis.loadTransform(mContext, R.mipmap.ht_bg11, JUtils.dip2px(8))).into(holder.item_patch_iv);
    }

    @Override
    public int getItemCount() {

        return data == null ? 0 : data.size();
    }

    /**
     * Holds the three row views, found once when the row is created, so binding does not look them
     * up again.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder {
        ImageView item_patch_iv;
        TextView item_patch_tv,item_patch_num;


        HotViewHolder(View view) {
            super(view);
            item_patch_iv = view.findViewById(R.id.item_patch_iv);
            item_patch_tv = view.findViewById(R.id.item_patch_tv);
            item_patch_num = view.findViewById(R.id.item_patch_num);
        }
    }

}
