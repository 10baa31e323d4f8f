/*
 * Renders collage record rows in a RecyclerView, each with two circle-cropped avatars, two
 * nicknames, a purchase text, a coloured status label and a formatted time from a
 * CollageRecordBean. Rows are filled page by page. The owner calls clear to start over and
 * setloadmore to append each page, and both trigger a full rebind. Row taps go to the
 * DialogCollageRecord.Listener passed in, the same listener that dialog uses to request more
 * pages.
 */
package com.talvilia.box.blind.ui.function.hd.collage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.CollageRecordBean;
import com.talvilia.box.blind.ui.utils.SdfUtils;

import java.util.ArrayList;
import java.util.List;

public class CollageRecordAdapter extends RecyclerView.Adapter<CollageRecordAdapter.SubItemViewHolder> {

    /**
     * Collects every appended page. Nothing here removes duplicates, so appending the same page
     * twice shows its rows twice.
     */
    public List<CollageRecordBean> data = new ArrayList<>();

    private Context mContext;
    DialogCollageRecord.Listener listener;
    public CollageRecordAdapter(Context context,DialogCollageRecord.Listener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    public void clear(){
        data.clear();
        JLog.e("" + this.data.size());
        notifyDataSetChanged();
    }
    /**
     * Appends rather than replaces, so rows appear in the order the pages arrive. A null list
     * makes addAll throw.
     */
    public void setloadmore(List<CollageRecordBean> data) {
        this.data.addAll(data);
        JLog.e("" + this.data.size());
        notifyDataSetChanged();
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {

        ImageView item_collage_record_ouser_iv,item_collage_record_iv;
        TextView item_collage_record_name,item_collage_record_tv,item_collage_record_state,item_collage_record_ouser_name,item_collage_record_time;
        SubItemViewHolder(View itemView) {
            super(itemView);
            item_collage_record_ouser_iv = itemView.findViewById(R.id.item_collage_record_ouser_iv);
            item_collage_record_iv = itemView.findViewById(R.id.item_collage_record_iv);
            item_collage_record_name = itemView.findViewById(R.id.item_collage_record_name);
            item_collage_record_tv = itemView.findViewById(R.id.item_collage_record_tv);
            item_collage_record_state = itemView.findViewById(R.id.item_collage_record_state);
            item_collage_record_ouser_name = itemView.findViewById(R.id.item_collage_record_ouser_name);
            item_collage_record_time = itemView.findViewById(R.id.item_collage_record_time);

        }
    }

    @NonNull
    @Override
    public SubItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_record, parent, false);
        return new SubItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubItemViewHolder holder, int position) {
        CollageRecordBean data = this.data.get(position);

        //拼主头像
        Glide.with(mContext).asBitmap().load(data.getOavatar())
                .apply(new RequestOptions().circleCrop().error(R.mipmap.ic_header_default))
                .into(holder.item_collage_record_ouser_iv);
        //头像
        Glide.with(mContext).asBitmap().load(data.getAvatar())
                .apply(new RequestOptions().circleCrop().error(R.mipmap.ic_header_default))
                .into(holder.item_collage_record_iv);

        holder.item_collage_record_name.setText(data.getNick());
        holder.item_collage_record_ouser_name.setText(data.getOnick());
        holder.item_collage_record_tv.setText(data.getBuy());
        // Text and colour are both set on every bind, so a recycled row never keeps the previous
        // record's colour.
        setState(mContext,data.getState(),holder.item_collage_record_state);
        holder.item_collage_record_time.setText(SdfUtils.tenStamp2str8(data.getCreatet()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record captured at bind time is what itemClick receives.
                if (listener!=null)listener.itemClick(data);
            }
        });
    }
    /**
     * Maps a state code to a label and a colour. 1 and 3 share one text in green. 2 and 4 each
     * have their own text in red. 5 has its own text in gray. Every other code, including 0 or a
     * negative value, gets a fourth text in gray. For example, state 3 looks exactly like state 1.
     */
    public void setState(Context context,int state,TextView data){
        switch (state){
            case 2:
                data.setText(context.getString(R.string.collage_tv27));
                data.setTextColor(ContextCompat.getColor(context,R.color.color_red_fb23));
                break;
            case 3:
            case 1:
                data.setText(context.getString(R.string.collage_tv26));
                data.setTextColor(ContextCompat.getColor(context,R.color.color_green_41));
                break;
            case 4:
                data.setText(context.getString(R.string.collage_tv28));
                data.setTextColor(ContextCompat.getColor(context,R.color.color_red_fb23));
                break;
            case 5:
                data.setText(context.getString(R.string.collage_tv24));
                data.setTextColor(ContextCompat.getColor(context,R.color.color_gary_88));
                break;
            default:
                data.setText(context.getString(R.string.collage_tv29));
                data.setTextColor(ContextCompat.getColor(context,R.color.color_gary_88));
                break;
        }
    }
    @Override
    public int getItemCount() {
        // Returns 0 instead of throwing when the public list field has been set to null.
        return null == data ? 0 : data.size();
    }
}
