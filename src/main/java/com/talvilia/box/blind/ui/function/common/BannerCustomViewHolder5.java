/*
 * Uses the same two-path loading as BannerCustomViewHolder3, but the default image is fixed to
 * ic_banner_def_2. Animated-format URLs, as judged by isDongImg, load as drawables with that image
 * as placeholder and error. Other URLs load as bitmaps with a rounded thumbnail of it, and both
 * paths center-crop and round corners by 4 dp.
 */
package com.talvilia.box.blind.ui.function.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ms.banner.holder.BannerViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.AdvIntegralBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

public class BannerCustomViewHolder5 implements BannerViewHolder<AdvIntegralBean> {
    @Override
    @SuppressLint("InflateParams")
    public View createView(Context context, int position, AdvIntegralBean data) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_banner_integral, null);
        ImageView imageView = inflate.findViewById(R.id.view_banner_integral_iv);
        if (BannerCustomViewHolder3.isDongImg(data.getPhotourl())) {
            Glide.with(context).load(data.getPhotourl()).apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4))))
                    .placeholder(R.mipmap.ic_banner_def_2).error(R.mipmap.ic_banner_def_2)
                    .into(imageView);
        } else {
            // No placeholder or error image is set on this path; the thumbnail request stands in
            // while the bitmap loads.
            Glide.with(context).asBitmap()
                    .load(data.getPhotourl())
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4))))
                    .thumbnail(LhjUtlis.loadTransform(context, R.mipmap.ic_banner_def_2, JUtils.dip2px(4)))
                    .into(imageView);
        }
        return inflate;
    }
}
