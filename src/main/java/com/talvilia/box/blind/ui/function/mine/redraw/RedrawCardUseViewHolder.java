/*
 * Binds one plain coupon row: the title, a description, and an icon chosen by the coupon's style
 * pair.
 */
package com.talvilia.box.blind.ui.function.mine.redraw;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.CouponBean;

public class RedrawCardUseViewHolder extends BaseViewHolder<CouponBean> {
    private ImageView item_redraw_card_use_left;
    private TextView item_redraw_card_use_name;
    private TextView item_redraw_card_use_txt;
    RedrawCardListFragment fragment;

    public RedrawCardUseViewHolder(RedrawCardListFragment parent,ViewGroup parent1) {
        super(parent1, R.layout.item_redraw_card_use);
        this.fragment=parent;
        item_redraw_card_use_left = $(R.id.item_redraw_card_use_left);
        item_redraw_card_use_name = $(R.id.item_redraw_card_use_name);
        item_redraw_card_use_txt = $(R.id.item_redraw_card_use_txt);

    }

    @Override
    public void setData(CouponBean data) {
        super.setData(data);
        item_redraw_card_use_name.setText(data.getTitle());
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the box name.
        item_redraw_card_use_txt.setText(TextUtils.isEmpty(data.getTxt())?data.getBoxname(): data.getTxt());

        // Style1 3 with style2 2 gets one icon, style1 5 gets another, and everything else gets
        // the default. For example, style1 3 with style2 1 falls through to the default.
        if(data.getStyle1()==3&&data.getStyle2()==2){
            item_redraw_card_use_left.setImageResource(R.mipmap.ic_redraw_card_wn2);
        }else if(data.getStyle1()==5){
            item_redraw_card_use_left.setImageResource(R.mipmap.ic_redraw_card_zc3);
        } else{
            item_redraw_card_use_left.setImageResource(R.mipmap.ic_redraw_card_pt2);
        }
    }
}
