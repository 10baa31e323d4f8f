/*
 * Full-screen picture pager. luanchActivity packs the position and the list of picture strings
 * into the intent, and onCreate reads them back. A PagerAdapter builds one tap-to-close image view
 * per page and loads it with Glide, while the page-change listener keeps the counter text in step
 * with the pager.
 */
package com.talvilia.box.blind.ui.function.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseResActivity;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

import java.util.ArrayList;

/**
 * Full-screen viewer of pictures (URLs or local paths): swipe between them, the counter shows
 * which one of how many, a tap closes the viewer.
 */
public class PhotoProViewActivity extends BaseResActivity {
    private ArrayList<String> urls;
    private TextView photo_pro_view_num;

    /**
     * Opens the viewer on the picture at position of urls.
     */
    public static void luanchActivity(Context context, int todo, int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, PhotoProViewActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("urls", urls);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.BLACK);
        setContentView(R.layout.activity_photo_pro_view);
        urls = getIntent().getStringArrayListExtra("urls");
        // A missing list becomes an empty one, so the adapter shows no pages and the size calls
        // never meet a null list.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        photo_pro_view_num = findViewById(R.id.photo_pro_view_num);
        ViewPager photo_pro_view_vp = findViewById(R.id.photo_pro_view_vp);
        photo_pro_view_vp.setAdapter(new PhotoAdapter());
        photo_pro_view_vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNum(position);
            }
        });
        // Without a position the first picture opens. The false makes the pager jump straight to
        // the page without the scroll animation.
        int position = getIntent().getIntExtra("position", 0);
        photo_pro_view_vp.setCurrentItem(position, false);
        // The listener only reports changes of page, so the counter for the opening page is set
        // here. For example, position 2 of five pictures shows "3/5".
        showNum(position);
    }

    private void showNum(int position) {
        // With a single picture the counter is GONE, since "1/1" says nothing.
        photo_pro_view_num.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        photo_pro_view_num.setText((position + 1) + "/" + urls.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the image view itself as the page key, so a page matches
            // only its own view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoProViewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Glide tied to this activity stops its loads when the activity is destroyed. A failed
            // load shows ht_bg11, and nothing is shown while loading.
            Glide.with(PhotoProViewActivity.this).load(urls.get(position)).error(R.mipmap.ht_bg11).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key object is the view, so removing it undoes what instantiateItem added.
            container.removeView((View) object);
        }
    }
}
