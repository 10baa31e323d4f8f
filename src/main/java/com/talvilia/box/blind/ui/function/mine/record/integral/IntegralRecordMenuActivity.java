package com.talvilia.box.blind.ui.function.mine.record.integral;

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

public class IntegralRecordMenuActivity extends BeamToolBarActivity<Presenter>  {
    @Override
    public void initTitleBar(BaseTitleBar mTitleBar) {
        mTitleBar.setTitleText(getString(R.string.integral_tv2));
    }

    private TextView integral_menu_tv1;
    private TextView integral_menu_tv2;
    private View integral_menu_line;
    private ViewPager integral_menu_vp;
    private List<Fragment> fragments=new ArrayList<>();
    /**
     * Starting page index taken from the intent; it is 0 when the extra is absent.
     */
    int todo;

    public static void luanchActivity(Context context, int todo){
        Intent intent=new Intent(context,IntegralRecordMenuActivity.class);
        intent.putExtra("todo",todo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_integral_record);
    }
    @Override
    public void getExtra() {
        super.getExtra();
        todo=getIntent().getIntExtra("todo",0);
    }

    @Override
    public void initView() {
        super.initView();
        integral_menu_tv1=get(R.id.integral_menu_tv1);
        integral_menu_tv2=get(R.id.integral_menu_tv2);
        integral_menu_vp=get(R.id.integral_menu_vp);
        integral_menu_line=get(R.id.integral_menu_line);
        initViewPager();
    }

    @Override
    public void initData() {
        super.initData();
        if(todo==0){
            onPageChangeListener.onPageSelected(0);
        }else {
            integral_menu_vp.setCurrentItem(todo,true);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,R.id.integral_menu_rl1,R.id.integral_menu_rl2);
    }

    /**
     * Resets both headers to the faded colour and hides the underline, so changeMenu starts from a
     * blank state before highlighting one header.
     */
    public void clearMenu(){
        integral_menu_tv1.setTextColor(ContextCompat.getColor(this,R.color.color_black_33_80));
        integral_menu_tv2.setTextColor(ContextCompat.getColor(this,R.color.color_black_33_80));
        integral_menu_line.setVisibility(View.GONE);
    }
    public void initViewPager(){
        fragments.add(new IntegralRecordFragment());
        fragments.add(new IntegralBuyFragment());
        integral_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(),fragments));
        // A limit equal to the page count (2) keeps both fragments alive, so switching tabs does
        // not recreate them.
        integral_menu_vp.setOffscreenPageLimit(fragments.size());
        integral_menu_vp.addOnPageChangeListener(onPageChangeListener);
    }
    /**
     * Example: pos 1 clears everything, then darkens only the second header. The underline is
     * shown only for page 0, and any other pos leaves all headers faded.
     */
    public void changeMenu(int pos){
        JLog.e(pos+"====" + integral_menu_vp.getCurrentItem());
        clearMenu();
        switch (pos){
            case 0:
                integral_menu_line.setVisibility(View.VISIBLE);
                integral_menu_tv1.setTextColor(ContextCompat.getColor(this,R.color.color_black_33));
                break;
            case 1:
                integral_menu_tv2.setTextColor(ContextCompat.getColor(this,R.color.color_black_33));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.integral_menu_rl1:
                // The check skips a jump to the page already shown. The move is instant rather
                // than animated, and the page listener still restyles the headers.
                if(integral_menu_vp.getCurrentItem() !=0) {
                    integral_menu_vp.setCurrentItem(0,false);
                }
                break;
            case R.id.integral_menu_rl2:
                if (integral_menu_vp.getCurrentItem() !=1) {
                    integral_menu_vp.setCurrentItem(1,false);
                }
                break;
        }
    }

    /**
     * Only onPageSelected acts; scroll progress and scroll state changes are ignored.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            changeMenu(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };
}
