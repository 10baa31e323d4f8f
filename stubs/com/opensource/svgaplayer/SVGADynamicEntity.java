/*
 * Stand-in for SVGAPlayer's SVGADynamicEntity (com.opensource.svgaplayer): the pictures and texts
 * meant to replace named layers of an animation. They are kept; nothing here draws them.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {

    final Map<String, Bitmap> images = new HashMap<>();
    final Map<String, String> imageUrls = new HashMap<>();
    final Map<String, StaticLayout> texts = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }

    public void setDynamicImage(String url, String forKey) {
        imageUrls.put(forKey, url);
    }

    public void setDynamicText(StaticLayout layout, String forKey) {
        texts.put(forKey, layout);
    }
}
