/*
 * RecyclerView adapter that shows CabinetBean items in item_zhihuan rows with a name, a score and
 * a rounded image. Callers replace the whole list through setHorizontalDataList, which copies the
 * items into the adapter's own list and redraws every row. The public data list is what binding
 * and counting read.
 */
package com.talvilia.box.blind.ui.function.cabinet;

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
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

public class ZhihuanAdapter extends RecyclerView.Adapter<ZhihuanAdapter.IntegralViewHolder>{

    private Context mContext;
    /**
     * Starts empty and is filled only by copying, so later changes to the caller's list are not
     * seen until setHorizontalDataList is called again.
     */
    public List<CabinetBean> data = new ArrayList<>();
    public ZhihuanAdapter(Context context) {
        mContext = context;
    }
    public void setHorizontalDataList(List<CabinetBean> datas) {
        // Replaces the contents rather than appending, so passing an empty list empties the
        // adapter. A null argument makes addAll throw.
        data.clear();
        data.addAll(datas);
        JLog.e(""+data.size());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IntegralViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhihuan, parent, false);
        IntegralViewHolder viewHolder = new IntegralViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull IntegralViewHolder holder, int position) {
        final CabinetBean bean = data.get(position);
        holder.item_zhihuan_name.setText(bean.getGoodsname());
        // Shows the score, not the oldscore-based price used in cabinet rows.
        holder.item_zhihuan_price.setText(""+bean.getScore());
        // Uses 8dp corners on both the image and the ht_bg11 thumbnail, where cabinet rows use
        // 4dp.
        Glide.with(mContext).asBitmap().load(bean.getImage()+"?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(JUtils.dip2px(8))))
                .thumbnail(LhjUtlis.loadTransform(mContext,R.mipmap.ht_bg11,JUtils.dip2px(8))).into(holder.item_zhihuan_iv);
        // The trailing view is shown only under the last item
        holder.item_zhihuan_v.setVisibility((position+1==data.size())? View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        // Returns 0 if data is null, so a null list never reaches binding.
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up its four views once per inflated row, so binding needs no further lookups.
     */
    public static class IntegralViewHolder extends RecyclerView.ViewHolder {

        ImageView item_zhihuan_iv;
        TextView item_zhihuan_name,item_zhihuan_price;
        View item_zhihuan_v;

        IntegralViewHolder(View itemView) {
            super(itemView);
            item_zhihuan_iv = itemView.findViewById(R.id.item_zhihuan_iv);
            item_zhihuan_name = itemView.findViewById(R.id.item_zhihuan_name);
            item_zhihuan_price = itemView.findViewById(R.id.item_zhihuan_price);
            item_zhihuan_v = itemView.findViewById(R.id.item_zhihuan_v);
        }
    }
}
