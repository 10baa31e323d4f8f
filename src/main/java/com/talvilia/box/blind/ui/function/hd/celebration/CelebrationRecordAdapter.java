/*
 * Shows celebration records in a RecyclerView. Callers append a page to the shared data list
 * through setloadmore or empty it with clear, and each call redraws every row. onBindViewHolder
 * fills one row from its CelebrationRecordBean: it loads the goods picture and avatar through
 * Glide, formats the creation time, and turns the goods rank into a coloured label through
 * setState. Tapping a row hands its bean to the DialogCelebrationRecord.Listener given to the
 * constructor.
 */
package com.talvilia.box.blind.ui.function.hd.celebration;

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.view.ShapeTextView;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.CelebrationRecordBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.SdfUtils;

import java.util.ArrayList;
import java.util.List;

public class CelebrationRecordAdapter extends RecyclerView.Adapter<CelebrationRecordAdapter.SubItemViewHolder> {
    /**
     * Public and changed in place, so code that edits it directly must call a notify method
     * itself, as clear and setloadmore do.
     */
    public List<CelebrationRecordBean> data = new ArrayList<>();
    private Context mContext;
    /**
     * May be null, in which case tapping a row does nothing.
     */
    DialogCelebrationRecord.Listener listener;

    public CelebrationRecordAdapter(Context mContext, DialogCelebrationRecord.Listener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    public void clear() {
        data.clear();
        JLog.e(data.size() + "");
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so successive pages build up the list; call clear first to
     * start over.
     */
    public void setloadmore(List<CelebrationRecordBean> aa) {
        data.addAll(aa);

        JLog.e(data.size() + "");
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached (false), since RecyclerView attaches the
        // row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_celebration_record, parent, false);
        return new SubItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SubItemViewHolder holder, int position) {

       // This local hides the data field and is the bean the click listener below captures, so a
       // tap reports the record shown at bind time.
       CelebrationRecordBean data= this.data.get(position);

        // The goods image is requested with a p_50 resize query, centre-cropped and given 4dp
        // rounded corners. The request built by LhjUtlis.loadTransform from ht_bg11 is passed as
        // its thumbnail.
        Glide.with(mContext	).asBitmap(). load(data.getGdimg() + "?x-oss-process=image/resize,p_50").
                apply(new RequestOptions().dontAnimate().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4)))).
                thumbnail(LhjUtlis.loadTransform(mContext, R.mipmap.ht_bg11, JUtils.dip2px(4))).
                into(holder.item_celebration_record_goods_iv);

        // The avatar is cropped to a circle and falls back to ic_header_default on error.
        Glide.with(mContext).asBitmap().
                load(data.getAvatar())
                .apply(new RequestOptions().circleCrop().
                        error(R.mipmap.ic_header_default))
                .into(holder.item_celebration_record_iv);

        holder.item_celebration_record_name.setText(data.getNick());
        holder.item_celebration_record_goods_name.setText(data.getGdname());
        setState(mContext,data.getGdrank(),holder.item_celebration_record_state);
        holder.item_celebration_record_time.setText(SdfUtils.tenStamp2str8(data.getCreatet()));


        // Each bind sets a new listener, replacing the one left from the item this recycled row
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.ItemOnclick(data);
                }
            }
        });
    }

    /**
     * Ranks 1 to 5 each pick a label string and background colour and make the view visible; any
     * other rank, including 0 or a negative value, blanks and hides it. Every branch sets text,
     * colour and visibility, because recycled rows would otherwise keep an earlier record's label.
     */
    public void setState(Context mContext, int rank, ShapeTextView state) {

        switch (rank) {
            case 1:
                state.setText(mContext.getString(R.string.celebration_tv11));
                state.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(mContext, R.color.color_coff_8e)).intoBackground();
                state.setVisibility(View.VISIBLE);
                break;
            case 2:
                state.setText(mContext.getString(R.string.celebration_tv12));
                state.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(mContext, R.color.color_gary_8b)).intoBackground();
                state.setVisibility(View.VISIBLE);
                break;
            case 3:
                state.setText(mContext.getString(R.string.celebration_tv13));
                state.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(mContext, R.color.color_blue_40)).intoBackground();
                state.setVisibility(View.VISIBLE);
                break;
            case 4:
                state.setText(mContext.getString(R.string.celebration_tv14));
                state.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(mContext, R.color.color_yew_ffaa)).intoBackground();
                state.setVisibility(View.VISIBLE);
                break;
            case 5:
                state.setText(mContext.getString(R.string.celebration_tv15));
                state.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(mContext, R.color.color_red_f7)).intoBackground();
                state.setVisibility(View.VISIBLE);
                break;
            default:
                state.setText("");
                state.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(mContext, R.color.color_black_33_80)).intoBackground();
                state.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the public data field has been set to null from outside.
        return data == null ? 0 : data.size();
    }


    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * view tree each time.
     */
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        ImageView item_celebration_record_goods_iv;
        ImageView item_celebration_record_iv  ;
        TextView item_celebration_record_name ;
        ShapeTextView item_celebration_record_state ;
        TextView item_celebration_record_goods_name ;
        TextView item_celebration_record_time  ;

        SubItemViewHolder(View itemView) {
            super(itemView);

            item_celebration_record_goods_iv = itemView.findViewById(R.id.item_celebration_record_goods_iv);
            item_celebration_record_iv = itemView.findViewById(R.id.item_celebration_record_iv);
            item_celebration_record_name = itemView.findViewById(R.id.item_celebration_record_name);
            item_celebration_record_state = itemView.findViewById(R.id.item_celebration_record_state);
            item_celebration_record_goods_name = itemView.findViewById(R.id.item_celebration_record_goods_name);
            item_celebration_record_time = itemView.findViewById(R.id.item_celebration_record_time);

        }
    }


}
