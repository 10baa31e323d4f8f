/*
 * Switches the target ImageView's layer type around SVG loads: a successful load puts the view on
 * a software layer, and a failed one clears the layer. Both callbacks return false so Glide still
 * does its normal display or error handling.
 */
package com.talvilia.box.blind.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * <p>加载SVG时切换ImageView的渲染层类型</p>
 **/
public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {//SVG是矢量图，所以要用PictureDrawable

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target,
                                boolean isFirstResource) {
        // Both callbacks require the target to be an ImageViewTarget; any other target throws a
        // ClassCastException at this cast.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE,null);

        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable>
            target, DataSource dataSource, boolean isFirstResource) {
        ImageView view = ((ImageViewTarget<?>) target).getView();//显示一个资源
        view.setLayerType(View.LAYER_TYPE_SOFTWARE,null);//将当前View渲染到软件层

        return false;
    }
}
