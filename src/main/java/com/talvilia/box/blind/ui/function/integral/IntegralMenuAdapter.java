/*
 * Shows the category entries of the sort panel as a horizontal row: setHorizontalDataList copies
 * the PaixuEntity list in and redraws, each bind styles an entry by its is_flag value, and a tap
 * passes the entity to the IntegralMenuListener, which decides whether to act.
 */
package com.talvilia.box.blind.ui.function.integral;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.PaixuEntity;

import java.util.ArrayList;
import java.util.List;

public class IntegralMenuAdapter extends RecyclerView.Adapter<IntegralMenuAdapter.HotViewHolder> {
    public List<PaixuEntity> data = new ArrayList<>();
    private Context mContext;
    IntegralMenuListener listener;

    public IntegralMenuAdapter(Context mContext, IntegralMenuListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * 更新适配器的数据
     *
     * @param list
     */
    public void setHorizontalDataList(List<PaixuEntity> list) {
        // Replaces rather than appends; a null list throws NullPointerException from addAll.
        data.clear();
        data.addAll(list);
        JLog.e("" + data.size());
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_integral_paixu, viewGroup, false);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        final PaixuEntity data = this.data.get(position);
        holder.item_integral_paixu_tv.setText(data.getName());
        // All three styles come from is_flag and are set both ways on every bind, so a recycled
        // row never keeps an earlier selection: a flagged entry is bold, color_black_33 and
        // underlined, while an unflagged one is plain, color_black_33_99 and has no line.
        holder.item_integral_paixu_tv.getPaint().setFakeBoldText(data.is_flag());//加粗
        holder.item_integral_paixu_tv.setTextColor(ContextCompat.getColor(mContext, data.is_flag() ? R.color.color_black_33 : R.color.color_black_33_99));
        holder.item_integral_paixu_line.setVisibility(data.is_flag() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Every entry, flagged or not, is reported here; the caller filters out the
                    // one already selected.
                    listener.integralMenu(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null data list counts as zero items.
        return data == null ? 0 : data.size();
    }

    public static class HotViewHolder extends RecyclerView.ViewHolder {
        TextView item_integral_paixu_tv;
        View item_integral_paixu_line;

        HotViewHolder(View view) {
            super(view);
            item_integral_paixu_tv = view.findViewById(R.id.item_integral_paixu_tv);
            item_integral_paixu_line = view.findViewById(R.id.item_integral_paixu_line);
        }
    }

    public interface IntegralMenuListener {
        void integralMenu(PaixuEntity data);
    }
}
