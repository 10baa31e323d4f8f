/*
 * Presents a bottom-anchored dialog that lists a box's goods in a vertical list, above five rank
 * rows showing each rank's rate and item count. The constructor builds the list and adapter before
 * sizing the window. setData then fills the rates and hands the goods to the adapter, and
 * setDataNum fills the counts and makes each row scroll the list to a position computed from those
 * counts. Scrolling uses one shared snap-to-start scroller, and item taps go through the adapter
 * to the Listener given at construction.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.comm;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.RankNumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 盲盒列表
 */
public class DialogPoolBoxGoods extends Dialog {

    /**
     * Row containers for ranks one to five; a row is hidden when its rate is empty or zero.
     */
    private View view_box_details_rl1, view_box_details_rl2, view_box_details_rl3, view_box_details_rl4, view_box_details_rl5;
    /**
     * Rate labels showing each rank's percentage with the percent sign removed.
     */
    TextView view_box_details_bf1, view_box_details_bf2, view_box_details_bf3, view_box_details_bf4, view_box_details_bf5;
    /**
     * Count labels, hidden when a rank has no items.
     */
    private TextView view_box_details_num1, view_box_details_num2, view_box_details_num3, view_box_details_num4, view_box_details_num5;

    private LinearLayoutManager mLayoutManager;
    /**
     * One scroller reused for every row tap; it is built in fast mode and snaps the target item to
     * the top.
     */
    private LinearSmoothScroller smoothScroller;
    private RecyclerView pool_box_goods_rv;
    public PoolBoxGoodsAdapter adapter;

    Context context;
    private Listener listener;

    public interface Listener {
        /**
         * Called with the tapped goods item; the adapter forwards row clicks here.
         */
        void BoxGoodsItem(MangHeBoxDetailsBean MangHeBoxDetailsBean);
    }

    /**
     * Stores the listener before initalize, because initRecycle passes it to the adapter; b
     * decides whether a tap outside the dialog cancels it.
     */
    public DialogPoolBoxGoods(@NonNull Context context_, Listener listener, boolean b) {
        super(context_, R.style.selectorDialog);
        this.context = context_;
        this.listener = listener;
        setCanceledOnTouchOutside(b);
        initalize(context_);
    }

    private void initalize(Context context_) {
        View view = LayoutInflater.from(context_).inflate(R.layout.dialog_pool_box_goods, null);
        setContentView(view);

        view_box_details_rl1 = view.findViewById(R.id.view_box_details_rl1);
        view_box_details_rl2 = view.findViewById(R.id.view_box_details_rl2);
        view_box_details_rl3 = view.findViewById(R.id.view_box_details_rl3);
        view_box_details_rl4 = view.findViewById(R.id.view_box_details_rl4);
        view_box_details_rl5 = view.findViewById(R.id.view_box_details_rl5);
        view_box_details_bf1 = view.findViewById(R.id.view_box_details_bf1);
        view_box_details_bf2 = view.findViewById(R.id.view_box_details_bf2);
        view_box_details_bf3 = view.findViewById(R.id.view_box_details_bf3);
        view_box_details_bf4 = view.findViewById(R.id.view_box_details_bf4);
        view_box_details_bf5 = view.findViewById(R.id.view_box_details_bf5);
        view_box_details_num1 = view.findViewById(R.id.view_box_details_num1);
        view_box_details_num2 = view.findViewById(R.id.view_box_details_num2);
        view_box_details_num3 = view.findViewById(R.id.view_box_details_num3);
        view_box_details_num4 = view.findViewById(R.id.view_box_details_num4);
        view_box_details_num5 = view.findViewById(R.id.view_box_details_num5);

        pool_box_goods_rv = view.findViewById(R.id.pool_box_goods_rv);

        // Must run before setData or setDataNum, which use the adapter and layout manager it
        // creates.
        initRecycle();

        initWindow(context_);
    }

    private void initWindow(Context context_) {
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WindowManager.LayoutParams windowManager = window.getAttributes();
        DisplayMetrics dl = context_.getResources().getDisplayMetrics();
        windowManager.windowAnimations = R.style.dialog_bottom_top;
        windowManager.width = dl.widthPixels * 1;
        // Full display width and 80% of its height, anchored to the bottom: on 1080 by 2340 that
        // is 1080 by 1872 pixels.
        windowManager.height = (int) (dl.heightPixels * 0.8);
        windowManager.gravity = Gravity.BOTTOM;
        window.setAttributes(windowManager);
    }

    /**
     * Expects a non-null rate list. Each of the five labels shows its entry with % removed, or 0
     * when the list is shorter, so rates "12%" and "0%" show 12 and 0. The goods list then
     * replaces the adapter's contents.
     */
    public void setData(MangHeBoxBean data, List<MangHeBoxDetailsBean> BFARR) {

        //获取概率
        ArrayList<String> rate = data.getRate();
        view_box_details_bf1.setText((rate.size() > 0 ? rate.get(0).replaceAll("%", "") : 0) + "");
        view_box_details_bf2.setText((rate.size() > 1 ? rate.get(1).replaceAll("%", "") : 0) + "");
        view_box_details_bf3.setText((rate.size() > 2 ? rate.get(2).replaceAll("%", "") : 0) + "");
        view_box_details_bf4.setText((rate.size() > 3 ? rate.get(3).replaceAll("%", "") : 0) + "");
        view_box_details_bf5.setText((rate.size() > 4 ? rate.get(4).replaceAll("%", "") : 0) + "");

        // Only rows that have a rate entry are shown or hidden here; with two entries, rows three
        // to five keep whatever visibility they already had.
        if (rate.size() > 0) changeRateUI(rate.get(0), view_box_details_rl1);
        if (rate.size() > 1) changeRateUI(rate.get(1), view_box_details_rl2);
        if (rate.size() > 2) changeRateUI(rate.get(2), view_box_details_rl3);
        if (rate.size() > 3) changeRateUI(rate.get(3), view_box_details_rl4);
        if (rate.size() > 4) changeRateUI(rate.get(4), view_box_details_rl5);

        adapter.setHorizontalDataList(BFARR);
    }

