/*
 * Stand-in for the com.ms.banner library's Transformer: the page change animations the app names.
 * Default is the plain slide; ZoomIn grows the incoming page and shrinks the outgoing one.
 */
package com.ms.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class Transformer implements ViewPager.PageTransformer {

    public static final Transformer Default = new Transformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };

    public static final Transformer ZoomIn = new Transformer() {
        @Override
        public void transformPage(View page, float position) {
            float scale = position < 0 ? position + 1f : Math.abs(1f - position);
            scale = Math.max(0f, Math.min(1f, scale));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setPivotX(page.getWidth() * 0.5f);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setAlpha(position < -1f || position > 1f ? 0f : 1f);
        }
    };
}
