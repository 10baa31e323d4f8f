/*
 * Turns a car's occupant list into exactly playernum grid cells, real users first and empty
 * placeholders after, showing round avatars for users and nothing for empty seats.
 * setHorizontalDataList also sets haveMe, which the fragment reads right after to choose which
 * button to show.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class SeatFreeAdapter extends RecyclerView.Adapter<SeatFreeAdapter.HotViewHolder> {


    /**
     * Holds playernum entries after each setHorizontalDataList; public and refilled in place
     * rather than replaced.
     */
    public List<PoolUserBean> data = new ArrayList<>();
    private Context mContext;
    /**
     * True when one of the kept users has the logged-in user's id; reset on each update.
     */
    public boolean haveMe;

    public SeatFreeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Users beyond playernum are dropped, and haveMe only considers the kept ones. Example:
     * playernum 5 with 3 users gives 3 users plus 2 placeholders with _kong set; with 6 users the
     * sixth is ignored.
     */
    public void setHorizontalDataList(List<PoolUserBean> list, PoolCarBean info) {
        haveMe = false;
        JLog.e(data.size() + "===" + list.size());
        data.clear();
        for (int i = 0; i < info.getPlayernum(); i++) {
            if (i < list.size()) {
                // Matched against the logged-in user's id.
                if (list.get(i).getUid().equals(UserDataManager.newInstance().getUserInfo().getId())) {
                    haveMe = true;
                }
                data.add(list.get(i));
            } else {
                data.add(new PoolUserBean().set_kong(true));
            }
        }
        JLog.e(data.size() + "===" + list.size() + "===" + haveMe);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pool_seat, parent, false);
        return new HotViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {

        PoolUserBean poolUserBean = data.get(position);
        // Both branches set visibility because holders are recycled; a holder last used for an
        // empty seat would otherwise keep its image hidden.
        if (!poolUserBean.is_kong()) {
            Glide.with(mContext).asBitmap()
                    .load(poolUserBean.getAvatar())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.ic_header_default)
                            .error(R.mipmap.ic_header_default))
                    .into(holder.item_pool_seat_iv);
            holder.item_pool_seat_iv.setVisibility(View.VISIBLE);

        } else {
            holder.item_pool_seat_iv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {

        return data == null ? 0 : data.size();
    }

    public static class HotViewHolder extends RecyclerView.ViewHolder {
        ImageView item_pool_seat_iv;
        View item_pool_seat_rl;

        HotViewHolder(@NonNull View itemView) {
            super(itemView);
            item_pool_seat_rl = itemView.findViewById(R.id.item_pool_seat_rl);
            item_pool_seat_iv = itemView.findViewById(R.id.item_pool_seat_iv);

        }
    }
}
