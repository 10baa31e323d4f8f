/*
 * Message centre screen with two tabs in a ViewPager, each a NotifyListFragment of type 0 or 1. A
 * page change, from a swipe or a tab tap, goes through the page listener to changeMenu, which
 * updates the tab colours and underlines. NotifyMenuActivityPresenter sets the dot on the second
 * tab from a server call made in initView.
 */
package com.talvilia.box.blind.ui.function.mine.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;
import com.talvilia.box.blind.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面    消息中心
 */
@RequiresPresenter(NotifyMenuActivityPresenter.class)
public class NotifyMenuActivity extends BeamToolBarActivity<NotifyMenuActivityPresenter> {
    /**
     * Tab to open first; 0 when the launcher passed none.
     */
    int todo;
    private TextView notify_menu_tv1;
    private TextView notify_menu_line1;
    private TextView notify_menu_tv2;
    private TextView notify_menu_line2;
    /**
     * Public so the presenter can show or hide the dot from its response.
     */
    public ImageView notify_menu_iv2;
    private ViewPager notify_menu_vp;

    private List<Fragment> fragments = new ArrayList<>();

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, NotifyMenuActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar bar) {
        bar.setTitleText(getString(R.string.mine_notify_tv1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_notify_menu);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        this.todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initView() {
        super.initView();
        notify_menu_tv1 = (TextView) get(R.id.notify_menu_tv1);
        notify_menu_line1 = (TextView) get(R.id.notify_menu_line1);
        notify_menu_tv2 = (TextView) get(R.id.notify_menu_tv2);
        notify_menu_line2 = (TextView) get(R.id.notify_menu_line2);
        notify_menu_iv2 = (ImageView) get(R.id.notify_menu_iv2);
        notify_menu_vp = (ViewPager) get(R.id.notify_menu_vp);
        initViewPager();
        getPresenter().getOrderPoint();
    }

    @Override
    public void initData() {
        super.initData();
        // Setting page 0 when it is already current would not call onPageSelected, so the listener
        // is called directly to style the first tab.
        if (todo == 0) {
            onPageChangeListener.onPageSelected(0);
        } else {
            notify_menu_vp.setCurrentItem(todo, true);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.notify_menu_rl1, R.id.notify_menu_rl2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notify_menu_rl1://通知
                // Switches without animation; the page listener then updates the tab styling.
                if (notify_menu_vp.getCurrentItem() != 0) notify_menu_vp.setCurrentItem(0, false);
                break;
            case R.id.notify_menu_rl2:
                if (notify_menu_vp.getCurrentItem() != 1) notify_menu_vp.setCurrentItem(1, false);
                break;
        }
    }

    /**
     * Puts both tabs into the unselected style, so changeMenu only has to highlight the chosen
     * one.
     */
    public void clearMenu() {
        notify_menu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33_66));
        notify_menu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33_66));
        notify_menu_line1.setVisibility(View.GONE);
        notify_menu_line2.setVisibility(View.GONE);
    }

    public void initViewPager() {
        fragments.add(new NotifyListFragment().setType(0));
        fragments.add(new NotifyListFragment().setType(1));
        notify_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps both fragments alive while the other tab is shown, so neither list is rebuilt on
        // switching.
        notify_menu_vp.setOffscreenPageLimit(fragments.size());
        notify_menu_vp.addOnPageChangeListener(onPageChangeListener);
    }

    public void changeMenu(int menu) {
        JLog.e(menu + "====" + notify_menu_vp.getCurrentItem());
        // Resets both tabs first; a position other than 0 or 1 leaves both unselected.
        clearMenu();
        switch (menu) {
            case 0:
                notify_menu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
                notify_menu_line1.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Opening the second tab hides its dot.
                notify_menu_iv2.setVisibility(View.GONE);
                notify_menu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
                notify_menu_line2.setVisibility(View.VISIBLE);
                break;
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Every page selection restyles the tabs, whatever caused it.
            changeMenu(position);
        }
    };
}
