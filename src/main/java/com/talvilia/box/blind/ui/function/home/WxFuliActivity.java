/*
 * Shows a single image loaded from a URL passed in at launch. luanchActivity puts the URL into the
 * Intent, and getExtra reads it back into the url field. onCreate then sets a white status bar,
 * inflates the layout and hands the URL to Glide.
 */
package com.talvilia.box.blind.ui.function.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.Presenter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

/**
 * Desc :展示微信福利图片
 */
public class WxFuliActivity extends BeamToolBarActivity<Presenter> {
    /**
     * Set by getExtra and null until then; the Glide load in onCreate uses whatever it holds at
     * that point.
     */
    String url;

    public static void luanchActivity(Context context, int todo, String url) {
        Intent i = new Intent(context, WxFuliActivity.class);
        i.putExtra("todo", todo);
        i.putExtra("url", url);
        context.startActivity(i);
    }

    @Override
    public void initTitleBar(BaseTitleBar bar) {
        bar.setTitleText("");
        bar.left_center.setVisibility(View.VISIBLE);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_wxfl);
        ImageView iv = get(R.id.wxfl_iv);

        // The request is bound to the application context, so it follows the application's
        // lifecycle rather than this screen's. SIZE_ORIGINAL with dontTransform decodes the bitmap
        // at full size. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving the
        // memory that full-size bitmap needs.
        Glide.with(BaseApplication.getInstance().getApplication2())
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .dontTransform()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .dontAnimate()
                )
                .into(iv);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
