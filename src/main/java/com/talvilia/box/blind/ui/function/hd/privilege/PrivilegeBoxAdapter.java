/*
 * A RecyclerView adapter that shows a list of PrivilegeBoxBean entries, each with a rounded image,
 * a name and one of three display states chosen by getGet(). A value of 1 shows
 * item_privilege_box_wu_iv, 2 shows item_privilege_box_gq, and any other value may show a text
 * label depending on the item's position relative to daynum. setHorizontalDataList replaces the
 * list and daynum together and then redraws everything. Taps pass the bound bean to the Listener
 * given to the constructor.
 */
package com.talvilia.box.blind.ui.function.hd.privilege;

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
import com.talvilia.box.blind.ui.model.PrivilegeBoxBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeBoxAdapter extends RecyclerView.Adapter<PrivilegeBoxAdapter.HotViewHolder> {


    private Context context;
    private int daynum;

    public PrivilegeBoxAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }


    public List<PrivilegeBoxBean> data = new ArrayList<>();

    /**
     * Sets daynum before notifyDataSetChanged so every rebind uses the new day count. Entries are
     * copied into the adapter's own list, so later changes to the caller's list are not shown
     * until this is called again. A null list throws at addAll after the old entries have already
     * been cleared.
     */
    public void setHorizontalDataList(List<PrivilegeBoxBean> data, int daynum) {
        this.data.clear();
        this.daynum = daynum;
        this.data.addAll(data);
        JLog.e("" + this.data.size());
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_privilege_box2, parent, false);
        HotViewHolder holder = new HotViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        final PrivilegeBoxBean data = this.data.get(position);
        // Loads a resized version of the image through the query string, center-cropped with 8dp
        // corners. The default box image, rounded the same way, is shown as a thumbnail until the
        // real image arrives.
        Glide.with(context).asBitmap().load(data.getImg() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().dontAnimate()
                        .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8))))
                .thumbnail(LhjUtlis.loadTransform(context, R.mipmap.ic_box_def2, JUtils.dip2px(8)))
                .into(holder.item_privilege_box_iv);
        holder.item_privilege_box_name.setText(data.getName());
        // Every branch sets the visibility of all three state views because holders are recycled.
        // Without this, a previous item's badge or label would stay visible on the new item.
        if (data.getGet() == 1) {
            holder.item_privilege_box_wu_iv.setVisibility(View.VISIBLE);
            holder.item_privilege_box_size.setVisibility(View.GONE);
            holder.item_privilege_box_gq.setVisibility(View.GONE);
        } else if (data.getGet() == 2) {
            holder.item_privilege_box_wu_iv.setVisibility(View.GONE);
            holder.item_privilege_box_size.setVisibility(View.GONE);
            holder.item_privilege_box_gq.setVisibility(View.VISIBLE);
        } else {
            holder.item_privilege_box_wu_iv.setVisibility(View.GONE);

            // Label the items at and just before the current day count
            if (position == daynum - 1) {
                holder.item_privilege_box_size.setText(context.getString(R.string.privilege_tv13));
                holder.item_privilege_box_size.setVisibility(View.VISIBLE);
            } else if (position == daynum) {
                holder.item_privilege_box_size.setText(context.getString(R.string.privilege_tv12));
                holder.item_privilege_box_size.setVisibility(View.VISIBLE);
            } else {
                // Clears the text as well as hiding the view, so a recycled holder keeps no old
                // label.
                holder.item_privilege_box_size.setText("");
                holder.item_privilege_box_size.setVisibility(View.GONE);
            }
            holder.item_privilege_box_gq.setVisibility(View.GONE);
        }


        // A new listener is attached on each bind and captures this position's bean. A null
        // listener makes taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.ItemOnclick(data);
                }
            }
        });

    }

    /**
     * Set only through the constructor and read on each tap.
     */
    Listener listener;

    public interface Listener {
        void ItemOnclick(PrivilegeBoxBean vipBean);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks each child view up once per inflated layout, so binding does not search the view tree
     * again.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder {
        TextView item_privilege_box_name;
        ImageView item_privilege_box_iv, item_privilege_box_wu_iv;
        TextView item_privilege_box_size;
        View item_privilege_box_gq;

        HotViewHolder(View view) {
            super(view);
            item_privilege_box_name = view.findViewById(R.id.item_privilege_box_name);
            item_privilege_box_wu_iv = view.findViewById(R.id.item_privilege_box_wu_iv);
            item_privilege_box_iv = view.findViewById(R.id.item_privilege_box_iv);
            item_privilege_box_size = view.findViewById(R.id.item_privilege_box_size);
            item_privilege_box_gq = view.findViewById(R.id.item_privilege_box_gq);
        }

    }
}
