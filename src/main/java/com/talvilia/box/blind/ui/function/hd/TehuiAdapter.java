/*
 * Fills a vertical list with one image per TehuiBean. Each image is center-cropped with 4 dp
 * rounded corners, and ic_banner_def_2 is shown when loading fails. An entry flagged isMore shows
 * the fixed ic_tehui_more picture and hides the second image. A tap on any row, the more entry
 * included, passes that row's bean to the DialogTeHuiHD listener.
 */
package com.talvilia.box.blind.ui.function.hd;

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
import com.talvilia.box.blind.ui.model.TehuiBean;
import com.talvilia.box.blind.ui.utils.JUtils;

import java.util.ArrayList;
import java.util.List;

public class TehuiAdapter extends RecyclerView.Adapter<TehuiAdapter.SubItemViewHolder> {

    private Context mContext;

    public List<TehuiBean> data = new ArrayList<>();

    DialogTeHuiHD.Listener listener;

    public TehuiAdapter(Context context, DialogTeHuiHD.Listener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    // 传入数据接口
    public void setData(List<TehuiBean> list) {
        // Replaces the contents rather than appending, so the caller must pass the full non-null
        // list each time.
        data.clear();
        data.addAll(list);
        JLog.e(data.size() + "");
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public TehuiAdapter.SubItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(com.talvilia.box.blind.R.layout.item_tehui, viewGroup, false);
        return new SubItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TehuiAdapter.SubItemViewHolder subItemViewHolder, final int position) {
        // This local shadows the data field, and it is final so the click listener below keeps
        // this row's bean.
        final TehuiBean data = this.data.get(position);

        Glide.with(mContext)
                .asBitmap()
                .load(data.isMore() ? R.mipmap.ic_tehui_more : data.getImg())
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4))))
                .error(R.mipmap.ic_banner_def_2)
                .into(subItemViewHolder.item_tehui_iv);

        // The second image is hidden only on the more entry.
        subItemViewHolder.item_tehui_iv2.setVisibility(data.isMore() ? View.GONE : View.VISIBLE);
        // The listener is set again on every bind, so a recycled row reports its current bean and
        // not an earlier one.
        subItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns 0 when the list reference is null.
        return data == null ? 0 : data.size();
    }

    /**
     * Holds the main image and the second image that is hidden on the more entry.
     */
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        ImageView item_tehui_iv, item_tehui_iv2;

        SubItemViewHolder(View itemView) {
            super(itemView);
            item_tehui_iv = (ImageView) itemView.findViewById(R.id.item_tehui_iv);
            item_tehui_iv2 = (ImageView) itemView.findViewById(R.id.item_tehui_iv2);
        }
    }

}
