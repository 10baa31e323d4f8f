/*
 * Shows a row of circular buyer avatars. A caller passes a list of PmdBean entries to
 * setHorizontalDataList, which replaces the adapter's contents and redraws every row. RecyclerView
 * then inflates item_buy_count views and binds each entry's avatar URL through Glide.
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
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.PmdBean;

import java.util.ArrayList;
import java.util.List;

public class BuyCountAdapter extends RecyclerView.Adapter<BuyCountAdapter.SubItemViewHolder> {
    private Context mContext;
    /**
     * The same list instance is kept for the adapter's lifetime; setHorizontalDataList refills it
     * instead of replacing it.
     */
    public List<PmdBean> data = new ArrayList<>();

    /**
     * Reset to 0 on each reload.
     */
    public int lastpos = 0;


    public BuyCountAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the given entries into data, so later changes to the caller's list do not reach the
     * adapter. A null argument makes ArrayList.addAll throw.
     */
    public void setHorizontalDataList(List<PmdBean> addDataList) {
        lastpos = 0;
        data.clear();
        data.addAll(addDataList);
        JLog.e("" + data.size());
        // The whole list may change, so every row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_count, parent, false);
        return new SubItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SubItemViewHolder holder, int position) {
        final PmdBean entity = data.get(position);

        // The same default header image is used as the placeholder while loading and as the error
        // image on a failed load, so an empty or broken avatar URL still shows a circle.
        Glide.with(mContext)
                .asBitmap()
                .load(entity.getAvatar())
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.mipmap.ic_header_default)
                        .error(R.mipmap.ic_header_default))
                .into(holder.item_buy_count_iv);
    }

    @Override
    public int getItemCount() {
        // An empty list and a list's size both give its size, so this returns data.size() in both
        // cases.
        return data.isEmpty() ? 0 : data.size();
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        ImageView item_buy_count_iv;

        SubItemViewHolder(View itemView) {
            super(itemView);
            item_buy_count_iv = itemView.findViewById(R.id.item_buy_count_iv);
        }
    }
}
