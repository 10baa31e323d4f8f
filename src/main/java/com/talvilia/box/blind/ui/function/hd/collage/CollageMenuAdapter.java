/*
 * Shows a list of MangHeBoxBean boxes in a RecyclerView, each row with the box image, a
 * struck-through base price and, when CollageDetailsActivity.discountLv returns a positive rate, a
 * discount label and a reduced price. The owner fills the list through setHorizontalDataList,
 * which rebinds every row. Each bind reads the bean at its position and wires a tap that passes
 * that bean to the IntegralMenuListener given at construction.
 */
package com.talvilia.box.blind.ui.function.hd.collage;

import android.content.Context;
import android.graphics.Paint;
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
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

import java.util.ArrayList;
import java.util.List;

public class CollageMenuAdapter extends RecyclerView.Adapter<CollageMenuAdapter.HotViewHolder> {

    /**
     * Backing list that is public; setHorizontalDataList refills this same object and never
     * reassigns it, so code holding a reference sees the new rows.
     */
    public List<MangHeBoxBean> data = new ArrayList<>();

    private Context mContext;
    IntegralMenuListener listener;
    public CollageMenuAdapter(Context context, IntegralMenuListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Replaces the whole list and rebinds every row. A null argument makes addAll throw, and an
     * empty one leaves zero rows.
     */
    public void setHorizontalDataList(List<MangHeBoxBean> data) {
        this.data.clear();
        this.data.addAll(data);
        JLog.e("" + this.data.size());
        notifyDataSetChanged();
    }

    public static class HotViewHolder extends RecyclerView.ViewHolder {
        TextView item_collage_box_price_sale, item_collage_box_price;

        TextView item_collage_box_discount;
        ImageView item_collage_box_iv;

        ImageView item_collage_box_state;
        HotViewHolder(View itemView) {
            super(itemView);
            item_collage_box_price_sale = itemView.findViewById(R.id.item_collage_box_price_sale);
            item_collage_box_price = itemView.findViewById(R.id.item_collage_box_price);
            // The strike-through is set once when the holder is created, so recycled holders keep
            // it without redoing it on each bind.
            item_collage_box_price.setPaintFlags(item_collage_box_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            item_collage_box_discount = itemView.findViewById(R.id.item_collage_box_discount);
            item_collage_box_iv = itemView.findViewById(R.id.item_collage_box_iv);

            item_collage_box_state = itemView.findViewById(R.id.item_collage_box_state);
        }
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_menu, parent, false);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        MangHeBoxBean data = this.data.get(position);

        //箱子原价
        holder.item_collage_box_price.setText(""+
                String.format(mContext.getString(R.string.agent_menu_tv26),""+ CurrencyUtil.changeFL2YDouble4(data.getPrice())));
        // The returned rate picks the branch. Zero or a negative rate hides the label and blanks
        // the sale price; these views must be cleared because a recycled holder may still show
        // text from an earlier discounted box.
        double off = CollageDetailsActivity.discountLv(data.getOff());
        if (off>0){
            // getOff() is scaled by ten and truncated to long before formatting, so an off of 8 is
            // passed on as 80.
            String destr = CurrencyUtil.changeFL2YDouble4((long) (data.getOff()*10));
            holder.item_collage_box_discount.setText(""+ String.format(mContext.getString(R.string.collage_tv2),destr));
            holder.item_collage_box_discount.setVisibility(View.VISIBLE);

            // The sale value is price times rate, truncated by the long cast: a price of 999 at
            // rate 0.85 gives 849.15, and 849 is formatted.
            holder.item_collage_box_price_sale.setText(""+
                    String.format(mContext.getString(R.string.agent_menu_tv26),""+ CurrencyUtil.changeFL2YDouble4((long) (data.getPrice()*off))));
        }else {
            holder.item_collage_box_price_sale.setText("");
            holder.item_collage_box_discount.setText("");
            holder.item_collage_box_discount.setVisibility(View.GONE);
        }
        //状态图标
        holder.item_collage_box_state.setImageResource(data.getCollageBean()!=null?R.mipmap.ic_collage_btn2:R.mipmap.ic_collage_btn1);
        //盲盒图片
        Glide.with(mContext).asBitmap().load(data.getBoxicon()+"?x-oss-process=image/resize,p_100")
                .apply(new RequestOptions().centerCrop().error(R.mipmap.ic_box_def2))
                .into(holder.item_collage_box_iv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean captured here is the one bound to this holder at bind time, so after a
                // rebind a tap reports the newer bean.
                if (listener!=null)listener.integralMenu(data);
            }
        });
    }
    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }
    public interface IntegralMenuListener{
        void integralMenu(MangHeBoxBean data);
    }
}
