/*
 * Shows one won item full screen: two icons chosen by its rank, its name, its price and its
 * picture. The back view and the button forward to the listener's cancel and btn. The back key and
 * outside touches are disabled and nothing here calls dismiss, so closing the dialog is up to the
 * listener's code. setData can run before or after show() because the views are found in the
 * constructor.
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
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsViewHolder;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

public class DialogBoxResultFree extends Dialog implements View.OnClickListener {
    Context context;
    Listener listener;
    private ImageView box_result_lv;
    private ImageView box_result_lv2;
    private TextView box_result_name;
    private TextView box_result_price;
    private ImageView box_result_img;

    public DialogBoxResultFree(@NonNull Context context, Listener listener) {
        super(context, R.style.selectorDialog4);
        this.context = context;
        this.listener = listener;
        // With both turned off, neither the back key nor a touch outside closes the dialog. Only
        // the listener's handling of the two views can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_result_back:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.box_result_btn:
                if (listener != null) {
                    listener.btn();
                }
                break;
        }
    }

    /**
     * The rank is mapped to two separate icons by BoxDetailsViewHolder's static helpers. The price
     * is converted with changeFL2YDouble, not the four-place variant the bundle dialog uses. The
     * picture is requested at half size, fitted to the center, and replaced by a fixed drawable if
     * the load fails.
     */
    public void setData(CabinetBean cabinetBean) {
        box_result_lv.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon2(cabinetBean.getRank()));
        box_result_lv2.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon3(cabinetBean.getRank()));
        box_result_name.setText(cabinetBean.getGoodsname());
        box_result_price.setText(CurrencyUtil.changeFL2YDouble(cabinetBean.getOldscore()) + "");
        Glide.with(this.getContext()).asBitmap()
                .load(cabinetBean.getImage() + "?x-oss-process=image/resize,p_50")
                .dontAnimate()
                .apply(new RequestOptions().fitCenter().error(R.mipmap.ht_bg11))
                .into(box_result_img);
    }

    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_result_free, null));
        box_result_lv = findViewById(R.id.box_result_lv);
        box_result_lv2 = findViewById(R.id.box_result_lv2);
        box_result_name = findViewById(R.id.box_result_name);
        box_result_price = findViewById(R.id.box_result_price);
        box_result_img = findViewById(R.id.box_result_img);
        findViewById(R.id.box_result_back).setOnClickListener(this);
        findViewById(R.id.box_result_btn).setOnClickListener(this);
        initWindow(context);
    }

    /**
     * Width and height are both set to the full screen size in pixels, so the dialog covers the
     * whole display.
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
        /*高度为手机屏幕高度*/
        lp.height = dm.heightPixels * 1;
        /*一定要重新设置，才能生效*/
        window.setAttributes(lp);
    }

    /**
     * cancel is called from the back view and btn from the main button. Neither call dismisses the
     * dialog.
     */
    public interface Listener {
        public void cancel();

        public void btn();
    }
}
