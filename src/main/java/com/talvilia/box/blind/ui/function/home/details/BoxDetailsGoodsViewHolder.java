/*
 * Binds one MangHeBoxDetailsBean into a row of the item_box_goods_list2 layout, showing its name,
 * price, score, a rank badge with its label, and a rounded product image loaded through Glide. The
 * badge icon and text come from the static lookups in BoxDetailsViewHolder, so changing a tier
 * mapping there also changes this row.
 */
package com.talvilia.box.blind.ui.function.home.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

public class BoxDetailsGoodsViewHolder extends BaseViewHolder<MangHeBoxDetailsBean> {

    /**
     * These initializers run after super(parent, layout) has returned, so the layout passed there
     * is already inflated when $ looks each view up.
     */
    private ImageView item_box_lv = $(R.id.item_box_lv);
    private ImageView item_box_goods_iv = $(R.id.item_box_goods_iv);
    private TextView item_box_open_name = $(R.id.item_box_open_name);
    private TextView item_box_goods_price = $(R.id.item_box_goods_price);
    private TextView item_box_goods_score = $(R.id.item_box_goods_score);

    private TextView item_box_lv_tv = $(R.id.item_box_lv_tv);

    BoxDetailsGoodsActivity activity;

    public BoxDetailsGoodsViewHolder(BoxDetailsGoodsActivity activity, ViewGroup parent) {
        super(parent, R.layout.item_box_goods_list2);
        this.activity = activity;
    }

    @Override
    public void setData(MangHeBoxDetailsBean data) {
        super.setData(data);
        item_box_open_name.setText(data.getName());
        // Concatenating with an empty string turns the numeric value into text, because setText
        // given an int would read it as a resource id instead.
        item_box_goods_price.setText("" + CurrencyUtil.changeFL2YDouble(data.getPrice()));
        item_box_goods_score.setText("" + data.getScore());

        int rank = data.getRank();
        item_box_lv.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon(rank));
        // Rank 0 hides the badge with INVISIBLE, so the slot keeps its space. Every other rank
        // shows a badge, including ranks outside 2 to 5; for example, rank 7 falls back to the
        // tier-1 icon and label.
        item_box_lv.setVisibility(rank == 0 ? View.INVISIBLE : View.VISIBLE);
        item_box_lv_tv.setText(BoxDetailsViewHolder.boxOpenGoodsLvDesc(getContext(), rank));

        item_box_lv.setVisibility(rank == 0 ? View.INVISIBLE : View.VISIBLE);
        item_box_lv_tv.setVisibility(rank == 0 ? View.INVISIBLE : View.VISIBLE);

        int radius = JUtils.dip2px(4);
        // The thumbnail request, built from ht_bg11 with the same corner radius, is displayed
        // until the main image arrives.
        Glide.with(getContext())
                .asBitmap()
                .load(data.getImg() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                .thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11, radius))
                .into(item_box_goods_iv);
    }


}
