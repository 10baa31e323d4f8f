/*
 * Shows one goods item in a centered dialog, 80% of the screen wide, that back and outside taps
 * cannot close. The constructor inflates the layout, finds the image and name views and sizes the
 * window, and setGoodsData then fills those views from a CabinetBean. No view here has a click
 * handler, so closing it takes a call to dismiss.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

/**
 * 展示商品
 */
public class DialogGoodsShow extends Dialog {


    Context context;
    ImageView dialog_box_result_iv;
    TextView dialog_box_result_name;

    public DialogGoodsShow(@NonNull Context context) {
        super(context, R.style.selectorDialog4);
        this.context = context;
        // With cancelling disabled and no buttons wired, the dialog stays open until dismiss is
        // called on it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);
    }

    private void initalize(Context context) {
        // The layout is inflated without a parent, and the window size is then set in initWindow.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_result_goods, null));
        dialog_box_result_iv = findViewById(R.id.dialog_box_result_iv);
        dialog_box_result_name = findViewById(R.id.dialog_box_result_name);

        initWindow(context);
    }

    /**
     * Loads the image center-cropped with 4 dp rounded corners and shows the placeholder mipmap as
     * a thumbnail until it arrives. bean must not be null.
     */
    public void setGoodsData(CabinetBean bean) {
        dialog_box_result_name.setText(bean.getGoodsname());
        Glide.with(getContext()).asBitmap()
                .load(bean.getImage())
                .apply(new RequestOptions().transform(new CenterCrop(),
                        new RoundedCorners(JUtils.dip2px(4)))).
                thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11,
                        JUtils.dip2px(4)))
                .into(dialog_box_result_iv);
        dialog_box_result_iv.setVisibility(View.VISIBLE);
    }
    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.CenterShowAnimation2;
        //设置窗口宽度为屏幕宽度的80%
        lp.width = (int) (0.8 * dm.widthPixels);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
}
