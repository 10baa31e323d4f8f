/*
 * Binds one PoolCarBean into a row of the car menu list. It loads the box image and a secondary
 * goods image with Glide, fills in the name, the current and total player counts and a priced
 * goods caption, and styles the action button by the bean's chestyle. The bound bean is stored as
 * the tag of the goods area and of the box image. onClick reads that tag back and opens a target
 * through LhjUtlis.tiaozhuan, using the activity of the hosting SpesaCarListFragment. Clicks only
 * do something while that fragment is set and attached to an activity.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.hjq.shape.view.ShapeTextView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

public class SpesaCarListViewHolder extends BaseViewHolder<PoolCarBean> implements View.OnClickListener {

    private TextView item_pool_car_menu_spesa_type, item_pool_car_menu_spesa_type2, item_pool_car_menu_spesa_type3;

    /**
     * Host fragment whose activity is the context for navigation in onClick; a null fragment or a
     * detached activity turns every click into a no-op.
     */
    SpesaCarListFragment fragment;

    private TextView item_pool_car_menu_spesa_gdesc;
    private ImageView item_pool_car_menu_spesa_gimg;
    private ImageView item_pool_car_menu_spesa_img;

    private TextView item_pool_car_menu_spesa_name;
    private TextView item_pool_car_menu_spesa_num_now;
    private TextView item_pool_car_menu_spesa_num_all;
    private ShapeTextView item_pool_car_menu_spesa_btn;


    private View item_pool_car_menu_spesa_gll;
    private View item_pool_car_menu_spesa_ill;

    /**
     * Looks up each child view once from item_pool_car_menu_spesa; setData only updates these
     * references and never inflates again.
     */
    public SpesaCarListViewHolder(SpesaCarListFragment fragment, ViewGroup parent) {
        super(parent, R.layout.item_pool_car_menu_spesa);
        this.fragment = fragment;

        item_pool_car_menu_spesa_ill = $(R.id.item_pool_car_menu_spesa_ill);
        item_pool_car_menu_spesa_gll = $(R.id.item_pool_car_menu_spesa_gll);

        item_pool_car_menu_spesa_gdesc = $(R.id.item_pool_car_menu_spesa_gdesc);
        item_pool_car_menu_spesa_gimg = $(R.id.item_pool_car_menu_spesa_gimg);
        item_pool_car_menu_spesa_img = $(R.id.item_pool_car_menu_spesa_img);

        item_pool_car_menu_spesa_name = $(R.id.item_pool_car_menu_spesa_name);
        item_pool_car_menu_spesa_num_now = $(R.id.item_pool_car_menu_spesa_num_now);
        item_pool_car_menu_spesa_num_all = $(R.id.item_pool_car_menu_spesa_num_all);
        item_pool_car_menu_spesa_btn = $(R.id.item_pool_car_menu_spesa_btn);
        item_pool_car_menu_spesa_type = $(R.id.item_pool_car_menu_spesa_type2);
        item_pool_car_menu_spesa_type2 = $(R.id.item_pool_car_menu_spesa_type2);
        item_pool_car_menu_spesa_type3 = $(R.id.item_pool_car_menu_spesa_type3);


    }

    @Override
    public void setData(PoolCarBean data) {
        super.setData(data);
        // If the box image fails to load, Glide shows ic_box_def2 instead; dontAnimate stops a
        // fade when a recycled row receives a new image.
        Glide.with(getContext())
                .asBitmap()
                .load(data.getImg())
                .dontAnimate()
                .error(R.mipmap.ic_box_def2)
                .into(item_pool_car_menu_spesa_img);

        Glide.with(getContext())
                .asBitmap()
                .load(data.getChezhanggoodimg())
                .dontAnimate()
                .error(R.mipmap.ht_bg11)
                .into(item_pool_car_menu_spesa_gimg);


        // The caption is agent_menu_tv26 with the goods price, converted by
        // CurrencyUtil.changeFL2YDouble4, filled into its placeholder. The goods name is then
        // appended after the formatted string.
        item_pool_car_menu_spesa_gdesc.setText(String.format(getContext().getString(R.string.agent_menu_tv26), "" + CurrencyUtil.changeFL2YDouble4(data.getChezhanggoodprice())) + data.getChezhanggoodname());
        item_pool_car_menu_spesa_name.setText(data.getName());
        // The counts are split across two views, so nownum 3 and playernum 5 read as "3" next to
        // "/5".
        item_pool_car_menu_spesa_num_now.setText("" + data.getNownum());
        item_pool_car_menu_spesa_num_all.setText("/" + data.getPlayernum());


        // A chestyle of 2 gives a white pool_tv48 label on red and shows type2; any other value
        // gives a black pool_tv51 label on yellow and hides it. Both branches set every property,
        // so a recycled row never keeps the previous item's style.
        if (data.getChestyle() == 2) {
            item_pool_car_menu_spesa_btn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff));
            item_pool_car_menu_spesa_btn.setText(getContext().getString(R.string.pool_tv48));
            item_pool_car_menu_spesa_btn.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_red_ff58)).intoBackground();
            item_pool_car_menu_spesa_type2.setVisibility(View.VISIBLE);


        } else {
            item_pool_car_menu_spesa_btn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
            item_pool_car_menu_spesa_btn.setText(getContext().getString(R.string.pool_tv51));
            item_pool_car_menu_spesa_btn.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff)).intoBackground();

            item_pool_car_menu_spesa_type2.setVisibility(View.GONE);

        }
        // INVISIBLE rather than GONE keeps the goods area's space when chezhanggoodid is 0, so the
        // row's layout does not shift between items with and without goods.
        item_pool_car_menu_spesa_gll.setVisibility(data.getChezhanggoodid() == 0 ? View.INVISIBLE : View.VISIBLE);


        // The tags are rewritten on every bind, so a click always resolves to the bean currently
        // shown, not one bound before the holder was recycled.
        item_pool_car_menu_spesa_gll.setTag(data);
        item_pool_car_menu_spesa_gll.setOnClickListener(this);

        item_pool_car_menu_spesa_img.setTag(data);
        item_pool_car_menu_spesa_img.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Both clickable views carry the bound bean as their tag; the switch on the view id
        // decides which field of it drives navigation.
        PoolCarBean item = (PoolCarBean) v.getTag();
        if (item != null && fragment != null && fragment.getActivity() != null) {
            switch (v.getId()) {

                case R.id.item_pool_car_menu_spesa_gll:
                    // Repeats the goods id check from setData, so a goods id of 0 never reaches
                    // LhjUtlis.tiaozhuan.
                    if (item.getChezhanggoodid() == 0)
                        return;
                    // The goods area passes the goods id with 3 as the third argument, while the
                    // box image below passes the box type with 1.
                    LhjUtlis.tiaozhuan(fragment.getActivity(), item.getChezhanggoodid(), 3);
                    break;
                case R.id.item_pool_car_menu_spesa_img:
                    LhjUtlis.tiaozhuan(fragment.getActivity(), item.getBoxtype(), 1);
                    break;

            }
        }
    }
}