    public void initRecycle() {
        smoothScroller = new LinearSmoothScroller(context, true);
        adapter = new PoolBoxGoodsAdapter(context, listener);
        // Default vertical orientation; scrollItemToTop drives this manager directly.
        mLayoutManager = new LinearLayoutManager(context);
        pool_box_goods_rv.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself on updates.
        pool_box_goods_rv.setHasFixedSize(true);
        pool_box_goods_rv.setAdapter(adapter);
    }

    /**
     * Starts an animated scroll that brings the item at position to the top of the list, using the
     * shared scroller's speed and snap setting.
     */
    public void scrollItemToTop(int position) {
        smoothScroller.setTargetPosition(position);
        mLayoutManager.startSmoothScroll(smoothScroller);
    }


    //盲盒数量
    public void setDataNum(List<RankNumBean> data) {
        // Each count label shows its rank's num through the home_box_details_tv11 format, or is
        // hidden when the count is 0 or missing. Calling this again replaces all five row click
        // listeners with ones bound to the new data.
        changeRateUI2(data.size() > 0 ? data.get(0).getNum() : 0, view_box_details_num1);
        changeRateUI2(data.size() > 1 ? data.get(1).getNum() : 0, view_box_details_num2);
        changeRateUI2(data.size() > 2 ? data.get(2).getNum() : 0, view_box_details_num3);
        changeRateUI2(data.size() > 3 ? data.get(3).getNum() : 0, view_box_details_num4);
        changeRateUI2(data.size() > 4 ? data.get(4).getNum() : 0, view_box_details_num5);

        /**
         * 点击改变滚动位置
         */
        view_box_details_rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts back from the end of the list: with 30 goods and 5 in the first rank, row
                // 1 scrolls to position 25. A negative result is not scrolled to.
                int position = adapter.data.size() - (data.size() > 0 ? data.get(0).getNum() : 0);
                JLog.e("aaa" + (data.size() > 0 ? data.get(0).getNum() : 0) + "====" + adapter.data.size());
                if (position >= 0 && position < adapter.data.size()) {
                    scrollItemToTop(position);
                }
            }
        });
        view_box_details_rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subtracts the first two rank counts from the list size: 30 goods with counts 5
                // and 8 scroll to 17. A negative result is not scrolled to.
                int position = adapter.data.size() - (data.size() > 0 ? data.get(0).getNum() : 0) - (data.size() > 1 ? data.get(1).getNum() : 0);
                JLog.e("===" + (data.size() > 0 ? data.get(0).getNum() : 0) + "====" + (data.size() > 1 ? data.get(1).getNum() : 0) + "====" + adapter.data.size());
                if (position >= 0 && position < adapter.data.size()) {
                    scrollItemToTop(position);
                }
            }
        });
        view_box_details_rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sums the fourth and fifth counts: counts 2 and 1 scroll to position 3, and a sum
                // at or past the list size is not scrolled to.
                int position = (data.size() > 3 ? data.get(3).getNum() : 0) + (data.size() > 4 ? data.get(4).getNum() : 0);
                JLog.e("aaa" + (data.size() > 4 ? data.get(4).getNum() : 0) + "====" + (data.size() > 3 ? data.get(3).getNum() : 0) + "====" + adapter.data.size());
                if (position < adapter.data.size()) {
                    scrollItemToTop(position);
                }
            }
        });
        view_box_details_rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the fifth count alone: a count of 4 scrolls to position 4, which is reached
                // only when the list holds more than four goods.
                int position = (data.size() > 4 ? data.get(4).getNum() : 0);
                JLog.e("aaa" + (data.size() > 4 ? data.get(4).getNum() : 0) + "====" + adapter.data.size());
                if (position < adapter.data.size()) {
                    scrollItemToTop(position);
                }
            }
        });
        view_box_details_rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fifth row returns to the first item through the RecyclerView's own smooth
                // scroll rather than the shared scroller.
                pool_box_goods_rv.smoothScrollToPosition(0);
            }
        });

    }

    /**
     * Shows the formatted count when data is positive; zero or a negative count clears the label
     * and removes it from the layout.
     */
    public void changeRateUI2(int data, TextView rate) {
        if (data > 0) {
            rate.setText(String.format(context.getString(R.string.home_box_details_tv11), data + ""));
            rate.setVisibility(View.VISIBLE);
        } else {
            rate.setText("");
            rate.setVisibility(View.GONE);
        }
    }

    /**
     * Treats null, empty, "0" and "0%" as no rate and hides the view; any other text, even "0.0%",
     * keeps it visible.
     */
    public void changeRateUI(String data, View rate) {
        if (!TextUtils.isEmpty(data) && !data.equals("0") && !data.equals("0%")) {
            rate.setVisibility(View.VISIBLE);
        } else {
            rate.setVisibility(View.GONE);
        }
    }

}
