/*
 * Binds one owned item into a grid cell. The cell shows a rounded thumbnail with a placeholder,
 * the name, a price derived from the item's score, and a choice icon that reflects the item's
 * selected flag. Tapping the icon flips the flag on the bound item and asks the activity to
 * recompute through jisuan. The item reaches the click handler as the icon's tag.
 */
package com.talvilia.box.blind.ui.function.hd.general;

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

import java.math.BigDecimal;

public class GeneralDetailsViewHolder extends BaseViewHolder<CabinetBean> implements View.OnClickListener {

    /**
     * The owning activity, kept so that a toggle can call back into jisuan.
     */
    GeneralDetailslActivity activity;

    private ImageView item_general_cabinet_choice_iv;
    private ImageView item_general_cabinet_goods_img;
    private TextView item_general_cabinet_goods_name;
    private TextView item_general_cabinet_goods_price;

    public GeneralDetailsViewHolder(GeneralDetailslActivity activity, ViewGroup parent) {
        super(parent, R.layout.item_general_cabinet);
        this.activity = activity;
        item_general_cabinet_choice_iv = $(R.id.item_general_cabinet_choice_iv);
        item_general_cabinet_goods_img = $(R.id.item_general_cabinet_goods_img);
        item_general_cabinet_goods_name = $(R.id.item_general_cabinet_goods_name);
        item_general_cabinet_goods_price = $(R.id.item_general_cabinet_goods_price);
    }

    @Override
    public void setData(CabinetBean data) {
        super.setData(data);
        String image = data.getImage();
        // Each image URL gets this processing suffix appended, and the placeholder thumbnail is a
        // local image with the same 4dp corners.
        Glide.with(getContext())
                .asBitmap()
                .load(image + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4))))
                .thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11, JUtils.dip2px(4)))
                .into(item_general_cabinet_goods_img);
        item_general_cabinet_goods_name.setText(data.getGoodsname());


        // The score is divided by 0.28 and rounded down to a whole number; for example, 7 gives
        // 25, and 1 gives 3 (3.57 floored). BigDecimal keeps the division exact before flooring.
        BigDecimal b = BigDecimal.valueOf(data.getScore());
        long f1 = b.divide(new BigDecimal("0.28"), 0, BigDecimal.ROUND_FLOOR).longValue();

        item_general_cabinet_goods_price.setText(String.format(getContext().getString(R.string.general_tv6), "" + CurrencyUtil.changeFL2YDouble(f1)));

        item_general_cabinet_choice_iv.setImageResource(data.is_flag() ? R.mipmap.ic_general_choice_ok : R.mipmap.ic_general_choice_no);

        item_general_cabinet_choice_iv.setOnClickListener(this);
        // The tag is reset on every bind, so a recycled cell's click acts on the item now shown
        // rather than on one bound earlier.
        item_general_cabinet_choice_iv.setTag(data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_general_cabinet_choice_iv:
                CabinetBean cabinetBean = (CabinetBean) view.getTag();
                // integral items (order types 4 and 14) cannot be selected
                if (cabinetBean.getOrdertype() != 4 && cabinetBean.getOrdertype() != 14) {
                    // The flag is changed on the bound bean itself, and that same bean is passed
                    // to jisuan.
                    cabinetBean.set_flag(!cabinetBean.is_flag());
                    activity.jisuan(cabinetBean);
                }

                break;
        }
    }
}
