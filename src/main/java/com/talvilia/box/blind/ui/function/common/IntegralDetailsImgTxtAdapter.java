/*
 * Shows a list of picture URLs as RecyclerView rows. The caller hands over the list, the adapter
 * keeps its own copy, and each row loads its URL into an image view with Glide.
 */
package com.talvilia.box.blind.ui.function.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvilia.box.blind.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail pictures of a goods item, one below the other at full width.
 */
public class IntegralDetailsImgTxtAdapter extends RecyclerView.Adapter<IntegralDetailsImgTxtAdapter.ImgViewHolder> {
    private Context mContext;
    /**
     * The adapter's own list. setHorizontalDataList replaces its contents, so later changes to the
     * caller's list do not reach the rows.
     */
    private List<String> data = new ArrayList<>();

    public IntegralDetailsImgTxtAdapter(Context context) {
        this.mContext = context;
    }

    // 传入数据接口
    public void setHorizontalDataList(ArrayList<String> list) {
        // Clearing and then adding all replaces the rows as a whole, and notifyDataSetChanged then
        // rebinds every visible row.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImgViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_integral_details_img, viewGroup, false);
        return new ImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImgViewHolder holder, int position) {
        // The same picture is the placeholder while loading and the error image, so a URL that
        // fails to load still fills the row.
        Glide.with(mContext).load(data.get(position)).placeholder(R.mipmap.ht_bg11).error(R.mipmap.ht_bg11).into(holder.item_integral_details_img);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ImgViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_integral_details_img;

        ImgViewHolder(View itemView) {
            super(itemView);
            item_integral_details_img = itemView.findViewById(R.id.item_integral_details_img);
        }
    }
}
