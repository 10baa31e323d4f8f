package com.talvilia.box.blind.ui.function.mine.coupon;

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

public class CouponMenuActivity extends BeamToolBarActivity<Presenter> {
    /**
     * CouponListFragmentPresenter writes the type 2 count into tv1 and the type 1 count into tv2.
     */
    public TextView card_copon_menu_tv1;
    public TextView card_copon_menu_tv2;
    public NoSwipeViewPager card_copon_menu_vp;
    int todo;
    CouponBean couponBean;

    /**
     * couponBean travels as a Serializable extra and may be null. Row taps then do nothing,
     * because the presenter checks for null before calling checkUse.
     */
    public static void luanchActivity(Context context, int todo, CouponBean couponBean) {
        Intent intent = new Intent(context, CouponMenuActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("couponBean", couponBean);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titlesBar) {
        titlesBar.setTitleText(getString(R.string.home_box_tv2));
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        couponBean = (CouponBean) getIntent().getSerializableExtra("couponBean");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_coupon_menu);
    }

    @Override
    public void initView() {
        super.initView();
        card_copon_menu_tv1 = get(R.id.card_copon_menu_tv1);
        card_copon_menu_tv2 = get(R.id.card_copon_menu_tv2);
        initViewPager();
    }

    @Override
    public void initData() {
        super.initData();
        // ViewPager does not report the initial page to a listener added later, so this call
        // highlights the first header by hand.
        onPageChangeListener.onPageSelected(0);
    }

    private List<Fragment> fragments = new ArrayList();

    public void initViewPager() {
        card_copon_menu_vp = get(R.id.card_copon_menu_vp);
        // Page 0 is type 2 and page 1 is type 1; changeTopBar and onClick rely on these same
        // indexes.
        fragments.add(new CouponListFragment().setCouponBean(couponBean).setType(2).setTodo(todo));
        fragments.add(new CouponListFragment().setCouponBean(couponBean).setType(1).setTodo(todo));
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        card_copon_menu_vp.setAdapter(myViewPagerAdapter);
        // The limit keeps both fragments alive, so switching tabs doesn't recreate them and both
        // header counts can be filled without first visiting each tab.
        card_copon_menu_vp.setOffscreenPageLimit(fragments.size());
        card_copon_menu_vp.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, new int[]{R.id.card_copon_menu_rl1, R.id.card_copon_menu_rl2});
    }


    /**
     * Dims both headers so that changeTopBar can then highlight just one.
     */
    public void clear() {
        card_copon_menu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33_80));
        card_copon_menu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33_80));
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            changeTopBar(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Any index other than 0 or 1 leaves both headers dimmed.
     */
    public void changeTopBar(int index) {
        clear();
        switch (index) {
            case 0:
                card_copon_menu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
                break;
            case 1:
                card_copon_menu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_copon_menu_rl1:
                // setCurrentItem is skipped when the pager is already on the tapped page.
                if (card_copon_menu_vp.getCurrentItem() != 0) {
                    card_copon_menu_vp.setCurrentItem(0, true);
                }
                break;
            case R.id.card_copon_menu_rl2:
                if (card_copon_menu_vp.getCurrentItem() != 1) {
                    card_copon_menu_vp.setCurrentItem(1, true);
                }
                break;
        }
    }
}
