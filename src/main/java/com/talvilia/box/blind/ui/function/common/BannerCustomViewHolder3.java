/*
 * Builds banner pages from advert beans and picks one of two Glide paths by the photo URL's
 * ending. URLs ending in gif, webp or svg are loaded as drawables, so an animated image can play,
 * with a default image as placeholder and error image. All other URLs are forced to still bitmaps
 * and show that default as a rounded thumbnail while loading. The constructor's type picks the
 * default, both paths center-crop and round corners by 4 dp, and the other banner holders reuse
 * the static isDongImg check.
 */
package com.talvilia.box.blind.ui.function.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ms.banner.holder.BannerViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.AdvIntegralBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BannerCustomViewHolder3 implements BannerViewHolder<AdvIntegralBean> {

    /**
     * Picks the default image: 2 gives ic_banner_def_1, and any other value gives ic_banner_def_2.
     */
    private int type;


    public BannerCustomViewHolder3(int type) {
        this.type = type;
    }

    // 是否为动图（gif/webp/svg）
    public static boolean isDongImg(String imgUrl) {
        // Null or empty URLs return false, so they take the bitmap path.
        if (!TextUtils.isEmpty(imgUrl)) {
            // The pattern must match the whole URL, and matching is case-sensitive, so "a.gif"
            // matches while "a.GIF" or "a.gif?x=1" do not.
            Pattern pattern = Pattern.compile(".*(.gif|.webp|.svg)$");
            Matcher matcher = pattern.matcher(imgUrl);
            return matcher.matches();
        }
        return false;
    }

    @Override
    @SuppressLint("InflateParams")
    public View createView(Context context, int position, AdvIntegralBean data) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_banner_integral, null);
        ImageView imageView = inflate.findViewById(R.id.view_banner_integral_iv);
        if (isDongImg(data.getPhotourl())) {
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context)
                    .load(data.getPhotourl())
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4))));
            // The placeholder and the error image follow the same type rule, so both show the same
            // default.
            if (type == 2) {
                drawableRequestBuilder = drawableRequestBuilder.placeholder(R.mipmap.ic_banner_def_1);
            } else {
                drawableRequestBuilder = drawableRequestBuilder.placeholder(R.mipmap.ic_banner_def_2);
            }
            if (type == 2) {
                drawableRequestBuilder = drawableRequestBuilder.error(R.mipmap.ic_banner_def_1);
            } else {
                drawableRequestBuilder = drawableRequestBuilder.error(R.mipmap.ic_banner_def_2);
            }
            drawableRequestBuilder.into(imageView);

        } else {

            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4)));

            // asBitmap decodes only a still image. No placeholder or error image is set on this
            // path; the thumbnail built by LhjUtlis.loadTransform from the default mipmap and a 4
            // dp radius stands in until the main load arrives.
            Glide.with(context).asBitmap()
                    .load(data.getPhotourl())
                    .apply(requestOptions)
                    .thumbnail(LhjUtlis.loadTransform(context, type == 2 ? R.mipmap.ic_banner_def_1 : R.mipmap.ic_banner_def_2, JUtils.dip2px(4)))
                    .into(imageView);
        }


        return inflate;
    }
}
