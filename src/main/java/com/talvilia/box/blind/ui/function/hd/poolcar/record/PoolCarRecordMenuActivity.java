package com.talvilia.box.blind.ui.function.hd.poolcar.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.Presenter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;
import com.talvilia.box.blind.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PoolCarRecordMenuActivity extends BeamToolBarActivity<Presenter> {

    private TextView pool_record_free_tv, pool_record_spesa_tv;
    private View pool_record_free_line, pool_record_spesa_line;
    private ViewPager pool_record_vp;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starting page index from the intent: 0 is the FreeRecordFragment page and 1 the
     * SpesaRecordFragment page, following their order in fragments.
     */
    int todo;


    @Override
    public void initTitleBar(BaseTitleBar title) {
        // The default toolbar is hidden; the layout's own pool_record_free_back view closes the
        // screen through onClick.
        title.toolView.setVisibility(View.GONE);
    }


    public static void luanchActivity(Context activity, int todo) {
        Intent intent = new Intent(activity, PoolCarRecordMenuActivity.class);
        intent.putExtra("todo", todo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_pool_car_record);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initView() {
        super.initView();
        pool_record_free_tv = get(R.id.pool_record_free_tv);
        pool_record_spesa_tv = get(R.id.pool_record_spesa_tv);
        pool_record_free_line = get(R.id.pool_record_free_line);
        pool_record_spesa_line = get(R.id.pool_record_spesa_line);
        pool_record_vp = get(R.id.pool_record_vp);
        initViewPager();
    }

    @Override
    public void initData() {
        super.initData();

        // The ViewPager already shows page 0, and selecting the current page again does not notify
        // listeners. The tab highlight is therefore set by calling the listener directly.
        if (todo == 0) {
            onPageChangeListener.onPageSelected(0);
        } else {
            pool_record_vp.setCurrentItem(todo, true);
        }


    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,
                R.id.pool_record_free_back,
                R.id.pool_record_free_rl,
                R.id.pool_record_spesa_rl
        );


    }

    /**
     * postInvalidate is needed because changing the Paint's fake-bold flag does not redraw the
     * TextView by itself.
     */
    public void clearMenu() {
        pool_record_free_tv.getPaint().setFakeBoldText(false);
        pool_record_spesa_tv.getPaint().setFakeBoldText(false);

        pool_record_free_tv.postInvalidate();
        pool_record_spesa_tv.postInvalidate();

        pool_record_free_line.setVisibility(View.GONE);
        pool_record_spesa_line.setVisibility(View.GONE);
    }

    public void initViewPager() {
        fragments.add(new FreeRecordFragment());
        fragments.add(new SpesaRecordFragment());

        pool_record_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // The limit equals the page count of 2, so both fragments keep their views off screen and
        // switching tabs does not recreate a loaded list.
        pool_record_vp.setOffscreenPageLimit(fragments.size());
        pool_record_vp.addOnPageChangeListener(onPageChangeListener);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            changeMenu(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    public void changeMenu(int position) {
        JLog.e(position + "====" + pool_record_vp.getCurrentItem());
        // Clearing first ensures that only one tab is highlighted; a position other than 0 or 1
        // leaves both tabs cleared.
        clearMenu();
        switch (position) {
            case 0:
                pool_record_free_line.setVisibility(View.VISIBLE);
                pool_record_free_tv.getPaint().setFakeBoldText(true);
                pool_record_free_tv.postInvalidate();

                break;
            case 1:
                pool_record_spesa_line.setVisibility(View.VISIBLE);
                pool_record_spesa_tv.getPaint().setFakeBoldText(true);
                pool_record_spesa_tv.postInvalidate();

                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pool_record_free_back:
                finish();
                break;
            case R.id.pool_record_free_rl:
                // Tab taps jump without animation and are skipped when that page is already
                // showing.
                if (pool_record_vp.getCurrentItem() != 0)
                    pool_record_vp.setCurrentItem(0, false);
                break;
            case R.id.pool_record_spesa_rl:
                if (pool_record_vp.getCurrentItem() != 1)
                    pool_record_vp.setCurrentItem(1, false);
                break;
        }
    }

}
