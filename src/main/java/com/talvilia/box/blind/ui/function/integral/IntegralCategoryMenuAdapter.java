/*
 * Draws the category tabs of IntegralCategoryActivity from PaixuEntity items and reports taps to a
 * listener. The flag of each entry decides its look: a flagged tab is bold and dark with its
 * underline shown. When binding the flagged tab, if the adapter was built with the activity, it
 * also closes the activity's sort panel and scrolls the menu to that tab. Entries whose display
 * flag is set are hidden.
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

public class IntegralCategoryMenuAdapter extends RecyclerView.Adapter<IntegralCategoryMenuAdapter.HotViewHolder> {

    public static class HotViewHolder extends RecyclerView.ViewHolder {
        TextView item_integral_paixu_tv;
        View item_integral_paixu_line;
        View item_integral_paixu_rl;

        HotViewHolder(View view) {
            super(view);
            item_integral_paixu_rl = view.findViewById(R.id.item_integral_paixu_rl);
            item_integral_paixu_tv = view.findViewById(R.id.item_integral_paixu_tv);
            item_integral_paixu_line = view.findViewById(R.id.item_integral_paixu_line);
        }
    }

    /**
     * Set only by the constructor that takes the activity; the plain Context constructor leaves it
     * null, and then the panel-closing and scrolling step is skipped.
     */
    private IntegralCategoryActivity activity;
    private Context context;
    public List<PaixuEntity> data = new ArrayList<>();

    IntegralMenuListener listener;

    public interface IntegralMenuListener {
        void integralMenu(PaixuEntity paixuEntity);
    }

    /**
     * Java picks this more specific overload whenever the argument's static type is
     * IntegralCategoryActivity, as in initpaixuAdapter.
     */
    public IntegralCategoryMenuAdapter(IntegralCategoryActivity context, IntegralMenuListener listener) {
        this.activity = context;
        this.context = context;
        this.listener = listener;
    }

    public IntegralCategoryMenuAdapter(Context context, IntegralMenuListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Copies references, so flag changes made later on the caller's entries show up after
     * notifyDataSetChanged without calling this again.
     */
    public void setHorizontalDataList(List<PaixuEntity> data) {
        this.data.clear();
        this.data.addAll(data);
        JLog.e("" + this.data.size());
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_paixu, parent, false);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HotViewHolder holder, final int position) {
        final PaixuEntity data = this.data.get(position);
        holder.item_integral_paixu_tv.setText(data.getName());
        // The selected entry is drawn bold in color_black_33 with its underline shown; the others
        // use color_black_33_99 with no underline.
        holder.item_integral_paixu_tv.getPaint().setFakeBoldText(data.is_flag());
        holder.item_integral_paixu_tv.setTextColor(ContextCompat.getColor(context, data.is_flag() ? R.color.color_black_33 : R.color.color_black_33_99));
        holder.item_integral_paixu_line.setVisibility(data.is_flag() ? View.VISIBLE : View.GONE);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped entry is passed with its current flag, which the activity checks to
                // ignore taps on the selected tab.
                if (listener != null) listener.integralMenu(data);
            }
        });

        // Selected category: close the sort panel and scroll the menu to it
        if (data.is_flag() && activity != null) {
            if (activity.view_integral_paixu_ll.getVisibility() == View.VISIBLE) {
                activity.view_integral_paixu_ll.setVisibility(View.GONE);
            }
            // This runs on every bind of the flagged row, including each rebind caused by
            // notifyDataSetChanged.
            activity.view_integral_paixu_rv.smoothScrollToPosition(position);
        }



        // is_flag_display set to true hides the row's content layout; otherwise it is shown.
        holder.item_integral_paixu_rl.setVisibility(data.is_flag_display() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Returns zero if the public list field has been set to null.
        return data == null ? 0 : data.size();
    }

}
