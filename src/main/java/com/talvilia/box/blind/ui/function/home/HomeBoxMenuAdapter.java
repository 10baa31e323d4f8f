/*
 * Drives a horizontal menu that seems to loop without end. While data is non-empty it reports
 * Integer.MAX_VALUE items and maps each adapter position back to an entry by taking the position
 * modulo the list size. An entry with its flag set is drawn larger and fully opaque, and the
 * others smaller and faded. Clicks pass the entry and the raw adapter position to the registered
 * MenuFbListener.
 */
package com.talvilia.box.blind.ui.function.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.MangheBitmapEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeBoxMenuAdapter extends RecyclerView.Adapter<HomeBoxMenuAdapter.HorizontalViewHolder> {

    public List<MangheBitmapEntity> data = new ArrayList<>();
    private Context mContext;
    MenuFbListener mfl;

    public HomeBoxMenuAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemclick(MenuFbListener listener) {
        mfl = listener;
    }

    /**
     * Clearing and then adding keeps the same list object. A null argument throws in addAll after
     * the list has already been cleared.
     */
    public void setHorizontalDataList(List<MangheBitmapEntity> dataList) {
        data.clear();
        data.addAll(dataList);
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_box_menu, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        // Example with 5 entries: positions 0, 5 and 10 all show entry 0, and position 7 shows
        // entry 2.
        MangheBitmapEntity item = data.get(position % data.size());
        holder.item_home_box_menu_tv.setText(item.getName());
        if (item.isFlag()) {
            // setTextSize takes sp, so the flagged entry is 20 sp and the others are 18 sp.
            holder.item_home_box_menu_tv.setTextSize(20);
            holder.item_home_box_menu_tv.setAlpha(1f);
        } else {
            holder.item_home_box_menu_tv.setTextSize(18);
            holder.item_home_box_menu_tv.setAlpha(0.7f);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mfl != null) {
                    // pos is the raw adapter position and can be far beyond data.size(); taking it
                    // modulo the size gives the entry's index.
                    mfl.ItemonClick(item, position);
                }
            }
        });
    }

    // 无限循环列表
    @Override
    public int getItemCount() {
        // Empty data reports 0 items, so the modulo in onBindViewHolder never divides by zero.
        return data.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        TextView item_home_box_menu_tv;

        HorizontalViewHolder(@NonNull View itemView) {
            super(itemView);
            item_home_box_menu_tv = itemView.findViewById(R.id.item_home_box_menu_tv);

        }
    }

    public interface MenuFbListener {
        void ItemonClick(MangheBitmapEntity item, int pos);
    }
}
