/*
 * Binds one search result to a grid cell, filling in its picture, name and two score values.
 */
package com.talvilia.box.blind.ui.function.integral.search;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

public class IntegralSearchViewHolder extends BaseViewHolder<IntegralBean> {
    ImageView item_integral_pic;
    TextView item_integral_price;
    TextView item_integral_money;
    TextView item_integral_name;
    public IntegralSearchViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_integral_search);
        item_integral_pic=$(R.id.item_integral_search_pic);
        item_integral_name=$(R.id.item_integral_search_name);
        item_integral_money=$(R.id.item_integral_search_money);
        item_integral_price=$(R.id.item_integral_search_price);
    }

    @Override
    public void setData(IntegralBean data) {
        super.setData(data);
        // The image URL gets a processing query that asks the server for a scaled copy. centerCrop
        // fills the cell, and ht_bg11 is shown both while the image loads and if the load fails.
        Glide.with(getContext()).asBitmap()
                .load(data.getImageout()+"?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ht_bg11)
                        .error(R.mipmap.ht_bg11))
                .into(item_integral_pic);
        item_integral_name.setText(data.getName());
        // The price view shows oldscore after conversion by CurrencyUtil, while the money view
        // below shows score unchanged.
        item_integral_price.setText(""+ CurrencyUtil.changeFL2YDouble(data.getOldscore()));
        item_integral_money.setText(data.getScore()+"");
    }
}
