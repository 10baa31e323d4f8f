/*
 * A quantity picker for one IntegralBean. The caller constructs the dialog and must call setData
 * before any add or reduce click, because setData stores the bean that reduce2add reads its stock
 * from. The reduce and add buttons change num through reduce2add, which also refreshes the count
 * text and switches the red and grey icons. The right button hands the bean and num to
 * BoxSizeListener.submit, while the left button and the three close views all go to cancel. Back
 * presses and outside taps also close the dialog, without any listener call.
 */
package com.talvilia.box.blind.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

public class DialogIntegralBuySize extends Dialog implements View.OnClickListener {
    Context context;
    BoxSizeListener boxPayListener;
    /**
     * This stays null until setData runs. reduce2add reads getStock from it, so setData must come
     * first.
     */
    IntegralBean mangHeBoxBean;

    /**
     * The selected quantity, kept between 1 and the bean's stock by reduce2add, and reset to 1 on
     * every setData.
     */
    private int num = 1;
    private TextView dialog_integral_buy_name;
    private TextView dialog_integral_buy_num;
    private ImageView dialog_integral_buy_reduce;
    private ImageView dialog_integral_buy_add;
    private ImageView dialog_integral_buy_iv;
    private TextView dialog_integral_buy_left;
    private TextView dialog_integral_buy_right;

    public DialogIntegralBuySize(@NonNull Context context, BoxSizeListener boxPayListener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.boxPayListener = boxPayListener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initalize(context);
    }


    private void initalize(Context context) {
        // 1、使用setContentView(View)时，整个MATCH_PARENT
        // 2、LayoutParams可以设置宽度、高度等属性
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_integral_buy_size, null));
        dialog_integral_buy_name = findViewById(R.id.dialog_integral_buy_name);
        dialog_integral_buy_reduce = findViewById(R.id.dialog_integral_buy_reduce);
        dialog_integral_buy_add = findViewById(R.id.dialog_integral_buy_add);
        dialog_integral_buy_num = findViewById(R.id.dialog_integral_buy_num);
        dialog_integral_buy_left = findViewById(R.id.dialog_integral_buy_left);
        dialog_integral_buy_right = findViewById(R.id.dialog_integral_buy_right);
        dialog_integral_buy_reduce.setOnClickListener(this);
        dialog_integral_buy_add.setOnClickListener(this);
        dialog_integral_buy_left.setOnClickListener(this);
        dialog_integral_buy_right.setOnClickListener(this);

        dialog_integral_buy_iv = findViewById(R.id.dialog_integral_buy_iv);
        dialog_integral_buy_iv.setOnClickListener(this);

        findViewById(R.id.dialog_integral_buy_close1).setOnClickListener(this);
        findViewById(R.id.dialog_integral_buy_close2).setOnClickListener(this);
        findViewById(R.id.dialog_integral_buy_close3).setOnClickListener(this);
        initWindow(context);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        // 软键盘弹出时，挤占输入法位置，窗口偏移，宽不变
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // 自定义动画
        windowParams.windowAnimations = R.style.dialog_bottom_top;
        // 窗口基于配置的高度/宽度
        windowParams.width = (int) (dm.widthPixels * 0.8);
        // Both sides are 80% of the screen; for example, a 1080x2340 screen gives an 864x1872
        // window.
        windowParams.height = (int) (dm.heightPixels * 0.8);
        window.setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_integral_buy_close1:
            case R.id.dialog_integral_buy_close2:
            case R.id.dialog_integral_buy_close3:
            // The left button shares the cancel path with the three close views. None of them
            // dismisses the dialog itself.
            case R.id.dialog_integral_buy_left:
                if (boxPayListener != null) {
                    boxPayListener.cancel();
                }
                break;
            case R.id.dialog_integral_buy_right:
                if (boxPayListener != null) {
                    // If setData was never called, submit receives a null bean and the default num
                    // of 1.
                    boxPayListener.submit(mangHeBoxBean, num);
                }
                break;
            case R.id.dialog_integral_buy_reduce:
                // The type codes used are 2 to step down and 1 to step up, while 0, used by
                // setData, only refreshes the view.
                reduce2add(2);
                break;
            case R.id.dialog_integral_buy_add:
                reduce2add(1);
                break;
        }
    }

    public void setData(IntegralBean bean) {
        mangHeBoxBean = bean;
        // The bean is stored by reference, so this overwrites the stock on the caller's own
        // object. The cap on num becomes 99 whatever stock the bean carried.
        mangHeBoxBean.setStock(99);
        num = 1;
        dialog_integral_buy_name.setText(bean.getName());
        Glide.with(getContext()).asBitmap().load(bean.getImageout()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4)))).thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11, JUtils.dip2px(4))).into(dialog_integral_buy_iv);
        // Type 0 skips both branches and only repaints. With num 1 and stock 99, the add icon
        // shows red and the reduce icon shows grey.
        reduce2add(0);
    }

    public void reduce2add(int type) {
        if (type == 1) {
            // At the cap, for example num 99 with stock 99, a toast with the fixed limit appears
            // and the method returns early, leaving num and the views unchanged.
            if (num >= mangHeBoxBean.getStock()) {
                JUtils.Toast("单次最多" + 99);
                return;
            }
            num++;
        } else if (type == 2) {
            // The floor is 1. A reduce at 1 leaves num as it is but still repaints.
            if (num > 1) {
                num--;
            }
        }

        dialog_integral_buy_num.setText(num + "");

        // Each icon is red while one more step in its direction is still possible and grey once
        // num hits that bound.
        dialog_integral_buy_add.setImageResource(num < mangHeBoxBean.getStock() ? R.mipmap.ic_jia_red : R.mipmap.ic_jia_hui);
        dialog_integral_buy_reduce.setImageResource(num > 1 ? R.mipmap.ic_jian_red : R.mipmap.ic_jian_hui);
    }

    public interface BoxSizeListener {

        void cancel();

        void submit(IntegralBean bean, int num);
    }
}
