/*
 * Shows one feedback record passed in the launch intent: its title, text, an optional image and
 * the reply. getExtra reads the record before initView fills the views from it. The image is
 * fetched once to learn its bitmap size, which sets the view height, and is then loaded again into
 * the view. Tapping the image opens it full screen in the photo viewer.
 */
package com.talvilia.box.blind.ui.function.mine.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.Presenter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.common.PhotoProViewActivity;
import com.talvilia.box.blind.ui.model.FeedBackRecordBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

import java.util.ArrayList;

/**
 * 意见反馈详情页
 */
public class FeedBackReplyActivity extends BeamToolBarActivity<Presenter> {
    private ImageView feed_back_reply_iv;
    private TextView feed_back_reply_title;
    private TextView feed_back_reply_txt;
    private TextView feed_back_reply_reply;
    /**
     * Record read from the intent in getExtra; when it is null, initView leaves every view as the
     * layout defines it.
     */
    FeedBackRecordBean bean;
    private int todo;
    /**
     * Reused for each image tap; it is cleared first so the viewer gets exactly one path.
     */
    ArrayList<String> strings = new ArrayList<>();

    /**
     * Both extras are read back in getExtra under the same keys, so the bean must be serializable.
     */
    public static void luanchActivity(Context context, int todo, FeedBackRecordBean bean) {
        Intent intent = new Intent(context, FeedBackReplyActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar bar) {
        bar.setTitleText(getString(R.string.feed_back_record_tv4));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_feed_back_reply);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // Defaults to -1 when the caller passed no value.
        this.todo = getIntent().getIntExtra("todo", -1);
        bean = (FeedBackRecordBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void initView() {
        super.initView();
        feed_back_reply_title = (TextView) get(R.id.feed_back_reply_title);
        feed_back_reply_txt = (TextView) get(R.id.feed_back_reply_txt);
        feed_back_reply_iv = (ImageView) get(R.id.feed_back_reply_iv);
        feed_back_reply_reply = (TextView) get(R.id.feed_back_reply_reply);
        if (bean != null) {
            feed_back_reply_title.setText(bean.getTitle());
            // Empty or null text hides the view, so no blank gap is left in the page.
            feed_back_reply_title.setVisibility(TextUtils.isEmpty(bean.getTitle()) ? View.GONE : View.VISIBLE);
            feed_back_reply_txt.setText(bean.getTxt());
            feed_back_reply_txt.setVisibility(TextUtils.isEmpty(bean.getTxt()) ? View.GONE : View.VISIBLE);
            // Loads first only to read the bitmap size, so the view height can be set before the
            // real load into the view. It is bound to this activity, so it is dropped if the page
            // is destroyed first.
            Glide.with(this)
                    .asBitmap()
                    .load(bean.getImg() + "?x-oss-process=image/resize,p_100")
                    .into(new CustomTarget<Bitmap>(){

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            // The height is worked out from the bitmap's pixel size, not from the
                            // view's width.
                            int w = resource.getWidth();
                            int h = resource.getHeight();
                            JLog.e(w + "===" + h);
                            ViewGroup.LayoutParams layoutParams = feed_back_reply_iv.getLayoutParams();
                            // Landscape images at 16:9 or wider get a height of 9/16 of their
                            // pixel width, e.g. 1600x900 gives 900; narrower landscape images such
                            // as 1200x900, and all portrait images, get 60% of the screen height.
                            if (w >= h) {
                                if ((float) w / h >= 16.0f / 9.0f) {
                                    layoutParams.height = (int) (w / 16.0f * 9.0f);
                                } else {
                                    layoutParams.height = (int) (JUtils.getScreenHeight() * 0.6);
                                }
                            } else {
                                layoutParams.height = (int) (JUtils.getScreenHeight() * 0.6);
                            }
                            feed_back_reply_iv.setLayoutParams(layoutParams);
                            // The second load fills the view with a centre crop and skips the disk
                            // cache; its placeholder and error images follow the orientation found
                            // above. If the first load fails, this load never runs and the height
                            // is left unchanged.
                            Glide.with(FeedBackReplyActivity.this).asBitmap()
                                    .load(bean.getImg() + "?x-oss-process=image/resize,p_100")
                                    .apply(new RequestOptions()
                                            .centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .placeholder(w >= h ? R.mipmap.bg_feed_back_heng : R.mipmap.bg_feed_back_shu)
                                            .error(w < h ? R.mipmap.bg_feed_back_shu : R.mipmap.bg_feed_back_heng))
                                    .into(feed_back_reply_iv);
                        }
                    });
            // Visibility is set right after the first load starts, so an empty image path hides
            // the view whatever that load does.
            feed_back_reply_iv.setVisibility(TextUtils.isEmpty(bean.getImg()) ? View.GONE : View.VISIBLE);
            // With no reply, a fixed string is shown in red and centred; a real reply is shown
            // left-aligned in the normal text colour.
            feed_back_reply_reply.setText(TextUtils.isEmpty(bean.getReply()) ? getString(R.string.feed_back_record_tv3) : bean.getReply());
            feed_back_reply_reply.setTextColor(ContextCompat.getColor(this, (TextUtils.isEmpty(bean.getReply()) ? R.color.color_red_ff : R.color.color_black_33_cc)));
            feed_back_reply_reply.setGravity(TextUtils.isEmpty(bean.getReply()) ? Gravity.CENTER : Gravity.LEFT);
            feed_back_reply_reply.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.feed_back_reply_iv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feed_back_reply_iv://图片
                // Only a record with a non-empty image opens the viewer.
                if (bean != null && !TextUtils.isEmpty(bean.getImg())) {
                    strings.clear();
                    strings.add(bean.getImg());
                    PhotoProViewActivity.luanchActivity(this, 0, 0, strings);
                }
                break;
        }
    }
}
