/*
 * Builds top banner pages for the ms.banner library from AdvIntegralBean image URLs, fit-centered
 * with 12 dp rounded corners. It also provides isDongImg, which the other banner classes call.
 * That check decides whether a URL is loaded unchanged so its animation plays, or loaded as a
 * bitmap with a resize query and a default-image thumbnail.
 */
package com.talvilia.box.blind.ui.function.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BannerTopViewHolder implements BannerViewHolder<AdvIntegralBean> {

    // Animated image formats are loaded without the resize parameter
    public static boolean isDongImg(String str) {
        // A null or empty URL counts as static, so callers append the resize suffix to it.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The match runs against the whole string and is case-sensitive. A URL ending in .gif
        // matches; one ending in .GIF, or with a query string after the extension, does not.
        String regex = ".*(.gif|.webp|.svg)$";
        Pattern symPattern = Pattern.compile(regex);
        Matcher matcher = symPattern.matcher(str);
        return matcher.matches();
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(Context context, int position, AdvIntegralBean data) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner_top, null);
        ImageView imageView = view.findViewById(R.id.view_banner_iv);
        if (isDongImg(data.getImg())) {
            // 3.0f * 4 gives 12, and JUtils.dip2px turns those 12 dp into the pixel corner radius.
            Glide.with(context)
                    .load(data.getImg())
                    .apply(
                            new RequestOptions()
                                    .transform(new FitCenter(), new RoundedCorners(JUtils.dip2px(3.0f * 4)))
                    )
                    .error(R.mipmap.ic_banner_def_2)
                    .into(imageView);
        } else {
            // Uses the same transform as the animated branch plus dontAnimate. A default-image
            // thumbnail with the same radius shows until the resized bitmap arrives.
            Glide.with(context)
                    .asBitmap()
                    .load(data.getImg() + "?x-oss-process=image/resize,p_100")
                    .apply(
                            new RequestOptions()
                                    .dontAnimate()
                                    .transform(new FitCenter(), new RoundedCorners(JUtils.dip2px(3.0f * 4)))
                    )
                    .thumbnail(LhjUtlis.loadTransform(context, R.mipmap.ic_banner_def_2, JUtils.dip2px(3.0f * 4)))
                    .into(imageView);
        }
        return view;
    }
}
