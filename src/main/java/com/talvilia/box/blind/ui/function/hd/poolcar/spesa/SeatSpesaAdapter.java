/*
 * Shows one circular avatar per seat of a pool car in a RecyclerView. setHorizontalDataList
 * rebuilds the list to exactly the car's seat count, filling seats beyond the joined users with
 * empty placeholders, and records whether the current user is aboard and whether the car's style
 * needs the first-seat label. onBindViewHolder reads those entries and flags to show or hide each
 * avatar and the label.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.spesa;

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
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.model.PoolUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 座位列表适配器
 */
public class SeatSpesaAdapter extends RecyclerView.Adapter<SeatSpesaAdapter.HotViewHolder> {

    private Context mContext;

    /**
     * Backing list read by onBindViewHolder; it is public and is replaced wholesale on each
     * setHorizontalDataList call.
     */
    public List<PoolUserBean> data = new ArrayList<>();
    /**
     * Set when any user placed into a seat has the logged-in user's id; reset to false on every
     * refresh.
     */
    public boolean haveMe;
    /**
     * True when the car's style is 2 or 3; it controls the label shown on the first seat only.
     */
    public boolean haveCz;
    PoolCarBean pcb;

    /**
     * Starts with one default entry, so the list shows a single item before real data arrives.
     */
    public SeatSpesaAdapter(Context context) {
        this.mContext = context;
        data.clear();
        data.add(new PoolUserBean());
    }

    /**
     * The list size always equals pcb.getPlayernum(). Example: 4 seats and 2 users give 2 user
     * entries plus 2 empty seats; 4 seats and 6 users keep only the first 4, and haveMe checks
     * only those. A seat count of 0 or less leaves the list empty.
     */
    public void setHorizontalDataList(List<PoolUserBean> list, PoolCarBean pcb) {
        this.pcb = pcb;
        this.haveMe = false;
        JLog.e(data.size() + "===" + list.size());
        data.clear();
        for(int i = 0;i<pcb.getPlayernum();i++){
            if(i<list.size()){
                // The uid comparison runs only for users who get a seat, so a user past the seat
                // count never sets haveMe.
                if(list.get(i).getUid().equals(UserDataManager.newInstance().getUserInfo().getId())){
                    haveMe=true;
                }
                data.add(list.get(i));
            }else {
                data.add(new PoolUserBean().set_kong(true));
            }
        }


        haveCz = pcb.getStyle() == 2 || pcb.getStyle() == 3;

        JLog.e(data.size() + "===" + list.size() + "===" + haveMe);
        notifyDataSetChanged();
    }


    public static class HotViewHolder extends RecyclerView.ViewHolder {
        TextView item_pool_seat_cz;
        View item_pool_seat_rl;
        ImageView item_pool_seat_iv;


        HotViewHolder(View itemView) {
            super(itemView);
            item_pool_seat_cz = itemView.findViewById(R.id.item_pool_seat_cz);
            item_pool_seat_rl = itemView.findViewById(R.id.item_pool_seat_rl);
            item_pool_seat_iv = itemView.findViewById(R.id.item_pool_seat_iv);


        }
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pool_seat_spesa, viewGroup, false);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder viewHolder, int i) {
        final PoolUserBean muser = data.get(i);


        // Visibility is set on every bind because holders are recycled; otherwise the label could
        // stay on a reused non-first row.
        viewHolder.item_pool_seat_cz.setVisibility(( i==0&& haveCz)? View.VISIBLE:View.GONE);


        // Empty seats hide the avatar view and real users show it, so a recycled holder never
        // keeps a previous user's avatar visible. Glide crops the avatar to a circle and falls
        // back to the default header image while loading or on error.
        if(!muser.is_kong()){
            Glide.with(mContext).asBitmap().load(muser.getAvatar())
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_header_default).error(R.mipmap.ic_header_default))
                    .into(viewHolder.item_pool_seat_iv);
            viewHolder.item_pool_seat_iv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.item_pool_seat_iv.setVisibility(View.GONE);
        }





    }

    @Override
    public int getItemCount() {
        // data is assigned at construction, so the null check only guards against a later external
        // reassignment.
        return data == null ? 0 : data.size();
    }

}
