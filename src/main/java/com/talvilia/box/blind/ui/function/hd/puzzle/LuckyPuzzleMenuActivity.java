/*
 * Shows a full-screen list of puzzle entries and gets all its data from its presenter. Each
 * onResume reloads the list. The presenter's reply fills the nowt and lt fields, which every row's
 * view holder reads to decide which button to show. Load-more is switched off in getConfig.
 */
package com.talvilia.box.blind.ui.function.hd.puzzle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.PuzzleBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

@RequiresPresenter(LuckyPuzzleMenuActivityPresenter.class)
public class LuckyPuzzleMenuActivity extends BeamListActivity<LuckyPuzzleMenuActivityPresenter, PuzzleBean> {
    int todo;

    @Override
    public int getLayout() {
        return R.layout.activity_puzzle_menu;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    public static void luanchActivity(Context context, int todo) {
        Intent i = new Intent(context, LuckyPuzzleMenuActivity.class);
        i.putExtra("todo", todo);
        context.startActivity(i);
    }

    // Discount is given in percent
    public static double discountLv(double p) {
        // Divides by 100 in double arithmetic, so 80 becomes 0.8; callers multiply a price by the
        // result.
        return p / 100;
    }

    /**
     * Filled by the presenter from each list reply and read by LuckyPuzzleMenuViewHolder. Both
     * stay 0 until the first reply arrives.
     */
    int nowt;
    int lt;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.with(this)
                .init();

        StatusBarUtilsss.setDarkMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here reloads the list every time the screen returns to the foreground, for
        // example after coming back from the details screen.
        if (getPresenter() != null) {
            getPresenter().onRefresh();
        }
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = this.getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initView() {
        super.initView();
        // Top padding equal to the status bar height keeps the header below the status bar.
        int top = JUtils.getStatusBarHeight();
        get(R.id.puzzle_menu_rl).setPadding(0, top, 0, 0);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new LuckyPuzzleMenuViewHolder(this, parent);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<LuckyPuzzleMenuActivityPresenter>.BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, new int[]{R.id.puzzle_menu_back});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.puzzle_menu_back:
                finish();
                break;
        }
    }

    /**
     * Pull-to-refresh is on; load-more and the no-more footer are off.
     */
    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        config.setLoadMoreRes(R.layout.view_empty_more);
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(false);
        return config;
    }
}
