/*
 * Binds one OrderBean to the item_integral_record_buy row: order number, goods name, a price taken
 * from oldscore, the count in two places, and a rounded, center-cropped image loaded with Glide.
 */
package com.talvilia.box.blind.ui.function.mine.record.integral;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.OrderBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

//积分购买订单
public class IntegralBuyViewHolder extends BaseViewHolder<OrderBean> {
    /**
     * All views are looked up once in the constructor and reused for every item bound to this
     * holder.
     */
    private TextView item_ir_buy_time, item_ir_buy_goods_name, item_ir_buy_goods_price, item_ir_buy_goods_num, item_ir_buy_goods_num2;
    private ImageView item_ir_buy_goods_img;

    public IntegralBuyViewHolder(ViewGroup itemView) {
        super(itemView, R.layout.item_integral_record_buy);
        item_ir_buy_time = $(R.id.item_ir_buy_time);
        item_ir_buy_goods_img = $(R.id.item_ir_buy_goods_img);
        item_ir_buy_goods_name = $(R.id.item_ir_buy_goods_name);
        item_ir_buy_goods_price = $(R.id.item_ir_buy_goods_price);
        item_ir_buy_goods_num = $(R.id.item_ir_buy_goods_num);
        item_ir_buy_goods_num2 = $(R.id.item_ir_buy_goods_num2);
    }

    @Override
    public void setData(OrderBean data) {
        super.setData(data);
        // The view named item_ir_buy_time receives the order number, formatted by mine_order_tv5.
        item_ir_buy_time.setText(String.format(getContext().getString(R.string.mine_order_tv5), data.getOrderno()));
        item_ir_buy_goods_name.setText(data.getGoodsname());
        // oldscore goes through CurrencyUtil.changeFL2YDouble, the same conversion
        // MangHeRecordViewHolder applies to money.
        item_ir_buy_goods_price.setText(CurrencyUtil.changeFL2YDouble(data.getOldscore()) + "");
        // The count appears twice: once with an x prefix, so 3 shows as "x3", and once inside the
        // mine_order_tv7 format.
        item_ir_buy_goods_num.setText("x" + data.getCount());
        item_ir_buy_goods_num2.setText(String.format(getContext().getString(R.string.mine_order_tv7), data.getCount() + ""));
        // A fixed image-processing query is appended to the image URL. The result is
        // center-cropped and then given 2dp rounded corners, and the ht_bg11 mipmap, rounded by
        // the same radius, serves as the thumbnail until the real image arrives.
        Glide.with(getContext()).asBitmap().load(data.getImage() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(2))))
                .thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11, JUtils.dip2px(2)))
                .into(item_ir_buy_goods_img);
    }
}
