/*
 * Builds one banner page for each image URL string, loading it as a fit-centered bitmap with a
 * resize query appended. Unlike the other banner classes it does no animated-format check, so
 * every URL gets the suffix and is decoded without animation.
 */
package com.talvilia.box.blind.ui.function.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ms.banner.holder.BannerViewHolder;
import com.talvilia.box.blind.R;

public class BannerIntegralDetailsViewHolder implements BannerViewHolder<String> {
    @SuppressLint("InflateParams")
    @Override
    public View createView(Context context, int position, String url) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner_integral, null);
        ImageView imageView = view.findViewById(R.id.view_banner_iv);
        // ht_bg11 serves both as the placeholder while loading and as the image shown on error.
        Glide.with(context)
                .asBitmap()
                .load(url + "?x-oss-process=image/resize,p_100")
                .apply(new RequestOptions()
                        .fitCenter()
                        .dontAnimate()
                        .placeholder(R.mipmap.ht_bg11)
                        .error(R.mipmap.ht_bg11))
                .into(imageView);
        return view;
    }
}
