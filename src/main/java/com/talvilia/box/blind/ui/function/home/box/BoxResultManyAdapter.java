/*
 * Binds each drawn item to one row showing its name, a converted price, a Glide thumbnail, and a
 * rank badge with a description. The adapter keeps the caller's list by reference, so changes to
 * that list appear only after the caller notifies the adapter. Rank text and icons come from
 * static helpers of BoxDetailsViewHolder. A rank of 0 means the row shows no badge and no
 * description.
 */
package com.talvilia.box.blind.ui.function.home.box;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsViewHolder;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

import java.util.List;

public class BoxResultManyAdapter extends RecyclerView.Adapter<BoxResultManyAdapter.HotViewHolder> {

    private Context mContext;
    /**
     * Public and not copied, so this is the activity's own list.
     */
    public List<CabinetBean> data;


    public BoxResultManyAdapter(Context context, List<CabinetBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    @NonNull
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_result_many, parent, false);
        HotViewHolder hotHolder = new HotViewHolder(v);
        return hotHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        CabinetBean commodityBean = data.get(position);
        holder.item_box_result_many_tv.setText(commodityBean.getGoodsname());
        // Concatenating with an empty string turns the double from changeFL2YDouble into text. The
        // shown value comes from getOldscore.
        holder.item_box_result_many_price.setText("" + CurrencyUtil.changeFL2YDouble(commodityBean.getOldscore()));
        RequestOptions options = new RequestOptions().centerCrop().error(R.mipmap.ht_bg11);
        // The load is tied to mContext's lifecycle. centerCrop fills the image view, and a failed
        // load shows ht_bg11.
        Glide.with(mContext)
                .asBitmap()
                .load(commodityBean.getImage() + "?x-oss-process=image/resize,p_50")
                .apply(options)
                .into(holder.item_box_result_many_iv);
        // Rank 0 gives an empty description. Any other rank takes its text from
        // boxOpenGoodsLvDesc.
        holder.item_box_result_many_desc.setText(commodityBean.getRank() != 0 ? BoxDetailsViewHolder.boxOpenGoodsLvDesc(mContext, commodityBean.getRank()) : "");
        holder.item_box_result_many_icon.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon(commodityBean.getRank()));
        holder.item_box_result_many_iv2.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon2(commodityBean.getRank()));
        // Visibility is set both ways on every bind because recycled holders may still carry a
        // previous row's state. INVISIBLE keeps the row layout unchanged for rank 0, and the icons
        // assigned just above are simply hidden.
        holder.item_box_result_many_icon.setVisibility(commodityBean.getRank() == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.item_box_result_many_iv2.setVisibility(commodityBean.getRank() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the list shows empty instead of throwing.
        return data == null ? 0 : data.size();
    }

    /**
     * Finds its six views once per inflated row, so binding makes no findViewById calls.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder {
        ImageView item_box_result_many_iv2;
        ImageView item_box_result_many_icon;
        TextView item_box_result_many_desc;
        TextView item_box_result_many_tv;
        ImageView item_box_result_many_iv;
        TextView item_box_result_many_price;

        HotViewHolder(View itemView) {
            super(itemView);
            item_box_result_many_iv2 = itemView.findViewById(R.id.item_box_result_many_iv2);
            item_box_result_many_icon = itemView.findViewById(R.id.item_box_result_many_icon);
            item_box_result_many_desc = itemView.findViewById(R.id.item_box_result_many_desc);
            item_box_result_many_tv = itemView.findViewById(R.id.item_box_result_many_tv);
            item_box_result_many_iv = itemView.findViewById(R.id.item_box_result_many_iv);
            item_box_result_many_price = itemView.findViewById(R.id.item_box_result_many_price);
        }
    }
}
