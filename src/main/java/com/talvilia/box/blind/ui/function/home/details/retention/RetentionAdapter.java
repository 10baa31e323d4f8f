/*
 * RecyclerView adapter that shows RetentionTaskBean entries as task rows. setHorizontalDataList
 * replaces the list contents and redraws every row. onBindViewHolder fills each row's three-part
 * task line, reward name, notice and image. It also wires the row's right-hand view: a tap
 * broadcasts the task line text over RxBus and passes the same text to PrizeGoodsListener.
 */
package com.talvilia.box.blind.ui.function.home.details.retention;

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
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.RetentionTaskBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

import java.util.ArrayList;
import java.util.List;

public class RetentionAdapter extends RecyclerView.Adapter<RetentionAdapter.HotViewHolder> {
    private Context mContext;
    /**
     * Public and mutable; if entries are changed directly, the rows do not update until a notify
     * call is made.
     */
    public List<RetentionTaskBean> data = new ArrayList<>();
    PrizeGoodsListener listener;

    public RetentionAdapter(Context context, PrizeGoodsListener listener) {
        mContext = context;
        this.listener = listener;
    }

    public interface PrizeGoodsListener {
        void prizeItem(String desc);
    }


    /**
     * Entries are copied into the existing list, so later changes to newDataList do not reach the
     * adapter; passing null makes addAll throw.
     */
    public void setHorizontalDataList(List<RetentionTaskBean> newDataList) {
        data.clear();
        data.addAll(newDataList);
        JLog.e(data.size() + "");
        notifyDataSetChanged();
    }


    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inFlater = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_retention_task, parent, false);
        HotViewHolder holder = new HotViewHolder(inFlater);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, final int position) {
        // The modulo maps position into the list's range. Since getItemCount returns the list
        // size, positions run from 0 to size-1 and come back unchanged; for example, 2 % 5 = 2.
        RetentionTaskBean bean = data.get(position % data.size());

        // Style 1 formats needNum as currency with changeFL2YDouble4; other styles insert the raw
        // number as text. This matches the dialog's task line.
        if (bean.getStyle() == 1) {
            holder.item_retention_tv1.setText(mContext.getString(R.string.home_box_load_tv10));
            holder.item_retention_tv2.setText(String.format(mContext.getString(R.string.home_box_load_tv11), "" + CurrencyUtil.changeFL2YDouble4(bean.getNeedNum())));
            holder.item_retention_tv3.setText(mContext.getString(R.string.home_box_load_tv12));
        } else {
            holder.item_retention_tv1.setText(mContext.getString(R.string.home_box_load_tv7));
            holder.item_retention_tv2.setText(String.format(mContext.getString(R.string.home_box_load_tv8), bean.getNeedNum() + ""));
            holder.item_retention_tv3.setText(mContext.getString(R.string.home_box_load_tv9));
        }

        holder.item_retention_task_name.setText(bean.getJiangli());
        holder.item_retention_task_desc.setText(bean.getNotice());
        if (bean.getStyle() == 1) {
            // A resize query is appended to the image URL before loading. Style 2 uses the local
            // coupon image instead, and other styles fall back to a different error placeholder.
            Glide.with(mContext).asBitmap().load(bean.getImg() + "?x-oss-process=image/resize,p_50").apply(new RequestOptions().fitCenter().error(R.mipmap.ic_box_def2)).into(holder.item_retention_task_iv);
        } else if (bean.getStyle() == 2) {
            holder.item_retention_task_iv.setImageResource(R.mipmap.pool_prize_coupon);
        } else {
            Glide.with(mContext).asBitmap().load(bean.getImg() + "?x-oss-process=image/resize,p_50").apply(new RequestOptions().fitCenter().error(R.mipmap.ht_bg11)).into(holder.item_retention_task_iv);
        }


        // A new click listener is set on every bind, so a recycled row reads the texts bound for
        // its current task at click time.
        holder.item_retention_task_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener a tap does nothing, and no RxBus event is posted.
                if (listener != null) {
                    String desc = holder.item_retention_tv1.getText().toString() + holder.item_retention_tv2.getText().toString() + holder.item_retention_tv3.getText().toString();
                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_RETENTION_TIPS").setData(desc));
                    listener.prizeItem(desc);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // An empty list yields 0 rows, so onBindViewHolder is never called with a zero divisor in
        // its modulo.
        return data.isEmpty() ? 0 : data.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does not search the
     * layout again.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder {
        TextView item_retention_tv1;
        TextView item_retention_tv2;
        TextView item_retention_tv3;
        View item_retention_task_right;
        ImageView item_retention_task_iv;
        TextView item_retention_task_name;
        TextView item_retention_task_desc;

        HotViewHolder(View inflate) {
            super(inflate);
            item_retention_task_right = inflate.findViewById(R.id.item_retention_task_right);
            item_retention_task_iv = inflate.findViewById(R.id.item_retention_task_iv);
            item_retention_task_name = inflate.findViewById(R.id.item_retention_task_name);
            item_retention_task_desc = inflate.findViewById(R.id.item_retention_task_desc);

            item_retention_tv1 = inflate.findViewById(R.id.item_retention_tv1);
            item_retention_tv2 = inflate.findViewById(R.id.item_retention_tv2);
            item_retention_tv3 = inflate.findViewById(R.id.item_retention_tv3);
        }
    }
}
