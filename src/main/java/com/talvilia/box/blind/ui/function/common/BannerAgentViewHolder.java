/*
 * Builds one banner carousel page from an AdvIntegralBean, loading its photo URL into an ImageView
 * that is fit-centered with 4 dp rounded corners. URLs that BannerTopViewHolder.isDongImg accepts
 * are loaded unchanged, so their animation plays. Other URLs are decoded as bitmaps with a resize
 * query appended, and a thumbnail built from the default banner image shows while they load.
 */
package com.talvilia.box.blind.ui.function.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ms.banner.holder.BannerViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.AdvIntegralBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

public class BannerAgentViewHolder implements BannerViewHolder<AdvIntegralBean> {
    /**
     * The layout is inflated without a parent, so its root layout params are not applied; the lint
     * warning for this is suppressed.
     */
    @SuppressLint("InflateParams")
    @Override
    public View createView(Context context, int position, AdvIntegralBean data) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner_integral, null);
        ImageView imageView = view.findViewById(R.id.view_banner_iv);
        if (BannerTopViewHolder.isDongImg(data.getPhotourl())) {
            Glide.with(context)
                    .load(data.getPhotourl())
                    .apply(
                            new RequestOptions()
                                    .transform(new FitCenter(), new RoundedCorners(JUtils.dip2px(4)))
                    )
                    .error(R.mipmap.ic_banner_def_2)
                    .into(imageView);
        } else {
            // asBitmap drops any animation, which is why only static URLs take this branch. The
            // thumbnail is built from ic_banner_def_2 with the same 4 dp radius.
            Glide.with(context)
                    .asBitmap()
                    .load(data.getPhotourl() + "?x-oss-process=image/resize,p_100")
                    .apply(
                            new RequestOptions()
                                    .dontAnimate()
                                    .transform(new FitCenter(), new RoundedCorners(JUtils.dip2px(4)))
                    )
                    .thumbnail(LhjUtlis.loadTransform(context, R.mipmap.ic_banner_def_2, JUtils.dip2px(4)))
                    .into(imageView);
        }
        return view;
    }
}
