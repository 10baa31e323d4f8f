package com.talvilia.box.blind.ui.function.mine.order;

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

public class OrderMenuActivity extends BeamToolBarActivity<Presenter> {
    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText(getString(R.string.mine_order_tv1));
    }

    int todo;

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, OrderMenuActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_order_menu);

    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    private TextView order_menu_tv1, order_menu_line1, order_menu_tv2, order_menu_line2, order_menu_tv3, order_menu_line3;
    private ViewPager order_menu_vp;


    @Override
    public void initView() {
        super.initView();
        order_menu_tv1 = (TextView) get(R.id.order_menu_tv1);
        order_menu_line1 = (TextView) get(R.id.order_menu_line1);
        order_menu_tv2 = (TextView) get(R.id.order_menu_tv2);
        order_menu_line2 = (TextView) get(R.id.order_menu_line2);
        order_menu_tv3 = (TextView) get(R.id.order_menu_tv3);
        order_menu_line3 = (TextView) get(R.id.order_menu_line3);
        order_menu_vp = (ViewPager) get(R.id.order_menu_vp);
        initViewPager();
    }

    @Override
    public void initData() {
        super.initData();
        if (todo == 0) {
            // The pager already sits on page 0, and ViewPager does not fire onPageSelected when
            // asked for the page it is on, so the listener is called directly to highlight the
            // first tab.
            onPageChangeListener.onPageSelected(0);
        } else
            order_menu_vp.setCurrentItem(todo, true);

    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.order_menu_rl1, R.id.order_menu_rl2, R.id.order_menu_rl3);
    }


    //重置所有标签为未选中样式
    public void clearMenu() {
        // changeMenu resets all three tabs to this dim colour with hidden underlines before
        // highlighting one.
        order_menu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33_66));
        order_menu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33_66));
        order_menu_tv3.setTextColor(ContextCompat.getColor(this, R.color.color_black_33_66));
        order_menu_line1.setVisibility(View.GONE);
        order_menu_line2.setVisibility(View.GONE);
        order_menu_line3.setVisibility(View.GONE);
    }

    private List<Fragment> fragments = new ArrayList<>();

    //初始化导航条ViewPager
    public void initViewPager() {
        fragments.add(new OrderListFragment().setType(1).setFlag(todo == 0 ? 1 : 0));
        fragments.add(new OrderListFragment().setType(2).setFlag(todo == 1 ? 1 : 0));
        fragments.add(new OrderListFragment().setType(3).setFlag(todo == 2 ? 1 : 0));
        order_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments, 0));
        // A limit of 3 covers the two neighbours of any of the three pages, so all fragments stay
        // alive while tabs are switched.
        order_menu_vp.setOffscreenPageLimit(3);
        order_menu_vp.addOnPageChangeListener(onPageChangeListener);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Both swipes and header taps reach this, so it is the single place the tab styling
            // changes.
            changeMenu(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    //高亮选中的标签
    public void changeMenu(int position) {
        JLog.e(position + "====" + order_menu_vp.getCurrentItem());
        clearMenu();
        // A position outside 0 to 2 leaves every tab dimmed, because clearMenu has already run.
        switch (position) {
            case 0:
                order_menu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
                order_menu_line1.setVisibility(View.VISIBLE);
                break;
            case 1:
                order_menu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
                order_menu_line2.setVisibility(View.VISIBLE);
                break;
            case 2:
                order_menu_tv3.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
                order_menu_line3.setVisibility(View.VISIBLE);
                break;

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_menu_rl1:
                // The guard skips a move to the current page; false jumps without animation, and
                // the page-change listener then calls changeMenu.
                if (order_menu_vp.getCurrentItem() != 0)
                    order_menu_vp.setCurrentItem(0, false);
                break;
            case R.id.order_menu_rl2:
                if (order_menu_vp.getCurrentItem() != 1)
                    order_menu_vp.setCurrentItem(1, false);
                break;
            case R.id.order_menu_rl3:
                if (order_menu_vp.getCurrentItem() != 2)
                    order_menu_vp.setCurrentItem(2, false);
                break;
        }
    }
}
