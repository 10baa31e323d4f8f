/*
 * Shows a RecyclerView list of prize entries in one of three layouts, chosen from each bean's
 * _type. setHorizontalDataList replaces the shared data list and asks for a full redraw.
 * getItemViewType then maps each position to a type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. All three layouts get their prize picture from
 * setJiangLiImg. Section headers and rounded group corners come from per-item title and bottom
 * flags, so the list must mark the first and last item of each group. Tapping a row passes its
 * bean to the Listener given to the constructor.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.spesa;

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
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.PoolSpesaPrizeBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

public class PoolSpesaPrizeAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating layouts, starting Glide loads and resolving colours, so it must stay
     * valid while the list is shown.
     */
    Context context;

    public PoolSpesaPrizeAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Backing list read by every adapter callback; setHorizontalDataList refills this same list
     * object rather than replacing the reference.
     */
    public ArrayList<PoolSpesaPrizeBean> data = new ArrayList<>();

    Listener listener;

    /**
     * Receives the bean of the row that was tapped.
     */
    public interface Listener {
        void item(PoolSpesaPrizeBean data);
    }

    /**
     * Clears and refills the list, so a null argument throws at addAll after the old items are
     * already gone.
     */
    public void setHorizontalDataList(List<PoolSpesaPrizeBean> beans) {
        data.clear();
        data.addAll(beans);
        for (int i = 0; i < data.size(); i++) {
            // Logs each bean's toString once per refresh, which costs one log call per item on
            // large lists.
            JLog.e(data.get(i).toString());
        }
        // Full refresh with no per-item change information, so RecyclerView rebinds every visible
        // row without move or insert animations.
        notifyDataSetChanged();
    }


    //乘客位置显示
    private static final int TYPE_PASSENGER = 0x01;

    //车长位置显示
    private static final int TYPE_CHEZHANG = 0x02;

    //我的奖品
    private static final int TYPE_MINE = 0x03;

    /**
     * Example: _type 1 gives TYPE_MINE (3), _type 2 gives TYPE_CHEZHANG (2), and 0, 3 or any other
     * value gives TYPE_PASSENGER (1); an empty list also falls back to passenger.
     */
    @Override
    public int getItemViewType(int position) {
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


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each view type here must match the holder class that onBindViewHolder checks with
        // instanceof; an unknown type drops through to the passenger layout.
        if (viewType == TYPE_CHEZHANG) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_spesa_chezhang, parent, false);
            return new ChezhangHolder(view);
        } else if (viewType == TYPE_MINE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_spesa_mine, parent, false);
            return new MinePrizeHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_spesa_prize_passenger, parent, false);
            return new PassengerHolder(view);
        }

    }

    /**
     * Picks the image source from gstyle: 1 loads gimg unchanged with ic_box_def2 as the
     * thumbnail. 2 is a coupon and sets a local resource chosen by LhjUtlis.couponImg from gid,
     * with no network load. Any other value appends an OSS image-processing resize query (p_50) to
     * gimg and uses ht_bg11 as the thumbnail. Both Glide branches fit-centre the image and round
     * its corners by 4dp.
     */
    public void setJiangLiImg(PoolSpesaPrizeBean itemData, ImageView imageView) {
        if (itemData.getGstyle() == 1) {
            Glide.with(context).asBitmap().load(itemData.getGimg())
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .transform(new FitCenter(), new RoundedCorners(JUtils.dip2px(4))))
                    .thumbnail(LhjUtlis.loadTransform(context, R.mipmap.ic_box_def2, JUtils.dip2px(4)))
                    .into(imageView);
        } else if (itemData.getGstyle() == 2) {
            //优惠券
            imageView.setImageResource(LhjUtlis.couponImg(itemData.getGid()));
        } else {
            //非优惠券处理
            Glide.with(context).asBitmap().load(itemData.getGimg() + "?x-oss-process=image/resize,p_50")
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .transform(new FitCenter(), new RoundedCorners(JUtils.dip2px(4))))
                    .thumbnail(LhjUtlis.loadTransform(context, R.mipmap.ht_bg11, JUtils.dip2px(4)))
                    .into(imageView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Held in a final local so the click listener below reports the bean bound at this
        // position.
        PoolSpesaPrizeBean itemData = data.get(position);
        if (holder instanceof MinePrizeHolder) {
            //我的奖品数据填充
            MinePrizeHolder minePrizeHolder = (MinePrizeHolder) holder;
            // Both branches set visibility because holders are recycled; setting only VISIBLE
            // would leave a header showing on a reused non-title row.
            if (itemData.is_p_mine_title()) {
                minePrizeHolder.item_s_mine_t_iv.setVisibility(View.VISIBLE);
            } else {
                minePrizeHolder.item_s_mine_t_iv.setVisibility(View.GONE);
            }

            // A czjiangli value of 1 marks the row with the jl_type badge and a tinted background
            // with 6dp corners; any other value resets to white and square, undoing a previous
            // tinted bind.
            if (itemData.getCzjiangli() == 1) {
                //是 车长奖品
                minePrizeHolder.item_s_mine_jl_type.setVisibility(View.VISIBLE);
                minePrizeHolder.item_s_mine_goods_rl.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(context, R.color.color_coff_7c_1a))
                        .setRadius(6.0F)
                        .intoBackground();
            } else {
                //不是车长奖品
                minePrizeHolder.item_s_mine_jl_type.setVisibility(View.GONE);
                minePrizeHolder.item_s_mine_goods_rl.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(context, R.color.color_white_ff))
                        .setRadius(0)
                        .intoBackground();
            }


            // The first two radii follow the title flag and the last two follow the bottom flag.
            // Example: a title-only row gets 8,8,0,0, a middle row gets all zeros, and a one-item
            // group with both flags gets 8 on every corner, which draws one rounded card per
            // group.
            minePrizeHolder.item_s_mine_ll.getShapeDrawableBuilder()
                    .setRadius(itemData.is_p_mine_title() ? 8.0F : 0,
                            itemData.is_p_mine_title() ? 8.0F : 0,
                            itemData.is_p_mine_bottom() ? 8.0F : 0,
                            itemData.is_p_mine_bottom() ? 8.0F : 0)
                    .intoBackground();
            minePrizeHolder.item_s_mine_goods_name.setText(itemData.getGname());
            // Price text comes from CurrencyUtil.changeFL2YDouble4 applied to the bean's price.
            minePrizeHolder.item_s_mine_goods_price.setText(CurrencyUtil.changeFL2YDouble4(itemData.getPrice()));
            //奖品图片
            setJiangLiImg(itemData, minePrizeHolder.item_s_mine_goods_img);

        } else if (holder instanceof ChezhangHolder) {
            //车长位置数据填充
            ChezhangHolder chezhangHolder = (ChezhangHolder) holder;
            // The title flag toggles both the person header block and the caption together, so the
            // header appears only on the group's first row.
            if (itemData.is_chezhang_title()) {
                chezhangHolder.item_chezhang_per_ll.setVisibility(View.VISIBLE);
                chezhangHolder.item_chezhang_tv.setVisibility(View.VISIBLE);
            } else {
                chezhangHolder.item_chezhang_per_ll.setVisibility(View.GONE);
                chezhangHolder.item_chezhang_tv.setVisibility(View.GONE);
            }

            // Same tint and badge rule as the mine layout, reapplied on every bind so recycled
            // rows carry no stale styling.
            if (itemData.getCzjiangli() == 1) {
                //是 车长奖品
                chezhangHolder.item_chezhang_jl_type.setVisibility(View.VISIBLE);
                chezhangHolder.item_chezhang_goods_rl.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(context, R.color.color_coff_7c_1a))
                        .setRadius(6.0F)
                        .intoBackground();
            } else {
                //不是车长奖品
                chezhangHolder.item_chezhang_jl_type.setVisibility(View.GONE);
                chezhangHolder.item_chezhang_goods_rl.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(context, R.color.color_white_ff))
                        .setRadius(0)
                        .intoBackground();
            }

            // Same corner rule as the mine layout, driven by the chezhang title and bottom flags
            // instead.
            chezhangHolder.item_chezhang_ll.getShapeDrawableBuilder()
                    .setRadius(itemData.is_chezhang_title() ? 8.0F : 0,
                            itemData.is_chezhang_title() ? 8.0F : 0,
                            itemData.is_chezhang_bottom() ? 8.0F : 0,
                            itemData.is_chezhang_bottom() ? 8.0F : 0)
                    .intoBackground();

            chezhangHolder.item_chezhang_goods_name.setText(itemData.getGname());
            chezhangHolder.item_chezhang_goods_price.setText(CurrencyUtil.changeFL2YDouble4(itemData.getPrice()));
            // Shows the nickname; the mine layout has no nickname or avatar views.
            chezhangHolder.item_chezhang_nk.setText(itemData.getNick());

            //车长头像
            Glide.with(context).asBitmap().load(itemData.getAvatar())
                    .dontAnimate()
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.ic_header_default)
                            .error(R.mipmap.ic_header_default))
                    .into(chezhangHolder.item_chezhang_iv);
            //奖品图片
            setJiangLiImg(itemData, chezhangHolder.item_chezhang_goods_img);

        } else {
            //乘客数据填充
            PassengerHolder passengerHolder = (PassengerHolder) holder;
            // The passenger layout has only a caption toggle, with no badge, tint or corner
            // handling.
            if (itemData.is_passenger_title()) {
                passengerHolder.item_passenger_tv.setVisibility(View.VISIBLE);
            } else {
                passengerHolder.item_passenger_tv.setVisibility(View.GONE);
            }
            passengerHolder.item_passenger_goods_name.setText(itemData.getGname());
            passengerHolder.item_passenger_goods_price.setText(CurrencyUtil.changeFL2YDouble4(itemData.getPrice()));
            passengerHolder.item_passenger_nk.setText(itemData.getNick());

            //乘客头像
            Glide.with(context).asBitmap().load(itemData.getAvatar())
                    .dontAnimate()
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.ic_header_default)
                            .error(R.mipmap.ic_header_default))
                    .into(passengerHolder.item_passenger_iv);
            //奖品图片
            setJiangLiImg(itemData, passengerHolder.item_passenger_goods_img);
        }

        // A new listener is set on every bind and replaces the one from the row's earlier item.
        // The null check lets the adapter run with no callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.item(itemData);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Same result as data.size(); an empty list gives 0 rows.
        return data.isEmpty() ? 0 : data.size();
    }


    /**
     * 乘客
     */
    private class PassengerHolder extends RecyclerView.ViewHolder {
        View item_passenger_ll;
        //标题
        TextView item_passenger_tv;
        ImageView item_passenger_iv;
        TextView item_passenger_nk;
        ImageView item_passenger_goods_img;
        TextView item_passenger_goods_name;
        TextView item_passenger_goods_price;

        /**
         * Looks up each view once per inflated layout; an id missing from
         * item_spesa_prize_passenger leaves its field null and makes binding fail.
         */
        public PassengerHolder(@NonNull View itemView) {
            super(itemView);
            item_passenger_ll = itemView.findViewById(R.id.item_passenger_ll);
            item_passenger_tv = itemView.findViewById(R.id.item_passenger_tv);
            item_passenger_iv = itemView.findViewById(R.id.item_passenger_iv);
            item_passenger_nk = itemView.findViewById(R.id.item_passenger_nk);
            item_passenger_goods_img = itemView.findViewById(R.id.item_passenger_goods_img);
            item_passenger_goods_name = itemView.findViewById(R.id.item_passenger_goods_name);
            item_passenger_goods_price = itemView.findViewById(R.id.item_passenger_goods_price);
        }
    }

    /**
     * 车长
     */

    private class ChezhangHolder extends RecyclerView.ViewHolder {
        /**
         * Typed as shape layouts because binding calls getShapeDrawableBuilder on it, so the
         * layout file must use ShapeLinearLayout for this id or the lookup's cast fails.
         */
        ShapeLinearLayout item_chezhang_ll;
        View item_chezhang_per_ll;
        TextView item_chezhang_tv;

        ImageView item_chezhang_iv;
        TextView item_chezhang_nk;

        /**
         * Holds the prize area whose background colour and corner radius are rebuilt on every
         * bind.
         */
        ShapeRelativeLayout item_chezhang_goods_rl;
        View item_chezhang_jl_type;
        ImageView item_chezhang_goods_img;
        TextView item_chezhang_goods_name;
        TextView item_chezhang_goods_price;

        /**
         * Caches the view lookups from item_spesa_chezhang so binding does not search the tree
         * again.
         */
        public ChezhangHolder(@NonNull View itemView) {
            super(itemView);
            item_chezhang_ll = itemView.findViewById(R.id.item_chezhang_ll);
            item_chezhang_per_ll = itemView.findViewById(R.id.item_chezhang_per_ll);
            item_chezhang_tv = itemView.findViewById(R.id.item_chezhang_tv);
            item_chezhang_iv = itemView.findViewById(R.id.item_chezhang_iv);
            item_chezhang_nk = itemView.findViewById(R.id.item_chezhang_nk);

            item_chezhang_goods_rl = itemView.findViewById(R.id.item_chezhang_goods_rl);
            item_chezhang_jl_type = itemView.findViewById(R.id.item_chezhang_jl_type);
            item_chezhang_goods_img = itemView.findViewById(R.id.item_chezhang_goods_img);
            item_chezhang_goods_name = itemView.findViewById(R.id.item_chezhang_goods_name);
            item_chezhang_goods_price = itemView.findViewById(R.id.item_chezhang_goods_price);
        }
    }

    /**
     * 我的奖品
     */
    private class MinePrizeHolder extends RecyclerView.ViewHolder {
        /**
         * Like the chezhang holder, this and item_s_mine_goods_rl must be shape layouts in
         * item_spesa_mine for the builder calls during binding.
         */
        ShapeLinearLayout item_s_mine_ll;
        View item_s_mine_t_iv;

        ShapeRelativeLayout item_s_mine_goods_rl;

        View item_s_mine_jl_type;
        ImageView item_s_mine_goods_img;
        TextView item_s_mine_goods_name;
        TextView item_s_mine_goods_price;

        /**
         * Caches the view lookups from item_spesa_mine; item_s_mine_t_iv is the header shown only
         * on title rows.
         */
        public MinePrizeHolder(@NonNull View itemView) {
            super(itemView);
            item_s_mine_ll = itemView.findViewById(R.id.item_s_mine_ll);
            item_s_mine_t_iv = itemView.findViewById(R.id.item_s_mine_t_iv);
            item_s_mine_goods_rl = itemView.findViewById(R.id.item_s_mine_goods_rl);
            item_s_mine_jl_type = itemView.findViewById(R.id.item_s_mine_jl_type);
            item_s_mine_goods_img = itemView.findViewById(R.id.item_s_mine_goods_img);
            item_s_mine_goods_name = itemView.findViewById(R.id.item_s_mine_goods_name);
            item_s_mine_goods_price = itemView.findViewById(R.id.item_s_mine_goods_price);
        }
    }
}
