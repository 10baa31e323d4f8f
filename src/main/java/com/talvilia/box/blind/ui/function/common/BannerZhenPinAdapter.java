/*
 * Binds goods entries to pages of a zhpan banner using the view_banner_zhenpin layout. Each page
 * gets a name, a formatted price and two images, and the bean is stored as the page's tag. Both
 * images are requested as bitmaps with the p_100 resize suffix.
 */
package com.talvilia.box.blind.ui.function.common;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerZhenPinAdapter extends BaseBannerAdapter<MangHeBoxDetailsBean> {
    @Override
    protected void bindData(BaseViewHolder<MangHeBoxDetailsBean> holder, MangHeBoxDetailsBean data, int position, int pageSize) {
        holder.itemView.setTag(data);
        ImageView view_banner_img = holder.findViewById(R.id.view_banner_img);
        ImageView view_banner_img2 = holder.findViewById(R.id.view_banner_img2);
        TextView view_banner_name = holder.findViewById(R.id.view_banner_name);
        TextView view_banner_price = holder.findViewById(R.id.view_banner_price);
        // The price text comes from CurrencyUtil.changeFL2YDouble4 and is made a String by
        // appending an empty string.
        view_banner_price.setText( CurrencyUtil.changeFL2YDouble4(data.getPrice())+"");
        view_banner_name.setText(data.getName());
        // The second image is loaded with no placeholder, no error image and no transform set.
        Glide.with(holder.itemView)
                .asBitmap()
                .load(data.get_img2()+"?x-oss-process=image/resize,p_100")
                .dontAnimate()
                .into(view_banner_img2);

        // The main image is fit-centered and falls back to ic_goods_wen if it fails to load.
        Glide.with(holder.itemView)
                .asBitmap()
                .load(data.getShowwinimg()+"?x-oss-process=image/resize,p_100")
                .dontAnimate()
                .apply(new RequestOptions().fitCenter())
                .error(R.mipmap.ic_goods_wen)
                .into(view_banner_img);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.view_banner_zhenpin;
    }
}
