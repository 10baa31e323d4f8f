/*
 * Binds one seckill good to a row: a rounded picture, the name, the current score, a
 * struck-through old price and a buy count whose wording changes at 10000.
 */
package com.talvilia.box.blind.ui.function.integral.seckill;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.TimeUtils;

public class SeckillMenuViewHolder extends BaseViewHolder<IntegralBean> {
    ImageView item_seckill_menu_pic;
    TextView item_seckill_menu_name;
    TextView item_seckill_menu_price2;
    TextView item_seckill_menu_price;
    TextView item_seckill_menu_num;

    public SeckillMenuViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_seckill_menu);
        item_seckill_menu_pic = $(R.id.item_seckill_menu_pic);
        item_seckill_menu_name = $(R.id.item_seckill_menu_name);
        item_seckill_menu_price2 = $(R.id.item_seckill_menu_price2);
        // The strike-through is set once here because the holder is reused across rows. OR-ing the
        // flag in keeps the other paint flags.
        item_seckill_menu_price2.setPaintFlags(item_seckill_menu_price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        item_seckill_menu_price = $(R.id.item_seckill_menu_price);
        item_seckill_menu_num = $(R.id.item_seckill_menu_num);
    }

    @Override
    public void setData(IntegralBean data) {
        super.setData(data);
        // CenterCrop runs before RoundedCorners, so the 4dp corners are cut from the cropped
        // image. The thumbnail request, built from ht_bg11 with the same radius, is shown until
        // the full image arrives, and the URL asks the server for a resized copy.
        Glide.with(getContext()).asBitmap()
                .load(data.getImageout() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions()
                        .transform(new CenterCrop(),
                                new RoundedCorners(JUtils.dip2px(4.0F))))
                .thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11, JUtils.dip2px(4.0F)))
                .into(item_seckill_menu_pic);
        item_seckill_menu_name.setText(data.getName());
        // Both prices go through changeFL2YDouble4, and the old price is placed into the
        // home_box_tv12 format string.
        item_seckill_menu_price.setText(CurrencyUtil.changeFL2YDouble4(data.getOldscore()) + "");
        item_seckill_menu_price2.setText(String.format(getContext().getString(R.string.home_box_tv12), CurrencyUtil.changeFL2YDouble4(data.getOldprice()) + ""));
        // Below 10000 the raw count fills integral_menu_tv15, so 9999 shows as 9999. From 10000
        // up, TimeUtils.getFormatObjValue formats the count for integral_menu_tv14.
        if (data.getBuynum() < 10000) {
            item_seckill_menu_num.setText(String.format(getContext().getString(R.string.integral_menu_tv15), data.getBuynum() + ""));
        } else {
            item_seckill_menu_num.setText(String.format(getContext().getString(R.string.integral_menu_tv14), TimeUtils.getFormatObjValue((data.getBuynum()))));
        }
    }
}
