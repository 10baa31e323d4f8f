/*
 * Screen that shows the weekly ranking as a paged, refreshable list, with rows drawn by
 * WeekBlessHistoryViewHolder. The presenter fetches the ranking pages and, separately, the prize
 * tiers. It delivers the tiers through setPrizeData, which builds the prize dialog the first time
 * and only refreshes its data afterwards. The prize button can only open the dialog once at least
 * one prize request has succeeded.
 */
package com.talvilia.box.blind.ui.function.hd.bless;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.RetentionRewardBean;
import com.talvilia.box.blind.ui.model.WeekBlessBean;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

import java.util.List;

@RequiresPresenter(WeekBlessHistoryActivityPresenter.class)
public class WeekBlessHistoryActivity extends BeamListActivity<WeekBlessHistoryActivityPresenter, WeekBlessBean> {
    int todo;
    DialogWeekBlessPrize dialogWeekBlessPrize;

    public static void luanchActivity(Context mContext, int todo) {
        Intent intent = new Intent(mContext, WeekBlessHistoryActivity.class);
        intent.putExtra("todo", todo);
        mContext.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // The first load goes through onRefresh, which sends both the ranking request and the
        // prize request.
        getPresenter().onRefresh();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new WeekBlessHistoryViewHolder(this, parent);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<WeekBlessHistoryActivityPresenter>.BaseTitleBar titleBar) {
        // Hides the framework toolbar view; the layout's own back control (week_bless_his_back)
        // calls finish in onClick.
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.week_bless_his_prize, R.id.week_bless_his_back);
    }

    /**
     * The dialog is created only once, so later refreshes reuse it. Its listener drops rewards
     * whose id or style is 0, the same rule the row holder applies before calling
     * LhjUtlis.tiaozhuan.
     */
    public void setPrizeData(List<WeekBlessBean> list) {
        if (dialogWeekBlessPrize == null) {
            dialogWeekBlessPrize = new DialogWeekBlessPrize(this, new WeekBlessPrizeGoodsAdapter.Listener() {
                @Override
                public void Item(RetentionRewardBean item) {
                    if (item.getId() == 0 || item.getStyle() == 0) {
                        return;
                    }
                    LhjUtlis.tiaozhuan(WeekBlessHistoryActivity.this, item.getId(), item.getStyle());
                }
            });
        }
        dialogWeekBlessPrize.setData(list);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.week_bless_his_back:
                finish();
                break;
            case R.id.week_bless_his_prize:
                // Until prize data has arrived the dialog does not exist, and the tap does
                // nothing.
                if (dialogWeekBlessPrize == null) {
                    return;
                }
                dialogWeekBlessPrize.show();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_week_bless_history;
    }


    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Pull to refresh and load-more are on, and the "no more" state is off in the list config.
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(true);
        return config;
    }
}
