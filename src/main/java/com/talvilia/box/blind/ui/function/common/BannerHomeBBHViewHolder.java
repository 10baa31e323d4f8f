/*
 * Supplies banner pages for home-screen ads. createView inflates one page for each AdvIntegralBean
 * and picks its image by the bean's name key. The static shakeAnimation builds a looping rotation
 * that callers can attach to any view, and the two members share no state.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ms.banner.holder.BannerViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.AdvIntegralBean;

public class BannerHomeBBHViewHolder implements BannerViewHolder<AdvIntegralBean> {

    /**
     * 抖动动画
     *
     * @param counts 每3秒内抖动的周期数
     */
    public static Animation shakeAnimation(int counts) {
        // Pivots at the view's own centre (0.5f of its width and height), with a peak angle of 20
        // degrees.
        Animation rotateAnimation = new RotateAnimation(0, 20,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // CycleInterpolator follows a sine wave counts times per pass and its output runs from -1
        // to 1, so the angle swings between -20 and 20 degrees. With counts 3 that is three full
        // swings in each 3-second pass.
        rotateAnimation.setInterpolator(new CycleInterpolator(counts));
        //设置循环多少次
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000 * 3);
        return rotateAnimation;
    }


    /**
     * 创建View
     */
    @SuppressLint("InflateParams")
    @Override
    public View createView(Context context, int position, AdvIntegralBean data) {
        // 返回自定义View
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_banner_hehele, null);

        ImageView view_banner_hehele_iv = inflate.findViewById(R.id.view_banner_hehele_iv);
        // get_name_key() must not be null, because equals is called on it; any key other than the
        // two handled leaves the image transparent.
        if (data.get_name_key().equals("hehele")) {
            view_banner_hehele_iv.setImageResource(R.mipmap.ic_home_tab_3);
        } else if (data.get_name_key().equals("xinshou")) {
            // Images that isDongImg accepts load as they are, while all others are forced to a
            // still bitmap with a resize query added to the URL. Both paths show ic_welfare_icon
            // if loading fails.
            if (BannerTopViewHolder.isDongImg(data.getImg())) {
                Glide.with(context).
                        load(data.getImg()).
                        apply(new RequestOptions().error(R.mipmap.ic_welfare_icon)).
                        into(view_banner_hehele_iv);
            } else {
                Glide.with(context).asBitmap().
                        load(data.getImg() + "?x-oss-process=image/resize,p_100").
                        dontAnimate().
                        apply(new RequestOptions().error(R.mipmap.ic_welfare_icon)).
                        into(view_banner_hehele_iv);
            }
        } else {
            view_banner_hehele_iv.setImageResource(R.color.transparent);
        }

        return inflate;
    }
}
