/*
 * Builds one banner page per image URL string. It inflates the integral banner layout and has
 * Glide load the URL into its image view as a center-cropped bitmap, showing the same mipmap while
 * loading and when the load fails.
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

public class BannerCustomViewHolder2 implements BannerViewHolder<String> {
    @Override
    @SuppressLint("InflateParams")
    public View createView(Context context, int position, String data) {
        // Inflated with a null root, so the XML root's layout params are not applied; the lint
        // warning for that is suppressed above.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_banner_integral, null);
        ImageView imageView = inflate.findViewById(R.id.view_banner_integral_iv);
        Glide.with(context).asBitmap()
                .load(data)
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ht_bg11).error(R.mipmap.ht_bg11))
                .into(imageView);
        return inflate;
    }
}
