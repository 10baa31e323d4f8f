/*
 * Binds goods entries to pages of a zhpan banner view using the view_banner_gun layout. Each page
 * gets a name, a formatted price, a rank icon and a product image, and its root view carries the
 * bean as a tag.
 */
package com.talvilia.box.blind.ui.function.common;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsViewHolder;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerGunAdapter extends BaseBannerAdapter<MangHeBoxDetailsBean> {

    @Override
    protected void bindData(BaseViewHolder<MangHeBoxDetailsBean> holder, MangHeBoxDetailsBean data, int position, int pageSize) {
        // Storing the bean as the tag lets code that only has the item view read back which goods
        // it shows.
        holder.itemView.setTag(data);
        ImageView imageView = holder.findViewById(R.id.view_gun_img);
        ImageView view_gun_lv = holder.findViewById(R.id.view_gun_lv);
        TextView view_gun_name = holder.findViewById(R.id.view_gun_name);
        TextView view_gun_price = holder.findViewById(R.id.view_gun_price);
        // CurrencyUtil.changeFL2YDouble4 converts the raw price, and appending an empty string
        // makes it text for setText.
        view_gun_price.setText(CurrencyUtil.changeFL2YDouble4(data.getPrice()) + "");
        view_gun_name.setText(data.getName());
        // BoxDetailsViewHolder.boxOpenGoodsLvIcon3 maps the rank value to a drawable resource.
        view_gun_lv.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon3(data.getRank()));
        // The product image is loaded as a bitmap with the p_50 resize suffix, without animation,
        // and ic_goods_wen is shown if the load fails.
        Glide.with(holder.itemView)
                .asBitmap()
                .load(data.getShowwinimg() + "?x-oss-process=image/resize,p_50")
                .dontAnimate()
                .apply(new RequestOptions().fitCenter())
                .error(R.mipmap.ic_goods_wen)
                .into(imageView);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses the same layout.
        return R.layout.view_banner_gun;
    }
}
