/*
 * Shows a bottom sheet that lists a box's goods under five grade rows. setData fills each row's
 * percentage from the bean's rate list and passes the goods to PoolBoxGoodsAdapter. setDataNum
 * fills each row's count and makes a tap on a row smooth-scroll the list to where that grade's
 * goods begin. All views, the adapter and the scroller are bound in the constructor, so both
 * setters can run in any order. The row taps read the adapter's list size only when tapped, so
 * they follow the latest setData.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar;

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

public class DialogPoolBoxGoods extends Dialog {
    private RecyclerView pool_box_goods_rv;
    Context context;
    /**
     * Created once in initRecycle; its data list is what the row taps in setDataNum measure.
     */
    public PoolBoxGoodsAdapter adapter;

    private LinearSmoothScroller smoothScroller;
    private LinearLayoutManager mLayoutManager;


    /**
     * Row i+1 uses the matching bf (percentage), rl (row container) and num (count) views, driven
     * by index i of rate and of the RankNumBean list.
     */
    TextView view_box_details_bf1;
    TextView view_box_details_bf2;
    TextView view_box_details_bf3;
    TextView view_box_details_bf4;
    TextView view_box_details_bf5;

    private View view_box_details_rl1;
    private View view_box_details_rl2;
    private View view_box_details_rl3;
    private View view_box_details_rl4;
    private View view_box_details_rl5;

    private TextView view_box_details_num1;
    private TextView view_box_details_num2;
    private TextView view_box_details_num3;
    private TextView view_box_details_num4;
    private TextView view_box_details_num5;
    private Listener listener;

    public interface Listener {
        void BoxGoodsItem(MangHeBoxDetailsBean item);
    }

    /**
     * Only outside taps follow cancel; setCancelable is not called here, so the back key keeps the
     * Dialog default.
     */
    public DialogPoolBoxGoods(@NonNull Context context,Listener listener, boolean cancel) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(cancel);
        initalize(context);
    }

    private void initalize(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_pool_box_goods, null);
        setContentView(inflate);


        view_box_details_rl1 = inflate.findViewById(R.id.view_box_details_rl1);
        view_box_details_rl2 = inflate.findViewById(R.id.view_box_details_rl2);
        view_box_details_rl3 = inflate.findViewById(R.id.view_box_details_rl3);
        view_box_details_rl4 = inflate.findViewById(R.id.view_box_details_rl4);
        view_box_details_rl5 = inflate.findViewById(R.id.view_box_details_rl5);

        view_box_details_bf1 = inflate.findViewById(R.id.view_box_details_bf1);
        view_box_details_bf2 = inflate.findViewById(R.id.view_box_details_bf2);
        view_box_details_bf3 = inflate.findViewById(R.id.view_box_details_bf3);
        view_box_details_bf4 = inflate.findViewById(R.id.view_box_details_bf4);
        view_box_details_bf5 = inflate.findViewById(R.id.view_box_details_bf5);


        view_box_details_num1 = inflate.findViewById(R.id.view_box_details_num1);
        view_box_details_num2 = inflate.findViewById(R.id.view_box_details_num2);
        view_box_details_num3 = inflate.findViewById(R.id.view_box_details_num3);
        view_box_details_num4 = inflate.findViewById(R.id.view_box_details_num4);
        view_box_details_num5 = inflate.findViewById(R.id.view_box_details_num5);


        pool_box_goods_rv = inflate.findViewById(R.id.pool_box_goods_rv);
        // initRecycle needs pool_box_goods_rv found first, since it attaches the layout manager
        // and adapter to that view.
        initRecycle();
        initWindow(context);
    }


    private void initWindow(Context context) {
        // 获取当前Dialog的窗体
        Window dialogWindow = getWindow();

        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.windowAnimations = R.style.dialog_bottom_top;// 设置窗口弹出动画

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Full screen width and 80% of the height, anchored to the bottom, e.g. 1080×2340 pixels
        // gives 1080×1872.
        lp.width = (int) (dm.widthPixels * 1); // 宽度
        lp.height = (int) (dm.heightPixels * 0.8); // 高度
        lp.gravity = Gravity.BOTTOM;// 对齐方式
        dialogWindow.setAttributes(lp);
    }


    public void setData(MangHeBoxBean data, List<MangHeBoxDetailsBean> datas) {

        ArrayList<String> rate = data.getRate();

        // Present entries lose every % sign and missing ones show 0, e.g. rate ["12.5%", "30%"]
        // gives 12.5, 30, 0, 0, 0.
        view_box_details_bf1.setText(  (rate.size() > 0 ? rate.get(0).replaceAll("%", "") : 0) + "");
        view_box_details_bf2.setText(  (rate.size() > 1 ? rate.get(1).replaceAll("%", "")  : 0) + "");
        view_box_details_bf3.setText( (rate.size() > 2 ? rate.get(2).replaceAll("%", "") : 0) + "");
        view_box_details_bf4.setText( (rate.size() > 3 ? rate.get(3).replaceAll("%", "")  : 0) + "");
        view_box_details_bf5.setText( (rate.size() > 4 ? rate.get(4).replaceAll("%", "")  : 0) + "");



        // Rows past the end of rate are not touched here, so they keep whatever visibility they
        // had before.
        if (rate.size() > 0) {
            changeRateUI(rate.get(0), view_box_details_rl1);
        }

        if (rate.size() > 1) {
            changeRateUI(rate.get(1), view_box_details_rl2);
        }

        if (rate.size() > 2) {
            changeRateUI(rate.get(2), view_box_details_rl3);
        }
        if (rate.size() > 3) {
            changeRateUI(rate.get(3), view_box_details_rl4);
        }
        if (rate.size() > 4) {
            changeRateUI(rate.get(4), view_box_details_rl5);
        }


        // Replaces the list that the row taps in setDataNum measure and scroll through.
        adapter.setHorizontalDataList(datas);

    }

    public void changeRateUI(String num, View view) {
        // Only an empty string, "0" or "0%" hides the row, so "0.0%" or "0.00" still shows it.
        if (!TextUtils.isEmpty(num)&&!num.equals("0")&&!num.equals("0%")) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    public void initRecycle() {
        smoothScroller = new LinearSmoothScroller(context, true);
        adapter = new PoolBoxGoodsAdapter(context,listener);
        mLayoutManager = new LinearLayoutManager(context);
        pool_box_goods_rv.setLayoutManager(mLayoutManager);
        pool_box_goods_rv.setHasFixedSize(true);
        pool_box_goods_rv.setAdapter(adapter);
    }

    /**
     * 开始滚动到指定位置
     */
    public void scrollItemToTop(int p) {
        // The one scroller is retargeted on each call before the layout manager starts it.
        smoothScroller.setTargetPosition(p);// 要显示的item位置
        mLayoutManager.startSmoothScroll(smoothScroller);
    }


    public void setDataNum(List<RankNumBean> data) {

        // Counts missing from data are taken as 0, which hides the matching label.
        changeRateUI2( data.size() > 0 ? data.get(0).getNum() : 0,view_box_details_num1);
        changeRateUI2( data.size() > 1 ? data.get(1).getNum() : 0,view_box_details_num2);
        changeRateUI2( data.size() > 2 ? data.get(2).getNum() : 0,view_box_details_num3);
        changeRateUI2( data.size() > 3 ? data.get(3).getNum() : 0,view_box_details_num4);
        changeRateUI2( data.size() > 4 ? data.get(4).getNum() : 0,view_box_details_num5);

        // The offsets below treat the adapter list as holding the fifth group first and the first
        // group last, so row 1 starts size - n1 down, e.g. 20 items with n1 = 3 scrolls to 17.
        view_box_details_rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = adapter.data.size();
                int p1 = data.size() > 0 ? data.get(0).getNum() : 0;

                int p = size - p1;

                JLog.e("aaa"+p1+"===="+size);

                if (p >= 0 && p < size) {
                    scrollItemToTop(p );
                }

            }
        });

        // Row 2 starts before groups 1 and 2, e.g. 20 items with n1 = 3 and n2 = 5 gives 12; a
        // negative result, from counts larger than the list, scrolls nowhere.
        view_box_details_rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int size = adapter.data.size();
                int p1 = data.size() > 0 ? data.get(0).getNum() : 0;
                int p2 = data.size() > 1 ? data.get(1).getNum() : 0;
                int p = size - p1 - p2;

                JLog.e("==="+p1+"===="+p2+"===="+size);

                if (p >= 0 && p < size ) {
                    scrollItemToTop(p);
                }

            }
        });

        // Row 3 starts just after groups 5 and 4, so its own count is not needed, e.g. n4 = 4 and
        // n5 = 6 gives 10; a result equal to size scrolls nowhere.
        view_box_details_rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = adapter.data.size();

                int p3 = data.size() > 3 ? data.get(3).getNum() : 0;

                int p4 = data.size() > 4 ? data.get(4).getNum() : 0;
                int p = p3 + p4;

                JLog.e("aaa"+p4+"===="+p3+"===="+size);

                if (p < size ) {
                    scrollItemToTop(p);
                }

            }
        });

        // Row 4 starts right after group 5, e.g. n5 = 6 scrolls to position 6.
        view_box_details_rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int size = adapter.data.size();

                int p4 = data.size() > 4 ? data.get(4).getNum() : 0;

                JLog.e("aaa"+p4+"===="+size);

                if (p4 < size ) {
                    scrollItemToTop(p4);
                }
            }
        });

        // Group 5 heads the list, so row 5 simply goes to the top.
        view_box_details_rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pool_box_goods_rv.smoothScrollToPosition(0);
            }
        });
    }


    public void changeRateUI2(int num, TextView view) {
        // Zero or negative counts clear and hide the label; positive ones fill the
        // home_box_details_tv11 format with the number.
        if (num<=0) {
            view.setText("");
            view.setVisibility(View.GONE);
        } else {
            view.setText(String.format( context.getString(R.string.home_box_details_tv11), ""+num));
            view.setVisibility(View.VISIBLE);
        }
    }


}
