package com.talvilia.box.blind.ui.function.mine.redraw;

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
import com.talvilia.box.blind.ui.model.CouponBean;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;
import com.talvilia.box.blind.ui.view.MyViewPagerAdapter;
import com.talvilia.box.blind.ui.view.NoSwipeViewPager;

import java.util.ArrayList;
import java.util.List;

public class RedrawCardMenuActivity extends BeamToolBarActivity<Presenter>{
    @Override
    public void initTitleBar(BaseTitleBar mTitleBar) {
        mTitleBar.setTitleText(getString(R.string.ccc_tv2));
    }

    private List<Fragment> fragments=new ArrayList<>();
    /**
     * Public so that other classes can reach the pager. It is set in initViewPager.
     */
    public NoSwipeViewPager redraw_card_menu_vp;
    public TextView redraw_card_menu_tv1;
    public TextView redraw_card_menu_tv2;

    int todo;
    /**
     * The coupon passed in at launch, which may be null. Both fragments receive this same
     * reference.
     */
    CouponBean couponBean;

    public static void luanchActivity(Context context,int todo,CouponBean couponBean){
        Intent intent=new Intent(context,RedrawCardMenuActivity.class);
        intent.putExtra("todo",todo);
        intent.putExtra("couponBean",couponBean);
        context.startActivity(intent);
    }
    @Override
    public void getExtra() {
        super.getExtra();
        todo=getIntent().getIntExtra("todo",0);
        couponBean= (CouponBean) getIntent().getSerializableExtra("couponBean");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_redraw_card_menu);
    }

    @Override
    public void initView() {
        super.initView();
        redraw_card_menu_tv1=get(R.id.redraw_card_menu_tv1);
        redraw_card_menu_tv2=get(R.id.redraw_card_menu_tv2);
        initViewPager();
    }

    @Override
    public void initData() {
        super.initData();
        // The pager starts on page 0, and setting the page it is already on dispatches no
        // selection, so the listener is called by hand to highlight the first header.
        onPageChangeListener.onPageSelected(0);
    }

    public void initViewPager(){
        redraw_card_menu_vp=get(R.id.redraw_card_menu_vp);
        fragments.add(new RedrawCardListFragment().setCouponBean(couponBean).setType(2).setTodo(todo));
        fragments.add(new RedrawCardListFragment().setCouponBean(couponBean).setType(1).setTodo(todo));
        redraw_card_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(),fragments));
        // A limit of 2 keeps both pages alive, so both fragments load and both headers get their
        // counts without the second tab being opened.
        redraw_card_menu_vp.setOffscreenPageLimit(fragments.size());
        redraw_card_menu_vp.addOnPageChangeListener(onPageChangeListener);
    }
    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,R.id.redraw_card_menu_rl1,R.id.redraw_card_menu_rl2);
    }
    public void clear(){
        redraw_card_menu_tv1.setTextColor(ContextCompat.getColor(this,R.color.color_black_33_80));
        redraw_card_menu_tv2.setTextColor(ContextCompat.getColor(this,R.color.color_black_33_80));

    }
    /**
     * Example: pos 1 fades both headers, then darkens the second. A position other than 0 or 1
     * leaves both faded.
     */
    public void changeTopBar(int pos){
        clear();
        switch (pos){
            case 0:
                redraw_card_menu_tv1.setTextColor(ContextCompat.getColor(this,R.color.color_black_33));
                break;
            case 1:
                redraw_card_menu_tv2.setTextColor(ContextCompat.getColor(this,R.color.color_black_33));

                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.redraw_card_menu_rl1:
                // A tap animates the scroll, and the selection listener then restyles the headers.
                if (redraw_card_menu_vp.getCurrentItem()!=0) redraw_card_menu_vp.setCurrentItem(0,true);
                break;
            case R.id.redraw_card_menu_rl2:
                if (redraw_card_menu_vp.getCurrentItem()!=1) redraw_card_menu_vp.setCurrentItem(1,true);
                break;
        }
    }
    private ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            changeTopBar(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
}
