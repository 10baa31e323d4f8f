/*
 * Shows a bottom-anchored, full-width confirmation dialog for spending score on an item, with
 * cancel and confirm reported through ExchangeListener. setData fills the item's score into two
 * views and the current user's score into a formatted line, then loads the item image with rounded
 * corners. setData depends on the views found during construction. The dialog is not cancellable
 * and never dismisses itself, so closing it depends on the listener.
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
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

public class DialogIntegralExchange extends Dialog implements View.OnClickListener {
    Context context;
    ExchangeListener exchangeListener;
    private View dialog_exchange_left;
    private TextView dialog_exchange_right;
    public TextView dialog_exchange_score;
    public TextView dialog_exchange_score_all;
    public TextView dialog_exchange_score_mi;
    public ImageView dialog_exchange_iv;

    public DialogIntegralExchange(@NonNull Context context, ExchangeListener exchangeListener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.exchangeListener = exchangeListener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);
    }

    public void setData(IntegralBean info) {
        // The same item score is written to two separate views, so a score of 500 shows "500" in
        // both.
        dialog_exchange_score.setText(info.getScore() + "");
        dialog_exchange_score_all.setText(info.getScore() + "");
        // The user's score is read from UserDataManager at call time, so it reflects whatever user
        // info is held at that moment rather than a value passed in.
        dialog_exchange_score_mi.setText(String.format(context.getString(R.string.integral_exchange_tv9), UserDataManager.newInstance().getUserInfo().getScore() + ""));
        // The image is centre-cropped and then given 8 dp corners converted to pixels. The URL
        // gets a resize query appended, and a separate request built by LhjUtlis is passed as the
        // thumbnail.
        Glide.with(context)
                .asBitmap()
                .load(info.getImageout() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8))))
                .thumbnail(LhjUtlis.loadTransform(context, R.mipmap.ht_bg11, JUtils.dip2px(8)))
                .into(dialog_exchange_iv);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_integral_exchange, null);
        setContentView(view);

        dialog_exchange_iv = findViewById(R.id.dialog_exchange_iv);
        dialog_exchange_score = findViewById(R.id.dialog_exchange_score);
        dialog_exchange_score_all = findViewById(R.id.dialog_exchange_score_all);
        dialog_exchange_score_mi = findViewById(R.id.dialog_exchange_score_mi);
        dialog_exchange_left = findViewById(R.id.dialog_exchange_left);
        dialog_exchange_left.setOnClickListener(this);
        dialog_exchange_right = findViewById(R.id.dialog_exchange_right);
        dialog_exchange_right.setOnClickListener(this);
        initWindow(context);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        //弹出输入法时平移窗口，默认隐藏输入法
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.windowAnimations = R.style.dialog_bottom_top;
        // No height is set, so only the width is forced to the screen width, while the bottom
        // gravity pins the dialog to the lower edge.
        layoutParams.width = dm.widthPixels * 1;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_exchange_left: {
                if (exchangeListener != null) {
                    exchangeListener.cancel();
                }
                break;
            }
            case R.id.dialog_exchange_right: {
                // Confirming only notifies the listener; any exchange work is done by the caller.
                if (exchangeListener != null) {
                    exchangeListener.submit();
                }
                break;
            }
        }
    }

    public interface ExchangeListener {
        void cancel();

        void submit();
    }
}
