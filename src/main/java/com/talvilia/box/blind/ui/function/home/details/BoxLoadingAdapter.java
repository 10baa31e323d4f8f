/*
 * Binds CabinetBean results into a RecyclerView for multi-item openings and uses one of two item
 * layouts for the whole list. setHorizontalDataList replaces the contents and refreshes every row.
 * getItemViewType derives a single type from the list size, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it after checking the holder's class.
 */
package com.talvilia.box.blind.ui.function.home.details;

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
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Result grid for multi-item openings. The layout choice depends on the total item count, which
 * is reported as the view type.
 */
public class BoxLoadingAdapter
        extends RecyclerView.Adapter {
    //数据源
    public List<CabinetBean> data = new ArrayList<>();

    /**
     * Context that Glide uses in onBindViewHolder, held for the adapter's lifetime.
     */
    private Context mContext;

    public BoxLoadingAdapter(Context context) {
        this.mContext = context;
    }

    //更新列表
    public void setHorizontalDataList(List<CabinetBean> arrayData) {
        // The items are copied into the adapter's own list, so later changes to arrayData show
        // only after the next call. A null argument throws from addAll.
        data.clear();
        data.addAll(arrayData);
        JLog.e("" + data.size());
        // A full refresh is needed because crossing the 6-item threshold changes the type of every
        // row, not just the added ones.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // More than 6 items uses the compact layout, which has no name field. 7 items gives
        // ViewHolder4, 6 gives ViewHolder3. The view type follows the size, so holders of the
        // other layout are not reused when the size crosses 6.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_box_result_many4, parent, false);
            return new ViewHolder4(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_box_result_many3, parent, false);
            return new ViewHolder3(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The branch is chosen by holder class, which matches the view type set when the holder
        // was created. The ViewHolder4 branch has no name to fill.
        CabinetBean item = data.get(position);
        if (holder instanceof ViewHolder4) {
            ViewHolder4 item4 = (ViewHolder4) holder;
            // Both rank badges are mapped from item.getRank through BoxDetailsViewHolder. The
            // price is oldscore converted by CurrencyUtil.changeFL2YDouble and shown as text.
            item4.box_result_lv.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon2(item.getRank()));
            item4.box_result_lv2.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon3(item.getRank()));
            item4.box_result_price.setText("" + CurrencyUtil.changeFL2YDouble(item.getOldscore()));
            // The image URL gets an OSS processing suffix that asks for a copy scaled to 50
            // percent. If the load fails, the ht_bg11 image is shown instead.
            Glide.with(mContext).asBitmap().load(item.getImage() + "?x-oss-process=image/resize,p_50").dontAnimate().apply(new RequestOptions().fitCenter().error(R.mipmap.ht_bg11)).into(item4.box_result_img);

        } else {
            ViewHolder3 item3 = (ViewHolder3) holder;
            item3.box_result_lv.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon2(item.getRank()));
            item3.box_result_lv2.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon3(item.getRank()));
            item3.box_result_name.setText(item.getGoodsname());
            item3.box_result_price.setText("" + CurrencyUtil.changeFL2YDouble(item.getOldscore()));
            Glide.with(mContext).asBitmap().load(item.getImage() + "?x-oss-process=image/resize,p_50").dontAnimate().apply(new RequestOptions().fitCenter().error(R.mipmap.ht_bg11)).into(item3.box_result_img);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so all rows of one list share one layout.
        return data.size() > 6 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Holder for the compact layout. Its views are looked up once, when it is created.
     */
    public static class ViewHolder4 extends RecyclerView.ViewHolder {
        private TextView box_result_price;
        private ImageView box_result_lv;
        private ImageView box_result_lv2;
        private ImageView box_result_img;

        ViewHolder4(View itemView) {
            super(itemView);
            box_result_lv = itemView.findViewById(R.id.box_result_lv);
            box_result_lv2 = itemView.findViewById(R.id.box_result_lv2);
            box_result_price = itemView.findViewById(R.id.box_result_price);
            box_result_img = itemView.findViewById(R.id.box_result_img);
        }
    }

    /**
     * Holder for the layout with a name field, used for lists of 6 items or fewer.
     */
    public static class ViewHolder3 extends RecyclerView.ViewHolder {
        private TextView box_result_name;
        private TextView box_result_price;
        private ImageView box_result_lv;
        private ImageView box_result_lv2;
        private ImageView box_result_img;

        ViewHolder3(View itemView) {
            super(itemView);
            box_result_lv = itemView.findViewById(R.id.box_result_lv);
            box_result_lv2 = itemView.findViewById(R.id.box_result_lv2);
            box_result_name = itemView.findViewById(R.id.box_result_name);
            box_result_price = itemView.findViewById(R.id.box_result_price);
            box_result_img = itemView.findViewById(R.id.box_result_img);
        }
    }

}
