/*
 * Shows a list of prize rows, each a PoolSpesaPrizeBean, in one of two row layouts.
 * setHorizontalDataList replaces the adapter's own list and triggers a full rebind.
 * getItemViewType maps each bean's _type to a view type, and onCreateViewHolder inflates the
 * ChezhangHolder layout for two of those types and the passenger layout for the rest.
 * onBindViewHolder fills the name, price, nickname, avatar and prize image (through
 * setJiangLiImg). For ChezhangHolder rows it also draws group headers, separator lines and rounded
 * corners from the bean's title and bottom flags. Tapping a row hands its bean to the Listener
 * given at construction.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.model.PoolSpesaPrizeBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

public class PoolSpesaUserAdapter extends RecyclerView.Adapter {
    /**
     * These are only view-type keys passed from getItemViewType to onCreateViewHolder; the bean's
     * _type is translated into them in getItemViewType, not used directly.
     */
    private static final int TYPE_PASSENGER = 1;//类型(1:乘客,2:车长,3:我)
    private static final int TYPE_CHEZHANG = 2;//类型(1:乘客,2:车长,3:我)
    private static final int TYPE_MINE = 3;//类型(1:乘客,2:车长,3:我)
    /**
     * May be null; the row click handler checks it before calling.
     */
    Listener listener;
    Context context;

    public PoolSpesaUserAdapter(Context context, Listener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Public and mutable, but a direct write skips the notifyDataSetChanged in
     * setHorizontalDataList, so the shown rows would not update.
     */
    public ArrayList<PoolSpesaPrizeBean> data = new ArrayList<>();

    /**
     * Copies the elements into data rather than keeping the caller's list, so later changes to
     * that list do not reach the adapter; a null list throws at addAll. Each item is logged before
     * the full rebind.
     */
    public void setHorizontalDataList(List<PoolSpesaPrizeBean> list) {
        data.clear();
        data.addAll(list);

        for (int i = 0; i < data.size(); i++) {
            JLog.e(data.get(i).toString());
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: _type 1 gives TYPE_MINE, 2 gives TYPE_CHEZHANG, and any other value, such as 0
        // or 5, falls back to TYPE_PASSENGER.
        if (data.size() > 0) {
            if (data.get(position).get_type() == 1) {
                return TYPE_MINE;
            } else if (data.get(position).get_type() == 2) {
                return TYPE_CHEZHANG;
            } else {
                return TYPE_PASSENGER;
            }
        } else {
            return TYPE_PASSENGER;
        }
    }

    //RecyclerView进行布局时会先调用该方法创建View，再调用onBindViewHolder方法渲染每个View的数据，当屏幕滑动时也是如此。
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // TYPE_MINE and TYPE_CHEZHANG share one layout and holder; what differs between them is
        // decided at bind time from the bean's flags, not from the view type.
        if (viewType == TYPE_CHEZHANG || viewType == TYPE_MINE) {
            v = LayoutInflater.from(context).inflate(R.layout.item_spesa_chezhang, parent, false);
            return new ChezhangHolder(v);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_spesa_prize_passenger, parent, false);
            return new PassengerHolder(v);
        }
    }

    /**
     * gstyle picks the source: 1 loads gimg as it is, 2 shows a local drawable chosen by gid with
     * no network load, and any other value loads gimg with a resize query appended to the URL.
     * Both network paths fit-center the image, round its corners by 4dp and show their own rounded
     * placeholder thumbnail while loading.
     */
    public void setJiangLiImg(PoolSpesaPrizeBean item, ImageView sdv) {

        if (item.getGstyle() == 1) {
            Glide.with(context).asBitmap().load(item.getGimg())
                    //缩放居中带圆角
                    .apply(new RequestOptions().dontAnimate().transform(new FitCenter(), new RoundedCorners(JUtils.dip2px(4))))
                    .thumbnail(LhjUtlis.loadTransform(context, R.mipmap.ic_box_def2, JUtils.dip2px(4)))
                    .into(sdv);
        } else if (item.getGstyle() == 2) {
            sdv.setImageResource(LhjUtlis.couponImg(item.getGid()));
        } else {
            Glide.with(context).asBitmap().load(item.getGimg() + "?x-oss-process=image/resize,p_50")
                    .apply(new RequestOptions().dontAnimate().transform(new FitCenter(), new RoundedCorners(JUtils.dip2px(4))))
                    .thumbnail(LhjUtlis.loadTransform(context, R.mipmap.ht_bg11, JUtils.dip2px(4)))
                    .into(sdv);
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured here so the click listener set below reports the bean bound at this position.
        PoolSpesaPrizeBean item = data.get(position);
        if (holder instanceof ChezhangHolder) {
            ChezhangHolder myHolder = (ChezhangHolder) holder;
            // A row flagged as the title of either group shows the group header block and the
            // separator line. Inside that block, the cz label shows for a chezhang title or for a
            // row whose iscz is set. All other rows hide the header and the line.
            if (item.is_chezhang_title() || item.is_p_mine_title()) {
                myHolder.item_chezhang_cz.setVisibility((item.is_iscz() || item.is_chezhang_title()) ? View.VISIBLE : View.GONE);
                myHolder.item_chezhang_per_ll.setVisibility(View.VISIBLE);
                myHolder.item_chezhang_line.setVisibility(View.VISIBLE);

            } else {
                myHolder.item_chezhang_per_ll.setVisibility(View.GONE);
                myHolder.item_chezhang_line.setVisibility(View.GONE);
            }

            // Marks the row as the signed-in user's by comparing ids; getUid() must be non-null
            // here, since equals is called on it.
            myHolder.item_chezhang_me.setVisibility(item.getUid().equals(UserDataManager.newInstance().getUserInfo().getId()) ? View.VISIBLE : View.GONE);


            // czjiangli 1 shows the reward tag and a tinted background with radius 6; any other
            // value hides the tag and resets to white with radius 0. Setting both branches matters
            // because holders are recycled.
            if (item.getCzjiangli() == 1) {
                myHolder.item_chezhang_jl_type.setVisibility(View.VISIBLE);
                myHolder.item_chezhang_goods_rl.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(context, R.color.color_coff_7c_1a))
                        .setRadius(6).intoBackground();
            } else {
                myHolder.item_chezhang_jl_type.setVisibility(View.GONE);
                myHolder.item_chezhang_goods_rl.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(context, R.color.color_white_ff))
                        .setRadius(0).intoBackground();
            }
            // The first two radii are 8 for a group title row and the last two are 8 for a group
            // bottom row, so a group reads as one rounded card. A one-row group that is both title
            // and bottom gets 8 on all four; a middle row gets 0 on all four.
            myHolder.item_chezhang_ll.getShapeDrawableBuilder()
                    .setRadius((item.is_chezhang_title() || item.is_p_mine_title()) ? 8 : 0,
                            (item.is_chezhang_title() || item.is_p_mine_title()) ? 8 : 0,
                            (item.is_chezhang_bottom() || item.is_p_mine_bottom()) ? 8 : 0,
                            (item.is_chezhang_bottom() || item.is_p_mine_bottom()) ? 8 : 0).intoBackground();

            myHolder.item_chezhang_goods_name.setText(item.getGname());
            myHolder.item_chezhang_goods_price.setText(CurrencyUtil.changeFL2YDouble4(item.getPrice()));
            myHolder.item_chezhang_nk.setText(item.getNick());
            // The avatar is circle-cropped; the default header image shows while loading and if
            // the load fails.
            Glide.with(context).asBitmap().load(item.getAvatar()).dontAnimate().apply(new RequestOptions().circleCrop()
                    .placeholder(R.mipmap.ic_header_default)
                    .error(R.mipmap.ic_header_default)).into(myHolder.item_chezhang_iv);
            setJiangLiImg(item, myHolder.item_chezhang_goods_img);
        } else {
            // Passenger rows get no group header, separator or corner styling, only the text and
            // images below.
            PassengerHolder myHolder = (PassengerHolder) holder;
            myHolder.item_passenger_goods_name.setText(item.getGname());
            myHolder.item_passenger_goods_price.setText(CurrencyUtil.changeFL2YDouble4(item.getPrice()));
            myHolder.item_passenger_nk.setText(item.getNick());
            Glide.with(context).asBitmap().load(item.getAvatar()).dontAnimate().apply(new RequestOptions().circleCrop()
                    .placeholder(R.mipmap.ic_header_default)
                    .error(R.mipmap.ic_header_default)).into(myHolder.item_passenger_iv);
            setJiangLiImg(item, myHolder.item_passenger_goods_img);
        }

        // A fresh listener is set on each bind so a recycled view never reports the bean it showed
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.item(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Same as data.size(); returns 0 on an empty list.
        return data.isEmpty() ? 0 : data.size();
    }

    /**
     * Receives the bean of the tapped row, called on the main thread from the row's click handler.
     */
    public interface Listener {
        void item(PoolSpesaPrizeBean item);
    }

    private class ChezhangHolder extends RecyclerView.ViewHolder {
        ShapeLinearLayout item_chezhang_ll;
        View item_chezhang_jl_type, item_chezhang_per_ll, item_chezhang_line;
        TextView item_chezhang_tv, item_chezhang_cz, item_chezhang_me;
        ImageView item_chezhang_iv, item_chezhang_goods_img;
        TextView item_chezhang_nk, item_chezhang_goods_name, item_chezhang_goods_price;//奖品名称、价格
        ShapeRelativeLayout item_chezhang_goods_rl;

        public ChezhangHolder(View itemView) {
            super(itemView);
            item_chezhang_line = itemView.findViewById(R.id.item_chezhang_line);
            item_chezhang_ll = itemView.findViewById(R.id.item_chezhang_ll);
            item_chezhang_per_ll = itemView.findViewById(R.id.item_chezhang_per_ll);
            item_chezhang_cz = itemView.findViewById(R.id.item_chezhang_cz);
            item_chezhang_me = itemView.findViewById(R.id.item_chezhang_me);
            item_chezhang_tv = itemView.findViewById(R.id.item_chezhang_tv);
            // Hidden once at creation; onBindViewHolder never touches this view, so it stays
            // hidden for the holder's whole life.
            item_chezhang_tv.setVisibility(View.GONE);

            item_chezhang_iv = itemView.findViewById(R.id.item_chezhang_iv);
            item_chezhang_nk = itemView.findViewById(R.id.item_chezhang_nk);
            item_chezhang_goods_rl = itemView.findViewById(R.id.item_chezhang_goods_rl);
            item_chezhang_jl_type = itemView.findViewById(R.id.item_chezhang_jl_type);
            item_chezhang_goods_img = itemView.findViewById(R.id.item_chezhang_goods_img);
            item_chezhang_goods_name = itemView.findViewById(R.id.item_chezhang_goods_name);
            item_chezhang_goods_price = itemView.findViewById(R.id.item_chezhang_goods_price);
        }
    }

    private class PassengerHolder extends RecyclerView.ViewHolder {
        TextView item_passenger_tv, item_passenger_nk;
        ImageView item_passenger_iv, item_passenger_goods_img;
        View item_passenger_ll;
        TextView item_passenger_goods_name, item_passenger_goods_price;//奖品名称、价格

        public PassengerHolder(View itemView) {
            super(itemView);
            item_passenger_ll = itemView.findViewById(R.id.item_passenger_ll);
            item_passenger_tv = itemView.findViewById(R.id.item_passenger_tv);
            // Hidden for the same reason as in ChezhangHolder: the bind code never shows it.
            item_passenger_tv.setVisibility(View.GONE);

            item_passenger_iv = itemView.findViewById(R.id.item_passenger_iv);
            item_passenger_nk = itemView.findViewById(R.id.item_passenger_nk);
            item_passenger_goods_img = itemView.findViewById(R.id.item_passenger_goods_img);
            item_passenger_goods_name = itemView.findViewById(R.id.item_passenger_goods_name);
            item_passenger_goods_price = itemView.findViewById(R.id.item_passenger_goods_price);
        }
    }

}
