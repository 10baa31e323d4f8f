/*
 * Paged goods list screen filtered by a goods type and sortable three ways. It is started with a
 * goodstype extra, builds a horizontal category menu of seven entries (ids 1 to 6 and 9), then
 * asks the presenter to refresh. Tapping a category changes goodstype and refreshes; tapping one
 * of three sort options changes paixutype and requests that sort. The presenter reads goodstype,
 * paixutype, pe and paixuAdapter straight from this activity and writes them back after a
 * successful load, so these fields are state shared between the two classes.
 */
package com.talvilia.box.blind.ui.function.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.model.PaixuEntity;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

import java.util.ArrayList;

@RequiresPresenter(IntegralCategoryActivityPresenter.class)
public class IntegralCategoryActivity extends BeamListActivity<IntegralCategoryActivityPresenter, IntegralBean> {

    /**
     * Passes the category id as the "goodstype" extra, which getExtra reads back.
     */
    public static void luanchActivity(Context context, int goodstype) {
        Intent intent = new Intent(context, IntegralCategoryActivity.class);
        intent.putExtra("goodstype", goodstype);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // A missing extra yields 0, which matches no id in pe, so after a load no category is
        // flagged and the title is left unchanged.
        goodstype = getIntent().getIntExtra("goodstype", 0);
    }

    /**
     * goodstype is the current category id; paixutype is the sort index 0, 1 or 2, matching the
     * three sort text views. The presenter reads both on refresh.
     */
    int goodstype, paixutype;
    IntegralCategoryMenuAdapter paixuAdapter;
    public TextView view_integral_paixu_tv1, view_integral_paixu_tv2, view_integral_paixu_tv3;
    public LinearLayout view_integral_paixu_ll;
    TextView view_integral_paixu_tv;
    RecyclerView view_integral_paixu_rv;
    /**
     * The category entries. The menu adapter holds the same object references, so when the
     * presenter flips their flags the menu shows the change once it is notified.
     */
    ArrayList<PaixuEntity> pe = new ArrayList<>();


    @Override
    public void initView() {
        super.initView();
        view_integral_paixu_tv = get(R.id.view_integral_paixu_tv);
        view_integral_paixu_rv = get(R.id.view_integral_paixu_rv);
        view_integral_paixu_ll = get(R.id.view_integral_paixu_ll);
        view_integral_paixu_tv1 = get(R.id.view_integral_paixu_tv1);
        view_integral_paixu_tv2 = get(R.id.view_integral_paixu_tv2);
        view_integral_paixu_tv3 = get(R.id.view_integral_paixu_tv3);
    }

    @Override
    public void initData() {
        super.initData();

        initpaixuAdapter();
        // The menu must exist before the refresh, because a successful refresh notifies
        // paixuAdapter and flags entries in pe.
        getPresenter().onRefresh();
    }

    /**
     * Each call appends seven more entries to pe, so it is called only once, from initData.
     */
    public void initpaixuAdapter() {
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv1)).set_flag(false).setId(1));
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv2)).set_flag(false).setId(2));
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv3)).set_flag(false).setId(3));
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv4)).set_flag(false).setId(4));
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv5)).set_flag(false).setId(5));
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv6)).set_flag(false).setId(6));
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv9)).set_flag(false).setId(9));


        paixuAdapter = new IntegralCategoryMenuAdapter(this, new IntegralCategoryMenuAdapter.IntegralMenuListener() {
            @Override
            public void integralMenu(PaixuEntity paixuEntity) {
                // Tapping the category that is already selected does nothing. Otherwise goodstype
                // is set before onRefresh, because the presenter reads it from this activity to
                // build the request.
                if (paixuEntity.is_flag()) return;
                goodstype = paixuEntity.getId();

                getPresenter().onRefresh();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        view_integral_paixu_rv.setLayoutManager(manager);
        view_integral_paixu_rv.setHasFixedSize(true);
        // Nested scrolling is turned off so this horizontal menu does not take part in scrolling
        // with the list around it.
        view_integral_paixu_rv.setNestedScrollingEnabled(false);
        view_integral_paixu_rv.setAdapter(paixuAdapter);
        // The adapter copies the references in pe, so later flag changes made on pe are visible to
        // it.
        paixuAdapter.setHorizontalDataList(pe);

    }


    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new IntegralCategoryViewHolder(parent);
    }


    @Override
    public void initTitleBar(BeamToolBarActivity<IntegralCategoryActivityPresenter>.BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.VISIBLE);//设置标题栏隐藏或显示
    }

    @Override
    public void setListener() {
        super.setListener();
        // Registers this activity as the click handler for the sort header and the three sort
        // options; onClick tells them apart by view id.
        setOnClickListener(this, R.id.view_integral_paixu_tv, R.id.view_integral_paixu_tv1, R.id.view_integral_paixu_tv2, R.id.view_integral_paixu_tv3);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_integral_paixu_tv:
                // The sort header opens and closes the options panel.
                view_integral_paixu_ll.setVisibility(view_integral_paixu_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.view_integral_paixu_tv1:
                // Choosing the sort already in use is ignored. Otherwise the display is updated
                // and page 1 is requested, so the presenter does not redraw the category menu (it
                // does that only for page 2). For example, tapping the second option while
                // paixutype is 0 turns it red, sets the header text to integral_tv11, sets
                // paixutype to 1, closes the panel and requests sort 1.
                if (paixutype == 0) return;
                changePaixuDis(0);
                getPresenter().requestData(1, 0, goodstype);
                break;
            case R.id.view_integral_paixu_tv2:
                if (paixutype == 1) return;
                changePaixuDis(1);
                getPresenter().requestData(1, 1, goodstype);
                break;
            case R.id.view_integral_paixu_tv3:
                if (paixutype == 2) return;
                changePaixuDis(2);
                getPresenter().requestData(1, 2, goodstype);
                break;
        }
    }

    /**
     * Colors the chosen option red and the others dark, and sets the header text. Any index other
     * than 1 or 2 falls to the default branch and is shown as sort 0. paixutype is set here before
     * any response arrives, and the panel is always closed.
     */
    public void changePaixuDis(int index) {
        switch (index) {
            case 1:
                view_integral_paixu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
                view_integral_paixu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_red_fa));
                view_integral_paixu_tv3.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
                view_integral_paixu_tv.setText(getString(R.string.integral_tv11));
                break;

            case 2:
                view_integral_paixu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
                view_integral_paixu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
                view_integral_paixu_tv3.setTextColor(ContextCompat.getColor(this, R.color.color_red_fa));
                view_integral_paixu_tv.setText(getString(R.string.integral_tv12));
                break;

            default:
                view_integral_paixu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_red_fa));
                view_integral_paixu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
                view_integral_paixu_tv3.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
                view_integral_paixu_tv.setText(getString(R.string.integral_tv10));
                break;

        }
        paixutype = index;
        view_integral_paixu_ll.setVisibility(View.GONE);
    }

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh and load-more are both on, the load-more footer uses view_empty_more,
        // and the no-more footer is turned off.
        ListConfig config = super.getConfig();
        config.setLoadMoreRes(R.layout.view_empty_more);
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(true);
        return config;

    }

    @Override
    public int getLayout() {
        return R.layout.activity_integral_menu;
    }

    @Override
    public int getRecycler() {
        // The id of the list view that the base list activity fills with
        // IntegralCategoryViewHolder rows.
        return R.id.easy_recycler;
    }
}
