/*
 * Binds one goods row from an IntegralBean: a centre-cropped image, the name and a price figure.
 * The image shows ht_bg11 both while loading and when loading fails.
 */
package com.talvilia.box.blind.ui.function.hd.general;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

/**
 * 功能描述：商品列表项
 */
public class GeneralViewHolder extends BaseViewHolder<IntegralBean> {

    ImageView item_general_pic;
    TextView item_general_name;
    TextView item_general_price;

    public GeneralViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_general);

        item_general_pic = $(R.id.item_general_search_pic);
        item_general_name = $(R.id.item_general_search_name);
        item_general_price = $(R.id.item_general_search_price);
    }

    @Override
    public void setData(IntegralBean data) {
        super.setData(data);

        {
            // Requests a resized copy of the image through the query string appended to imageout.
            Glide.with(getContext()).asBitmap()
                    .load(data.getImageout() + "?x-oss-process=image/resize,p_50")
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.ht_bg11)
                            .error(R.mipmap.ht_bg11)
                    )
                    .into(item_general_pic);
        }

        item_general_name.setText(data.getName());
        // The figure is oldscore converted by changeFL2YDouble and shown bare, with no format
        // template, unlike the record row's price.
        item_general_price.setText(CurrencyUtil.changeFL2YDouble(data.getOldscore()) + "");
    }
}
