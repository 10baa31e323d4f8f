/*
 * Binds one cabinet row: the image, the name, the score, the price converted from oldscore, and a
 * check icon that reflects the item's flag. Tapping the icon flips the flag on the bound
 * CabinetBean and calls the fragment's jisuan, which updates the totals and redraws the list.
 */
package com.talvilia.box.blind.ui.function.cabinet;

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
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

public class CabinetViewHolder extends BaseViewHolder<CabinetBean> implements View.OnClickListener{

    private ImageView item_cabinet_choice_iv;
    private ImageView item_cabinet_goods_img;
    private TextView item_cabinet_goods_name,item_cabinet_goods_price,item_cabinet_goods_score;
    /**
     * Fragment that receives toggle callbacks through jisuan.
     */
    CabinetFragment fragment;
    public CabinetViewHolder(CabinetFragment fragment, ViewGroup parent) {
        super(parent, R.layout.item_cabinet);
        this.fragment = fragment;

        item_cabinet_choice_iv = (ImageView) $(R.id.item_cabinet_choice_iv);

        item_cabinet_goods_img = (ImageView) $(R.id.item_cabinet_goods_img);
        item_cabinet_goods_name = (TextView) $(R.id.item_cabinet_goods_name);
        item_cabinet_goods_price = (TextView) $(R.id.item_cabinet_goods_price);
        item_cabinet_goods_score= (TextView) $(R.id.item_cabinet_goods_score);
    }

    @Override
    public void setData(CabinetBean data) {
        super.setData(data);

        // Loads a resized variant of the image through a URL query, cropped with 4dp rounded
        // corners. A ht_bg11 thumbnail with the same corners is shown until the image arrives.
        Glide.with(getContext()).asBitmap().load(data.getImage()+"?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(JUtils.dip2px(4))))
                .thumbnail(LhjUtlis.loadTransform(getContext(),R.mipmap.ht_bg11,JUtils.dip2px(4))).into(item_cabinet_goods_img);
        item_cabinet_goods_name.setText(data.getGoodsname());
        item_cabinet_goods_score.setText(data.getScore()+"");
        // The price comes from oldscore, the same field the fragment sums into its total.
        item_cabinet_goods_price.setText(CurrencyUtil.changeFL2YDouble(data.getOldscore())+"");
        item_cabinet_choice_iv.setImageResource(data.is_flag()? R.mipmap.ic_choice_red:R.mipmap.ic_choice_hui);
        // Hides the score when LhjUtlis.zhihuan is true for the order type. The fragment uses the
        // same test to block exchange.
        item_cabinet_goods_score.setVisibility(LhjUtlis.zhihuan(data.getOrdertype())? View.GONE:View.VISIBLE);

        item_cabinet_choice_iv.setOnClickListener(this);
        // Stores the bean as the tag because holders are reused, so a tap acts on the bean bound
        // at that moment.
        item_cabinet_choice_iv.setTag(data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.item_cabinet_choice_iv){
            CabinetBean data = (CabinetBean) v.getTag();
            // Flips the flag here, before jisuan, because jisuan reads the new value to decide
            // whether to add or subtract.
            data.set_flag(!data.is_flag());
            fragment.jisuan(data);
        }
    }
}
