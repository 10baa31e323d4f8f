/*
 * Binds AdvIntegralBean images to pages of a zhpan banner using the view_banner_top layout and
 * tags each page with its bean. It splits animated and static URLs the same way
 * BannerTopViewHolder does, but applies no rounding or fit transform. ic_banner_def_2 covers both
 * the loading state and errors.
 */
package com.talvilia.box.blind.ui.function.common;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.AdvIntegralBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerTopAdapter extends BaseBannerAdapter<AdvIntegralBean> {

    @Override
    protected void bindData(BaseViewHolder<AdvIntegralBean> holder, AdvIntegralBean data, int position, int pageSize) {
        holder.itemView.setTag(data);
        ImageView imageView = holder.findViewById(R.id.view_banner_iv);
        // Animated URLs are loaded unchanged so Glide can play them. Static ones get the resize
        // suffix and are decoded as bitmaps with dontAnimate.
        if (BannerTopViewHolder.isDongImg(data.getImg())) {
            Glide.with(holder.itemView)
                    .load(data.getImg())
                    .placeholder(R.mipmap.ic_banner_def_2)
                    .error(R.mipmap.ic_banner_def_2)
                    .into(imageView);

        } else {
            Glide.with(holder.itemView)
                    .asBitmap()
                    .load(data.getImg() + "?x-oss-process=image/resize,p_100")
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_banner_def_2)
                    .error(R.mipmap.ic_banner_def_2)
                    .into(imageView);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        //返回页面布局文件
        return R.layout.view_banner_top;
    }
}
