/*
 * Shows a full-width sheet at the bottom of the screen for choosing how many boxes to open at
 * once, from 1 up to the smaller of 10 and the item's count. setData stores the item, resets the
 * count to 1 and redraws. The plus and minus buttons both go through reduce2add, which changes the
 * count and greys out any step that can no longer be taken. The left and right buttons call the
 * listener's cancel or submit, and the dialog does not dismiss itself on either.
 */
package com.talvilia.box.blind.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.utils.JUtils;

public class DialogBoxOpenSize extends Dialog implements View.OnClickListener {
    Context context;
    BoxSizeListener boxPayListener;
    private TextView dialog_box_size_name, dialog_box_size_have;
    private ImageView dialog_box_size_reduce;
    private ImageView dialog_box_size_add;
    private TextView dialog_box_size_num;
    private ImageView dialog_box_size_left;
    private TextView dialog_box_size_right;
    /**
     * Selected count. It never goes below 1 and never rises past 10 or past the item's count.
     */
    private int num = 1;
    /**
     * reduce2add reads this item's count for every code, so setData must run before the stepper
     * buttons are used.
     */
    MangHeBoxBean mangHeBoxBean;

    public DialogBoxOpenSize(@NonNull Context context, BoxSizeListener boxPayListener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.boxPayListener = boxPayListener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initalize(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_box_size_reduce:
                reduce2add(2);
                break;
            case R.id.dialog_box_size_add:
                reduce2add(1);
                break;
            case R.id.dialog_box_size_left:
                if (boxPayListener != null) {
                    boxPayListener.cancel();
                }
                break;
            case R.id.dialog_box_size_right:
                if (boxPayListener != null) {
                    boxPayListener.submit(mangHeBoxBean, num);
                }
                break;
        }
    }

    /**
     * Resetting num here means reopening the dialog for another item starts again at 1.
     */
    public void setData(MangHeBoxBean mangHeBoxBean) {
        this.mangHeBoxBean = mangHeBoxBean;
        num = 1;
        dialog_box_size_name.setText(mangHeBoxBean.getName());
        dialog_box_size_have.setText(String.format(getContext().getString(R.string.home_box_tv19), mangHeBoxBean.getCount() + ""));
        reduce2add(0);
    }

    /**
     * Code 1 adds one, code 2 subtracts one, and any other code (setData passes 0) only redraws.
     * At 10, adding shows a toast and returns without a redraw. Below 10, adding works only while
     * count exceeds num, so with a count of 3 the taps go 1, 2, 3, and further taps keep 3.
     */
    public void reduce2add(int code) {
        if (code == 1) {
            if (num >= 10) {
                JUtils.Toast("单次最多十连抽");
                return;
            }
            if (mangHeBoxBean.getCount() > num) {
                num += 1;
            }
        } else if (code == 2) {
            if (num > 1) {
                num -= 1;
            }
        }
        dialog_box_size_num.setText(num + "");
        // The plus icon is black only when another add would succeed, using the same cap of 10 and
        // count test as above. The minus icon is black only above 1.
        dialog_box_size_add.setImageResource((num < 10 && mangHeBoxBean.getCount() > num) ? R.mipmap.ic_jia_black : R.mipmap.ic_jia_hui);
        dialog_box_size_reduce.setImageResource(num > 1 ? R.mipmap.ic_jian_black : R.mipmap.ic_jian_hui);
    }

    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_size, null));
        dialog_box_size_name = findViewById(R.id.dialog_box_size_name);
        dialog_box_size_have = findViewById(R.id.dialog_box_size_have);
        dialog_box_size_reduce = findViewById(R.id.dialog_box_size_reduce);
        dialog_box_size_add = findViewById(R.id.dialog_box_size_add);
        dialog_box_size_num = findViewById(R.id.dialog_box_size_num);
        dialog_box_size_left = findViewById(R.id.dialog_box_size_left);
        dialog_box_size_right = findViewById(R.id.dialog_box_size_right);

        dialog_box_size_reduce.setOnClickListener(this);
        dialog_box_size_add.setOnClickListener(this);
        dialog_box_size_left.setOnClickListener(this);
        dialog_box_size_right.setOnClickListener(this);
        initWindow(context);
    }

    /**
     * The sheet spans the full screen width and sits at the bottom.
     */
    private void initWindow(Context context) {
        Window window = this.getWindow();
        /*软键盘默认隐藏，弹出时窗口平移*/
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        /*获得窗体的属性*/
        WindowManager.LayoutParams lp = window.getAttributes();
        /*获取手机屏幕的大小，然后开始设置需要弹出的界面大小*/
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        /*设置弹出框弹出效果*/
        lp.windowAnimations = R.style.dialog_bottom_top;
        /*宽度为手机屏幕宽度*/
        lp.width = dm.widthPixels * 1;
        /*弹出框显示位置 底部*/
        lp.gravity = Gravity.BOTTOM;
        /*一定要重新设置，才能生效*/
        window.setAttributes(lp);
    }

    /**
     * submit gets the stored item and the chosen count. cancel comes from the left button only,
     * not from back or outside touches.
     */
    public interface BoxSizeListener {
        public void submit(MangHeBoxBean bean, int num);

        public void cancel();
    }
}
