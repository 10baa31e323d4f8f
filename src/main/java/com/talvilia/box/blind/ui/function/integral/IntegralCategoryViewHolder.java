/*
 * Shows one IntegralBean as a grid cell: the constructor inflates item_integral_category and looks
 * up its four views once, and setData then loads the item image with a resize query appended to
 * its URL, showing ht_bg11 while loading or on failure, and writes the name, the
 * CurrencyUtil-converted old score and the score as text.
 */
package com.talvilia.box.blind.ui.function.integral;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

public class IntegralCategoryViewHolder extends BaseViewHolder<IntegralBean> {

    TextView item_integral_category_price;
    TextView item_integral_category_money;
    TextView item_integral_category_name;
    ImageView item_integral_category_pic;

    public IntegralCategoryViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_integral_category);
        item_integral_category_pic = $(R.id.item_integral_category_pic);
        item_integral_category_name = $(R.id.item_integral_category_name);
        item_integral_category_money = $(R.id.item_integral_category_money);
        item_integral_category_price = $(R.id.item_integral_category_price);
    }

    @Override
    public void setData(IntegralBean event) {
        super.setData(event);
        Glide.with(getContext())
                .asBitmap()
                .load(event.getImageout() + "?x-oss-process=image/resize,p_" + "50")
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ht_bg11)
                        .error(R.mipmap.ht_bg11)
                )
                .into(item_integral_category_pic);
        item_integral_category_name.setText(event.getName());
        // Both numbers are joined to an empty string first, because TextView.setText with a bare
        // int would treat the number as a string resource id and look it up rather than print it.
        item_integral_category_price.setText(CurrencyUtil.changeFL2YDouble(event.getOldscore()) + "");
        item_integral_category_money.setText("" + event.getScore());

    }
}
