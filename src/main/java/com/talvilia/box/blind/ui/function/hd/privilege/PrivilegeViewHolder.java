/*
 * Binds one MangHeBoxBean to the item_privilege_box layout in an EasyRecyclerView list. It shows
 * the min–max price range, the name and the box image. When CollageDetailsActivity.discountLv(off)
 * is positive, it also shows a discount badge, a struck-through original price and a reduced
 * price. Otherwise it shows only the plain price.
 */
package com.talvilia.box.blind.ui.function.hd.privilege;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.hd.collage.CollageDetailsActivity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

public class PrivilegeViewHolder extends BaseViewHolder<MangHeBoxBean> {
    private TextView item_privilege_box_desc, item_privilege_box_name;
    private ImageView item_privilege_box_iv;
    private TextView item_privilege_box_price, item_privilege_box_price2, item_privilege_box_discount;

    public PrivilegeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_privilege_box);
        item_privilege_box_desc = $(R.id.item_privilege_box_desc);
        item_privilege_box_name = $(R.id.item_privilege_box_name);
        item_privilege_box_iv = $(R.id.item_privilege_box_iv);
        item_privilege_box_price = $(R.id.item_privilege_box_left_money);
        // The strike-through flag is set once because the same TextView is reused for every bound
        // item. In the no-discount case only its text is cleared.
        item_privilege_box_price.setPaintFlags(item_privilege_box_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        item_privilege_box_price2 = $(R.id.item_privilege_box_left_money2);
        item_privilege_box_discount = $(R.id.item_privilege_box_discount);
    }


    @Override
    public void setData(MangHeBoxBean data) {
        super.setData(data);
        // Both ends of the range go through CurrencyUtil.changeFL2YDouble4 and are prefixed with
        // the yuan sign.
        String descs = "￥" + CurrencyUtil.changeFL2YDouble4(data.getPricemin()) + "～" + "￥" + CurrencyUtil.changeFL2YDouble4(data.getPricemax());
        item_privilege_box_desc.setText(descs);
        item_privilege_box_name.setText(data.getName());
        double lv = CollageDetailsActivity.discountLv(data.getOff());
        if (lv > 0) {
            // The cast to long drops any fraction left after multiplying off by 10, and the result
            // fills the collage_tv2 format.
            String ziek = CurrencyUtil.changeFL2YDouble4((long) (data.getOff() * 10));
            item_privilege_box_discount.setText("" + String.format(getContext().getString(R.string.collage_tv2), ziek));
            item_privilege_box_discount.setVisibility(View.VISIBLE);

            item_privilege_box_price.setText("" + CurrencyUtil.changeFL2YDouble4(data.getPrice() * 10));
            item_privilege_box_price.setText(String.format(getContext().getString(R.string.home_box_tv12), "" + CurrencyUtil.changeFL2YDouble4(data.getPrice() * 10)));
            // The reduced price is price × lv × 10, truncated. For example, a price of 100 with lv
            // 0.85 gives 850.0, which becomes 850 before formatting.
            item_privilege_box_price2.setText("" + CurrencyUtil.changeFL2YDouble4((long) (data.getPrice() * (lv) * 10)));
        } else {
            // Every view touched in the discount branch is reset here so a recycled holder shows
            // no stale discount.
            item_privilege_box_discount.setText("");
            item_privilege_box_discount.setVisibility(View.GONE);
            item_privilege_box_price.setText("");
            item_privilege_box_price2.setText("" + CurrencyUtil.changeFL2YDouble4(data.getPrice() * 10));
        }
        // The same default image serves as both placeholder and error image, so a failed load
        // still fills the slot.
        Glide.with(getContext()).asBitmap().load(data.getBoxicon() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_box_def2).error(R.mipmap.ic_box_def2)).into(item_privilege_box_iv);

    }


}
