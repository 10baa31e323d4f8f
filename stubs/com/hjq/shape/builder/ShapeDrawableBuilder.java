/*
 * Stand-in for ShapeView's ShapeDrawableBuilder (com.hjq.shape): solid colour, corner radii and
 * stroke colour for a view, put in place as a GradientDrawable by intoBackground(). It starts
 * from the view's own background colour; radii are in dp, the stroke is 1dp wide.
 */
package com.hjq.shape.builder;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {

    private final View view;
    private final float density;
    private int solidColor;
    private int strokeColor;
    private float[] radii = new float[4];

    public ShapeDrawableBuilder(View view) {
        this.view = view;
        this.density = view.getResources().getDisplayMetrics().density;
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            solidColor = ((ColorDrawable) background).getColor();
        }
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        return setRadius(radius, radius, radius, radius);
    }

    public ShapeDrawableBuilder setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        radii = new float[]{topLeft, topRight, bottomLeft, bottomRight};
        return this;
    }

    public void intoBackground() {
        float tl = radii[0] * density, tr = radii[1] * density, bl = radii[2] * density, br = radii[3] * density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        drawable.setStroke(Math.round(density), strokeColor);
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        view.setBackground(drawable);
    }
}
