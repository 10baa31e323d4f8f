/*
 * Converts a decoded SVG held in a Glide resource into a PictureDrawable so Glide can display it.
 * The SVG is rendered once into a Picture at its document size. The Picture is wrapped in a
 * drawable, which goes back to Glide inside a SimpleResource.
 */
package com.talvilia.box.blind.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    @Nullable
    @Override
    public Resource<PictureDrawable> transcode(@NonNull Resource<SVG> toTranscode, @NonNull Options options) {
        SVG svg = toTranscode.get();//拿到资源
        Picture picture = svg.renderToPicture();//开始渲染
        PictureDrawable pictureDrawable = new PictureDrawable(picture);//SVG本质是Picture
        return new SimpleResource<>(pictureDrawable);//将Drawable转换成Resource抛出
    }
}
