/*
 * Binds one free pool car row: the car image and name, the participant count shown as now over
 * total, a state button, and an optional linked goods strip with price and name. setData picks the
 * button's text and colors from chestyle and tags the two clickable views with the bean. onClick
 * reads the row's data back from the tag, not from an adapter position. The image passes boxtype
 * with 1 to LhjUtlis.tiaozhuan, and the goods strip passes the goods id with 3.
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

public class FreeCarListViewHolder extends BaseViewHolder<PoolCarBean> implements View.OnClickListener {
    /**
     * Kept only so onClick can reach the hosting activity.
     */
    FreeCarListFragment fragment;

    private View item_pool_car_menu_free_gll; // 关联商品
    private ImageView item_pool_car_menu_free_gimg; //关联商品 图片
    private TextView item_pool_car_menu_free_gdesc; //关联商品 信息

    private ImageView item_pool_car_menu_free_img;//车展  图片
    private View item_pool_car_menu_free_ill; //车展  图片 shadow
    private TextView item_pool_car_menu_free_name; //车展  名称
    private TextView item_pool_car_menu_free_num_now; //车展  当前参与人数
    private TextView item_pool_car_menu_free_num_all; //车展  参与全部人数
    private ShapeTextView item_pool_car_menu_free_btn; //车展 btn
    private TextView item_pool_car_menu_free_type; //车展 类型1
    private TextView item_pool_car_menu_free_type2; //车展 类型2
    private TextView item_pool_car_menu_free_type3; //车展 类型3

    /**
     * View lookups run once per holder; setData only rebinds values when the holder is recycled.
     */
    public FreeCarListViewHolder(FreeCarListFragment fragment, ViewGroup parent) {
        super(parent, R.layout.item_pool_car_menu_free);
        this.fragment = fragment;
        item_pool_car_menu_free_ill =$(R.id.item_pool_car_menu_free_ill);
        item_pool_car_menu_free_gll =$(R.id.item_pool_car_menu_free_gll);
        item_pool_car_menu_free_gdesc =$(R.id.item_pool_car_menu_free_gdesc);
        item_pool_car_menu_free_gimg =$(R.id.item_pool_car_menu_free_gimg);
        item_pool_car_menu_free_img =$(R.id.item_pool_car_menu_free_img);
        item_pool_car_menu_free_name =$(R.id.item_pool_car_menu_free_name);
        item_pool_car_menu_free_num_now =$(R.id.item_pool_car_menu_free_num_now);
        item_pool_car_menu_free_num_all =$(R.id.item_pool_car_menu_free_num_all);
        item_pool_car_menu_free_btn =$(R.id.item_pool_car_menu_free_btn);
        item_pool_car_menu_free_type2 =$(R.id.item_pool_car_menu_free_type2);
    }

    @Override
    public void setData(PoolCarBean pcb) {
        super.setData(pcb);
        // Each image loads as a plain bitmap without animation, and a fixed drawable is shown if
        // loading fails.
        Glide.with(getContext())
             .asBitmap()
             .load(pcb.getImg())
             .dontAnimate()
             .error(R.mipmap.ic_box_def2)
             .into(item_pool_car_menu_free_img);
        Glide.with(getContext())
             .asBitmap()
             .load(pcb.getChezhanggoodimg())
             .dontAnimate()
             .error(R.mipmap.ht_bg11)
             .into(item_pool_car_menu_free_gimg);
        // The price is converted by changeFL2YDouble4 and formatted into agent_menu_tv26; the
        // goods name is appended after the formatted text.
        item_pool_car_menu_free_gdesc.setText(
                String.format(getContext().getString(R.string.agent_menu_tv26),
                   ""+ CurrencyUtil.changeFL2YDouble4(pcb.getChezhanggoodprice()))+pcb.getChezhanggoodname()
        );
        item_pool_car_menu_free_name.setText(pcb.getName());
        // Concatenating with "" turns the count into text, e.g. nownum 3 and playernum 10 show as
        // "3" and "/10".
        item_pool_car_menu_free_num_now.setText(""+pcb.getNownum());
        item_pool_car_menu_free_num_all.setText("/"+pcb.getPlayernum());
        // Chestyle 2 gives white text on red with the second type label shown; any other value
        // gives black text on yellow with the label gone. Both branches set every property so a
        // recycled holder never keeps the previous row's look.
        if(pcb.getChestyle()==2){
            item_pool_car_menu_free_btn.setTextColor(ContextCompat.getColor(getContext(),R.color.color_white_ff));
            item_pool_car_menu_free_btn.setText(getContext().getString(R.string.pool_tv48));
            item_pool_car_menu_free_btn.getShapeDrawableBuilder().setSolidColor(
                    ContextCompat.getColor(getContext(),R.color.color_red_ff58)).intoBackground();
            item_pool_car_menu_free_type2.setVisibility(View.VISIBLE);
        }else{
            item_pool_car_menu_free_btn.setTextColor(ContextCompat.getColor(getContext(),R.color.color_black_33));
            item_pool_car_menu_free_btn.setText(getContext().getString(R.string.pool_tv51));
            item_pool_car_menu_free_btn.getShapeDrawableBuilder().setSolidColor(
                    ContextCompat.getColor(getContext(),R.color.color_yew_ff)).intoBackground();
            item_pool_car_menu_free_type2.setVisibility(View.GONE);
        }
        // Goods id 0 means there is no linked goods; INVISIBLE keeps the strip's space so the row
        // height does not change.
        item_pool_car_menu_free_gll.setVisibility(pcb.getChezhanggoodid()==0?View.INVISIBLE:View.VISIBLE);

        // Tags and listeners are reset on every bind so a recycled view always points at its
        // current bean.
        item_pool_car_menu_free_gll.setTag(pcb);
        item_pool_car_menu_free_gll.setOnClickListener(FreeCarListViewHolder.this);
        item_pool_car_menu_free_img.setTag(pcb);
        item_pool_car_menu_free_img.setOnClickListener(FreeCarListViewHolder.this);
    }

    /**
     * 点击跳转商品
     */

    @Override
    public void onClick(View v) {
        PoolCarBean pcb = (PoolCarBean) v.getTag();
        // A click on an untagged view, or after the fragment has lost its activity, does nothing.
        if (pcb==null||fragment==null||fragment.getActivity()==null)return;
        switch (v.getId()) {
            case R.id.item_pool_car_menu_free_img://车展商品图片 跳转

                LhjUtlis.tiaozhuan(fragment.getActivity(),pcb.getBoxtype(),1);
                break;
            case R.id.item_pool_car_menu_free_gll://关联商品跳转
                // Repeats the id-0 check so no navigation runs with an empty goods id.
                if (pcb.getChezhanggoodid()==0)return;
                LhjUtlis.tiaozhuan(fragment.getActivity(),pcb.getChezhanggoodid(),3);
                break;
        }
    }
}
