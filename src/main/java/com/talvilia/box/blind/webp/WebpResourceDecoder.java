/*
 * Decodes WebP that Glide reads from an InputStream. handles() checks the stream's header, and
 * decode() reads the whole stream into a buffer and hands it to the buffer decoder.
 */
package com.talvilia.box.blind.webp;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Glide decoder for WebP pictures (animated ones too) read from a stream, e.g. network images:
 * reads the stream into a buffer and decodes it like WebpBytebufferDecoder.
 */
public class WebpResourceDecoder implements ResourceDecoder<InputStream, Drawable> {
    private final Context context;
    private final WebpBytebufferDecoder bufferDecoder;

    public WebpResourceDecoder(Context context) {
        this.context = context.getApplicationContext();
        // The inner decoder narrows the context to the application one itself.
        this.bufferDecoder = new WebpBytebufferDecoder(context);
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        Glide glide = Glide.get(context);
        // For a stream the header reader also needs Glide's array pool to borrow its read buffers.
        return ImageHeaderParserUtils.getType(glide.getRegistry().getImageHeaderParsers(), source, glide.getArrayPool()).isWebp();
    }

    @Override
    public Resource<Drawable> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        // The whole stream is read into memory first, so memory use grows with the file's size.
        return bufferDecoder.decode(ByteBufferUtil.fromStream(source), width, height, options);
    }
}
