/*
 * Decodes WebP data held in a ByteBuffer into a Drawable for Glide. handles() reads the buffer's
 * header with the header parsers registered in Glide. decode() picks ImageDecoder or BitmapFactory
 * by the running API level. The result is wrapped in a nested resource whose size and release
 * depend on whether the drawable is a bitmap or an animation.
 */
package com.talvilia.box.blind.webp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Glide decoder for WebP pictures (animated ones too) held in a ByteBuffer, registered ahead of
 * Glide's own for Drawable loads. From Android 9 on, the platform ImageDecoder decodes them
 * (animated WebP becomes an AnimatedImageDrawable, which Glide starts); before that BitmapFactory
 * decodes the first frame. Other formats are left to Glide.
 */
public class WebpBytebufferDecoder implements ResourceDecoder<ByteBuffer, Drawable> {
    private final Context context;

    public WebpBytebufferDecoder(Context context) {
        // Only the application context is kept, so a decoder that outlives the screen that built
        // it does not keep that screen reachable.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) throws IOException {
        // isWebp() is true for both the still and the animated WebP header types, so both kinds
        // reach decode().
        return ImageHeaderParserUtils.getType(Glide.get(context).getRegistry().getImageHeaderParsers(), source).isWebp();
    }

    @Override
    public Resource<Drawable> decode(@NonNull ByteBuffer source, int width, int height, @NonNull Options options) throws IOException {
        Drawable drawable;
        // The requested width and height are not passed on, so the picture is decoded at its own
        // size on either path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(source));
        } else {
            byte[] bytes = ByteBufferUtil.toBytes(source);
            // On this path only the first frame of an animated WebP is decoded, into a plain
            // bitmap.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                // decodeByteArray returns null for data it cannot read, so that case becomes an
                // IOException.
                throw new IOException("Cannot decode WebP");
            }
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }
        return new WebpDrawableResource(drawable);
    }

    static class WebpDrawableResource extends DrawableResource<Drawable> {

        WebpDrawableResource(Drawable drawable) {
            super(drawable);
        }

        @NonNull
        @Override
        public Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        @Override
        public int getSize() {
            // A bitmap reports its real allocation. Any other drawable is estimated at 4 bytes a
            // pixel: 200×100 gives 80,000. An unknown intrinsic size (-1) can give 0 or a negative
            // product, so Math.max keeps the size at least 1.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap().getAllocationByteCount();
            }
            return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
        }

        @Override
        public void recycle() {
            // The && test means AnimatedImageDrawable is only referenced on API 28 and later,
            // where the class exists; releasing the resource stops a running animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && drawable instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) drawable).stop();
            }
        }
    }
}
