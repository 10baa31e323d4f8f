/*
 * Builds small banner pages whose content depends on the bean's name key. "hehele" shows a fixed
 * icon that rocks with a rotation animation. "xinshou" loads the photo URL through Glide with a
 * fallback icon on error, and any other key shows a transparent image. The photo path reuses
 * BannerCustomViewHolder3.isDongImg to load animated formats as drawables and the rest as bitmaps.
 */
package com.talvilia.box.blind.ui.function.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ms.banner.holder.BannerViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.AdvIntegralBean;

public class BannerCustomViewHolder4 implements BannerViewHolder<AdvIntegralBean> {

    /**
     * The CycleInterpolator maps progress to a sine wave, so the 20 degree rotation swings both
     * ways, from -20 to 20, around the view's centre. With CycleTimes 3, each 3000 ms run holds
     * three swings, one per second, and runs repeat until the animation is cleared.
     */
    public static Animation shakeAnimation(int CycleTimes) {
        Animation translateAnimation = new RotateAnimation(0f, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        translateAnimation.setInterpolator(new CycleInterpolator(CycleTimes));
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setDuration(3000);
        return translateAnimation;
    }

    @Override
    @SuppressLint("InflateParams")
    public View createView(Context context, int position, AdvIntegralBean data) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_banner_hehele, null);
        ImageView imageView = inflate.findViewById(R.id.view_banner_hehele_iv);
        TextView textView = inflate.findViewById(R.id.view_banner_hehele_tv);
        // A null name key throws a NullPointerException at this comparison.
        if (data.get_name_key().equals("hehele")) {
            imageView.setImageResource(R.mipmap.ic_hehele);
            imageView.startAnimation(shakeAnimation(3));
            textView.setVisibility(View.GONE);
        } else if (data.get_name_key().equals("xinshou")) {
            // Animated formats go through the drawable load so they can play; everything else is
            // decoded as a still bitmap.
            if (BannerCustomViewHolder3.isDongImg(data.getPhotourl())) {
                Glide.with(context).load(data.getPhotourl()).apply(new RequestOptions()
                        .error(R.mipmap.ic_welfare_icon)).into(imageView);
            } else {
                Glide.with(context).asBitmap()
                        .load(data.getPhotourl())
                        .apply(new RequestOptions().error(R.mipmap.ic_welfare_icon))
                        .into(imageView);
            }
            // INVISIBLE still reserves the text view's space, whereas the other two branches use
            // GONE and free it.
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            // Unknown keys get a blank page with no image and no text.
            imageView.setImageResource(R.color.transparent);
        }
        return inflate;
    }
}
