/*
 * Shows the goods of one blind box in a two-column, pull-to-refresh grid, above five tier rows
 * that each show a rate, a stock count and a selected state. luanchActivity passes the box in as
 * an Intent extra, and getExtra stores it before the presenter's onRefresh reads its box type. The
 * presenter answers through two separate callbacks. setData fills the rate texts and hides
 * zero-rate rows, while setDataNum stores the per-tier counts in data and prints them. Tapping a
 * tier row calls posd, which highlights that row alone and uses the stored counts to scroll the
 * grid to where that tier's goods begin.
 */
package com.talvilia.box.blind.ui.function.home.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.hd.poolcar.comm.LinearSmoothScroller;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.RankNumBean;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
@RequiresPresenter(BoxDetailsGoodsActivityPresenter.class)
public class BoxDetailsGoodsActivity extends BeamListActivity<BoxDetailsGoodsActivityPresenter, MangHeBoxDetailsBean> {

    private int todo;

    public MangHeBoxBean mangHeBoxBean;

    /**
     * Starts this screen with the box as a Serializable extra under "mangHeBoxBean". getExtra
     * reads both keys back, so the key strings here and there must stay equal.
     */
    public static void luanchActivity(Context context, int todo, MangHeBoxBean mangHeBoxBean) {
        Intent intent = new Intent(context, BoxDetailsGoodsActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("mangHeBoxBean", mangHeBoxBean);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_box_goods;
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<BoxDetailsGoodsActivityPresenter>.BaseTitleBar baseTitleBar) {
        // The layout has its own back view, box_goods_list_back, which onClick handles, so the
        // framework title bar is hidden.
        baseTitleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        mangHeBoxBean = (MangHeBoxBean) getIntent().getSerializableExtra("mangHeBoxBean");
    }

    /**
     * Each group below holds one view per tier, numbered 1 to 5. Views with the same number belong
     * to the same tier row, and clear, xuanzhong and posd rely on that pairing.
     */
    private View view_box_details_rl1, view_box_details_rl2, view_box_details_rl3, view_box_details_rl4, view_box_details_rl5;
    TextView view_box_details_bf1, view_box_details_bf2, view_box_details_bf3, view_box_details_bf4, view_box_details_bf5;
    TextView view_box_details_bf11, view_box_details_bf22, view_box_details_bf33, view_box_details_bf44, view_box_details_bf55;
    TextView view_box_details_bf111, view_box_details_bf222, view_box_details_bf333, view_box_details_bf444, view_box_details_bf555;
    private ShapeLinearLayout view_box_details_ll1, view_box_details_ll2, view_box_details_ll3, view_box_details_ll4, view_box_details_ll5;
    private TextView view_box_details_num1, view_box_details_num2, view_box_details_num3, view_box_details_num4, view_box_details_num5;
    private View view_box_details_bf_iv_1, view_box_details_bf_iv_2, view_box_details_bf_iv_3, view_box_details_bf_iv_4, view_box_details_bf_iv_5;

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_gary_f7));

        // Every tier view must be bound here before setData, setDataNum, clear or posd run, since
        // they all use these fields directly.
        view_box_details_rl1 = get(R.id.view_box_details_rl1);
        view_box_details_rl2 = get(R.id.view_box_details_rl2);
        view_box_details_rl3 = get(R.id.view_box_details_rl3);
        view_box_details_rl4 = get(R.id.view_box_details_rl4);
        view_box_details_rl5 = get(R.id.view_box_details_rl5);
        view_box_details_ll1 = get(R.id.view_box_details_ll1);
        view_box_details_ll2 = get(R.id.view_box_details_ll2);
        view_box_details_ll3 = get(R.id.view_box_details_ll3);
        view_box_details_ll4 = get(R.id.view_box_details_ll4);
        view_box_details_ll5 = get(R.id.view_box_details_ll5);
        view_box_details_bf1 = get(R.id.view_box_details_bf1);
        view_box_details_bf2 = get(R.id.view_box_details_bf2);
        view_box_details_bf3 = get(R.id.view_box_details_bf3);
        view_box_details_bf4 = get(R.id.view_box_details_bf4);
        view_box_details_bf5 = get(R.id.view_box_details_bf5);
        view_box_details_bf11 = get(R.id.view_box_details_bf11);
        view_box_details_bf22 = get(R.id.view_box_details_bf22);
        view_box_details_bf33 = get(R.id.view_box_details_bf33);
        view_box_details_bf44 = get(R.id.view_box_details_bf44);
        view_box_details_bf55 = get(R.id.view_box_details_bf55);
        view_box_details_bf111 = get(R.id.view_box_details_bf111);
        view_box_details_bf222 = get(R.id.view_box_details_bf222);
        view_box_details_bf333 = get(R.id.view_box_details_bf333);
        view_box_details_bf444 = get(R.id.view_box_details_bf444);
        view_box_details_bf555 = get(R.id.view_box_details_bf555);
        view_box_details_num1 = get(R.id.view_box_details_num1);
        view_box_details_num2 = get(R.id.view_box_details_num2);
        view_box_details_num3 = get(R.id.view_box_details_num3);
        view_box_details_num4 = get(R.id.view_box_details_num4);
        view_box_details_num5 = get(R.id.view_box_details_num5);

        view_box_details_bf_iv_1 = get(R.id.view_box_details_bf_iv_1);
        view_box_details_bf_iv_2 = get(R.id.view_box_details_bf_iv_2);
        view_box_details_bf_iv_3 = get(R.id.view_box_details_bf_iv_3);
        view_box_details_bf_iv_4 = get(R.id.view_box_details_bf_iv_4);
        view_box_details_bf_iv_5 = get(R.id.view_box_details_bf_iv_5);

        smoothScroller = new LinearSmoothScroller(this, true);// 实现置顶
        // Two columns, so a tier's first item may sit in either column; scrollItemToTop targets an
        // adapter position, not a grid row.
        getListView().getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load: the presenter's onRefresh sends both the goods-list request and
        // the stock-count request.
        getPresenter().onRefresh();
    }


    @Override
    public void setListener() {
        super.setListener();
        // Only the five tier containers and the back view are wired here; onClick maps them to
        // posd(1) to posd(5) and to finish.
        setOnClickListener(BoxDetailsGoodsActivity.this, R.id.view_box_details_ll1, R.id.view_box_details_ll2
                , R.id.view_box_details_ll3, R.id.view_box_details_ll4, R.id.view_box_details_ll5, R.id.box_goods_list_back);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new BoxDetailsGoodsViewHolder(this, parent);
    }

    @Override
    protected ListConfig getConfig() {
        // The whole list comes from a single refresh, so load-more and the no-more footer are
        // switched off while pull-to-refresh stays on.
        ListConfig listConfig = super.getConfig();
        listConfig.setRefreshAble(true);
        listConfig.setNoMoreAble(false);
        listConfig.setLoadmoreAble(false);
        return listConfig;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_box_details_ll1:
                posd(1);
                break;
            case R.id.view_box_details_ll2:
                posd(2);
                break;
            case R.id.view_box_details_ll3:
                posd(3);
                break;
            case R.id.view_box_details_ll4:
                posd(4);
                break;
            case R.id.view_box_details_ll5:
                posd(5);
                break;
            case R.id.box_goods_list_back:
                finish();
                break;
        }
    }

    /**
     * 设置数据
     */
    public void setData(MangHeBoxBean mangHeBoxBean, List<MangHeBoxDetailsBean> infos) {
        ArrayList<String> rate = mangHeBoxBean.getRate();

        // A missing tier shows "0", and a present rate loses every percent sign, so "12.5%" shows
        // as "12.5".
        view_box_details_bf1.setText(rate.size() > 0 ? rate.get(0).replaceAll("%", "") : 0 + "");
        view_box_details_bf2.setText(rate.size() > 1 ? rate.get(1).replaceAll("%", "") : 0 + "");
        view_box_details_bf3.setText(rate.size() > 2 ? rate.get(2).replaceAll("%", "") : 0 + "");
        view_box_details_bf4.setText(rate.size() > 3 ? rate.get(3).replaceAll("%", "") : 0 + "");
        view_box_details_bf5.setText(rate.size() > 4 ? rate.get(4).replaceAll("%", "") : 0 + "");

        // Rows past the end of the rate list keep their current visibility; only rows with a rate
        // entry are shown or hidden by changeRateUI.
        if (rate.size() > 0) changeRateUI(rate.get(0), view_box_details_rl1);
        if (rate.size() > 1) changeRateUI(rate.get(1), view_box_details_rl2);
        if (rate.size() > 2) changeRateUI(rate.get(2), view_box_details_rl3);
        if (rate.size() > 3) changeRateUI(rate.get(3), view_box_details_rl4);
        if (rate.size() > 4) changeRateUI(rate.get(4), view_box_details_rl5);
    }

    private LinearSmoothScroller smoothScroller;

    /**
     * index is an adapter position. smoothScroller and the GridLayoutManager are both created in
     * initView, so this only works after initView has run.
     */
    public void scrollItemToTop(int index) {
        smoothScroller.setTargetPosition(index);
        getListView().getRecyclerView().getLayoutManager().startSmoothScroll(smoothScroller);
    }

    //清理所有
    public void clear() {
        // Puts all five tiers back in the unselected look, so that after posd only the tapped tier
        // keeps the highlight.
        view_box_details_bf1.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d));
        view_box_details_bf2.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d));
        view_box_details_bf3.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d));
        view_box_details_bf4.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d));
        view_box_details_bf5.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d));

        view_box_details_bf11.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d_99));
        view_box_details_bf22.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d_99));
        view_box_details_bf33.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d_99));
        view_box_details_bf44.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d_99));
        view_box_details_bf55.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d_99));

        view_box_details_bf111.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d));
        view_box_details_bf222.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d));
        view_box_details_bf333.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d));
        view_box_details_bf444.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d));
        view_box_details_bf555.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d));

        view_box_details_num1.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d));
        view_box_details_num2.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d));
        view_box_details_num3.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d));
        view_box_details_num4.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d));
        view_box_details_num5.setTextColor(ContextCompat.getColor(this, R.color.color_zi_4d));

        view_box_details_ll1.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(this, R.color.color_gary_f7)).intoBackground();
        view_box_details_ll2.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(this, R.color.color_gary_f7)).intoBackground();
        view_box_details_ll3.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(this, R.color.color_gary_f7)).intoBackground();
        view_box_details_ll4.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(this, R.color.color_gary_f7)).intoBackground();
        view_box_details_ll5.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(this, R.color.color_gary_f7)).intoBackground();

        view_box_details_bf_iv_1.setVisibility(View.GONE);
        view_box_details_bf_iv_2.setVisibility(View.GONE);
        view_box_details_bf_iv_3.setVisibility(View.GONE);
        view_box_details_bf_iv_4.setVisibility(View.GONE);
        view_box_details_bf_iv_5.setVisibility(View.GONE);
    }

    //选中
    public void xuanzhong(TextView tv1, TextView tv2, TextView tv3, TextView num, ShapeLinearLayout view_box_details_ll1, View view_box_details_bf_iv_1) {
        // Applies the selected look to one tier: white texts, a dimmer white count, the filled
        // container colour and a visible indicator view. Callers pass the six views of the same
        // tier.
        tv1.setTextColor(ContextCompat.getColor(this, R.color.color_white_ff));
        tv2.setTextColor(ContextCompat.getColor(this, R.color.color_white_ff));
        tv3.setTextColor(ContextCompat.getColor(this, R.color.color_white_ff));
        num.setTextColor(ContextCompat.getColor(this, R.color.color_white_ff_99));
        view_box_details_ll1.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(this, R.color.color_zi_71)).intoBackground();
        view_box_details_bf_iv_1.setVisibility(View.VISIBLE);
    }

    //选中档位并滚动到对应位置
    public void posd(int pos) {
        // Until the stock counts have arrived, a tap neither highlights nor scrolls, because every
        // offset below needs them.
        if (data == null) return;
        clear();

        // The offsets assume the grid lists tier 5 goods first, then tiers 4, 3, 2 and 1, and that
        // count entry i belongs to tier i+1, matching how setDataNum prints the counts. Tiers 1
        // and 2 count back from the end, and tiers 3 to 5 count forward from the start.
        if (pos == 1) {
            xuanzhong(view_box_details_bf1, view_box_details_bf11, view_box_details_bf111, view_box_details_num1, view_box_details_ll1, view_box_details_bf_iv_1);

            // Tier 1 is found by counting back from the end: with 40 items and 6 in count entry 0,
            // the scroll goes to position 34. A negative result is skipped by the check below.
            int allCount = getPresenter().getAdapter().getAllData().size();//总共多少条
            int num1 = data.size() > 0 ? data.get(0).getNum() : 0;

            int pos1 = allCount - num1;
            JLog.e("aaa" + num1 + "====" + allCount);
            if (pos1 >= 0 && pos1 < allCount) scrollItemToTop(pos1);
        } else if (pos == 2) {
            xuanzhong(view_box_details_bf2, view_box_details_bf22, view_box_details_bf222, view_box_details_num2, view_box_details_ll2, view_box_details_bf_iv_2);

            int allCount = getPresenter().getAdapter().getAllData().size();//总共多少条
            int num1 = data.size() > 0 ? data.get(0).getNum() : 0;
            int num2 = data.size() > 1 ? data.get(1).getNum() : 0;
            // Tier 2 starts before both the tier 1 and tier 2 goods, counted from the end: with 40
            // items and counts of 6 and 10, it scrolls to 24.
            int pos1 = allCount - num1 - num2;
            JLog.e("===" + num1 + "====" + num2 + "====" + allCount);
            if (pos1 >= 0 && pos1 < allCount) scrollItemToTop(pos1);
        } else if (pos == 3) {
            xuanzhong(view_box_details_bf3, view_box_details_bf33, view_box_details_bf333, view_box_details_num3, view_box_details_ll3, view_box_details_bf_iv_3);

            int allCount = getPresenter().getAdapter().getAllData().size();//总共多少条
            int num0 = data.size() > 3 ? data.get(3).getNum() : 0;
            int num1 = data.size() > 4 ? data.get(4).getNum() : 0;
            // Tier 3 starts after the tier 5 and tier 4 goods: with 8 in entry 4 and 5 in entry 3,
            // it scrolls to 13. Only a position past the end is skipped.
            int pos1 = num1 + num0;
            JLog.e("aaa" + num1 + "====" + num0 + "====" + allCount);
            if (pos1 < allCount) scrollItemToTop(pos1);
        } else if (pos == 4) {
            xuanzhong(view_box_details_bf4, view_box_details_bf44, view_box_details_bf444, view_box_details_num4, view_box_details_ll4, view_box_details_bf_iv_4);

            int allCount = getPresenter().getAdapter().getAllData().size();//总共多少条
            int num1 = data.size() > 4 ? data.get(4).getNum() : 0;
            JLog.e("aaa" + num1 + "====" + allCount);
            // Tier 4 starts right after the tier 5 goods, so the entry 4 count is itself the
            // position; with 8 counted it scrolls to 8.
            if (num1 < allCount) scrollItemToTop(num1);
        } else if (pos == 5) {
            xuanzhong(view_box_details_bf5, view_box_details_bf55, view_box_details_bf555, view_box_details_num5, view_box_details_ll5, view_box_details_bf_iv_5);
            // Tier 5 goods open the list, so the grid scrolls to its first item.
            scrollItemToTop(0);

        }
    }

    /**
     * Per-tier stock counts from the presenter, in tier order. The field is null until the first
     * count response arrives, which is what posd checks for.
     */
    List<RankNumBean> data;

    public void setDataNum(List<RankNumBean> data) {
        // Stored before printing so posd can compute offsets. With fewer than five entries, the
        // remaining counts are taken as 0 and print as blank.
        this.data = data;
        changeRateUI2(data.size() > 0 ? data.get(0).getNum() : 0, view_box_details_num1);
        changeRateUI2(data.size() > 1 ? data.get(1).getNum() : 0, view_box_details_num2);
        changeRateUI2(data.size() > 2 ? data.get(2).getNum() : 0, view_box_details_num3);
        changeRateUI2(data.size() > 3 ? data.get(3).getNum() : 0, view_box_details_num4);
        changeRateUI2(data.size() > 4 ? data.get(4).getNum() : 0, view_box_details_num5);
    }

    public void changeRateUI2(int rate, TextView numTv) {
        // A zero or negative count clears the text. Otherwise the count, as a string, fills the
        // home_box_details_tv11 format, so 3 becomes "3" in its placeholder.
        if (rate <= 0) {
            numTv.setText("");
        } else {
            numTv.setText(String.format(getString(R.string.home_box_details_tv11), rate + ""));
        }
    }

    /**
     * 更改数据
     */
    public void changeRateUI(String rate, View details) {
        // A tier row is hidden for an empty rate, "0" or "0%", and shown for any other text, such
        // as "5%".
        if (TextUtils.isEmpty(rate) || rate.equals("0") || rate.equals("0%")) {
            details.setVisibility(View.GONE);
        } else {
            details.setVisibility(View.VISIBLE);
        }
    }
}
