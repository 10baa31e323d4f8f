/*
 * Shows MangHeBoxBean boxes as rows of a name and a box icon, and reports a tapped row to a
 * listener given at construction. A new list replaces the old one through setHorizontalDataList,
 * which redraws every row. Each bind sets a click handler that sends that row's bean to the
 * listener.
 */
package com.talvilia.box.blind.ui.function.integral;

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
import com.talvilia.box.blind.ui.model.MangHeBoxBean;

import java.util.ArrayList;
import java.util.List;

public class IntegralBoxMenuAdapter extends RecyclerView.Adapter<IntegralBoxMenuAdapter.HotViewHolder> {

    public static class HotViewHolder extends RecyclerView.ViewHolder {
        TextView item_integral_box_tv;
        ImageView item_integral_box_iv;

        HotViewHolder(View view) {
            super(view);
            item_integral_box_tv = view.findViewById(R.id.item_integral_box_tv);
            item_integral_box_iv = view.findViewById(R.id.item_integral_box_iv);
        }
    }

    private Context mContext;
    /**
     * Filled only through setHorizontalDataList, which copies the caller's references into it
     * after clearing the old ones.
     */
    public List<MangHeBoxBean> data = new ArrayList<>();

    /**
     * May be null; a null listener turns row taps into no-ops rather than crashes.
     */
    IntegralMenuListener listener;

    public interface IntegralMenuListener {
        void integralMenu(MangHeBoxBean mangHeBoxBean);
    }

    public IntegralBoxMenuAdapter(Context mContext, IntegralMenuListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }


    /**
     * The argument must not be null, since addAll would throw; every visible row is rebound
     * afterwards.
     */
    public void setHorizontalDataList(List<MangHeBoxBean> data) {
        this.data.clear();
        this.data.addAll(data);
        JLog.e("" + this.data.size());
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_box, parent, false);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HotViewHolder holder, final int position) {
        final MangHeBoxBean data = this.data.get(position);
        holder.item_integral_box_tv.setText(data.getName());

        // fitCenter keeps the whole icon visible inside the view, and ic_box_def2 is shown if the
        // resized image cannot be loaded.
        Glide.with(mContext)
                .asBitmap()
                .load(data.getBoxicon() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().fitCenter().error(R.mipmap.ic_box_def2))
                .into(holder.item_integral_box_iv);

        // The handler is replaced on each bind and captures that position's bean, so a recycled
        // row always reports the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.integralMenu(data);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero rows if the public list field has been set to null.
        return data == null ? 0 : data.size();
    }

}
