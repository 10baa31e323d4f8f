/*
 * Binds one coupon row in the list tabs whose type isn't 2, showing title, description text, the
 * validity range or a used state, and an icon chosen by style. The description prefers the
 * coupon's own txt. When txt is empty, it falls back to the box name for style1 4 coupons, or to a
 * minimum-spend line built from minpay for the others.
 */
package com.talvilia.box.blind.ui.function.mine.coupon;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.CouponBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.SdfUtils;

public class CouponUseViewHolder extends BaseViewHolder<CouponBean> {
    CouponListFragment fragment;
    private ImageView item_coupon_use_left;
    private TextView item_coupon_use_name;
    private TextView item_coupon_use_time;
    private TextView item_coupon_use_txt;

    public CouponUseViewHolder(CouponListFragment fragment, ViewGroup parent) {
        super(parent, R.layout.item_coupon_use);
        this.fragment = fragment;
        item_coupon_use_left = $(R.id.item_coupon_use_left);
        item_coupon_use_name = $(R.id.item_coupon_use_name);
        item_coupon_use_time = $(R.id.item_coupon_use_time);
        item_coupon_use_txt = $(R.id.item_coupon_use_txt);

    }

    @Override
    public void setData(CouponBean data) {
        super.setData(data);
        item_coupon_use_name.setText(data.getTitle());

        if (data.getStyle1() == 4) {//折扣
            item_coupon_use_txt.setText(TextUtils.isEmpty(data.getTxt())?data.getBoxname():data.getTxt());//最终文案
        } else {
            // minpay passes through CurrencyUtil.changeFL2YDouble4 before it fills the coupon_tv8
            // template.
            item_coupon_use_txt.setText(TextUtils.isEmpty(data.getTxt())?String.format(getContext().getString(R.string.coupon_tv8), CurrencyUtil.changeFL2YDouble4(data.getMinpay())):data.getTxt());//最终文案
        }
        // The creation and end timestamps are both formatted by SdfUtils.tenStamp2str4 into the
        // coupon_tv9 range template.
        String time = String.format(getContext().getString(R.string.coupon_tv9), SdfUtils.tenStamp2str4(data.getCreatet()), SdfUtils.tenStamp2str4(data.getEndt()));
        //use 0未过期,大于0 已使用
        item_coupon_use_time.setText(data.getUset() > 0 ? getContext().getString(R.string.coupon_tv3) : time);

        // style1 4 takes precedence over style2, so a style1 4 coupon with style2 1 still gets
        // logo 6. Any other coupon whose style2 isn't 1 gets logo 5.
        if (data.getStyle1() == 4) {

            item_coupon_use_left.setImageResource(R.mipmap.ic_coupon_logo_6);
        } else if (data.getStyle2() == 1) {
            item_coupon_use_left.setImageResource(R.mipmap.ic_coupon_logo_2);
        } else {
            item_coupon_use_left.setImageResource(R.mipmap.ic_coupon_logo_5);
        }
    }
}
