/*
 * Shows one won item full screen with the same rank icons, name, price and picture as the
 * free-result dialog, but with no buttons and no listener. The back key and outside touches are
 * disabled, and nothing here dismisses it, so the caller has to close it. The views are found in
 * the constructor, so setData can be called before show().
 */
package com.talvilia.box.blind.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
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

public class DialogBoxResultImg extends Dialog {
    Context context;

    private ImageView box_result_lv;
    private ImageView box_result_lv2;
    private TextView box_result_name;
    private TextView box_result_price;
    private ImageView box_result_img;

    public DialogBoxResultImg(@NonNull Context context) {
        super(context, R.style.selectorDialog4);
        this.context = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);
    }

    /**
     * Each call replaces all five views' contents. The rank sets the two icons, and a failed
     * picture load falls back to a fixed drawable.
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

    /**
     * No click listeners are set, so the layout's views only display data.
     */
    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_result_img, null));
        box_result_lv = findViewById(R.id.box_result_lv);
        box_result_lv2 = findViewById(R.id.box_result_lv2);
        box_result_name = findViewById(R.id.box_result_name);
        box_result_price = findViewById(R.id.box_result_price);
        box_result_img = findViewById(R.id.box_result_img);
        initWindow(context);
    }

    /**
     * Window size equals the screen's width and height in pixels, matching the free-result dialog.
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
}
