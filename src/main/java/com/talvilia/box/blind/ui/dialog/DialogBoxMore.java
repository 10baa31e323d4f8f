/*
 * Shows a centered popup that offers one box item in bundles of 1, 3, 5 and 10, and reports the
 * tapped bundle back through Listener. The constructor inflates the layout, finds every view, puts
 * a strike-through on the four full-price views and sizes the window. After that, setData must run
 * before taps do anything, because onClick ignores clicks while no item is stored. setData fills
 * each row with its bundle price, the struck-through full price and a discount line, hiding the
 * last two when the bundle is not cheaper. It also loads each row's picture, or hides the picture
 * when the item has no address for it.
 */
package com.talvilia.box.blind.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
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
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.view.MarqueeTextView2;

public class DialogBoxMore extends Dialog implements View.OnClickListener {
    Context context;
    Listener listener;
    /**
     * Item from the last setData call. It stays null until then, and onClick checks it before
     * calling the listener.
     */
    private MangHeBoxBean data;
    private TextView box_price_more_1;
    private TextView box_price_more_11;
    private TextView box_price_more_111;
    private TextView box_price_more_3;
    private TextView box_price_more_33;
    private TextView box_price_more_333;
    private TextView box_price_more_5;
    private TextView box_price_more_55;
    private TextView box_price_more_555;
    private TextView box_price_more_10;
    private TextView box_price_more_1010;
    private TextView box_price_more_101010;
    public MarqueeTextView2 box_price_more_mj;
    private ImageView box_price_more_iv1;
    private ImageView box_price_more_iv3;
    private ImageView box_price_more_iv5;
    private ImageView box_price_more_iv10;

    /**
     * Back and outside touches close the dialog. All views are looked up here, so setData can be
     * called before show().
     */
    public DialogBoxMore(@NonNull Context context, Listener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initalize(context);
    }

    @Override
    public void onClick(View v) {
        // Taps that come before setData are dropped, so submit never receives a null item.
        if (data == null) return;
        // Each row container maps to a fixed bundle count of 1, 3, 5 or 10, which is passed with
        // the stored item. Any other id makes no call, and the dialog does not dismiss itself.
        switch (v.getId()) {
            case R.id.box_price_yi_ll:
                if (listener != null) listener.submit(data, 1);
                break;
            case R.id.box_price_san_ll:
                if (listener != null) listener.submit(data, 3);
                break;
            case R.id.box_price_wu_ll:
                if (listener != null) listener.submit(data, 5);
                break;
            case R.id.box_price_shi_ll:
                if (listener != null) listener.submit(data, 10);
                break;
        }
    }

    /**
     * data must be non-null because its getters are called directly. The method can be called
     * again to refill every row for another item.
     */
    public void setData(MangHeBoxBean data) {
        this.data = data;
        box_price_more_mj.setText((TextUtils.isEmpty(data.getMiji()) ? " " : data.getMiji()));
        box_price_more_1.setText(CurrencyUtil.changeFL2YDouble4(data.getPriceone()) + "");
        box_price_more_3.setText(CurrencyUtil.changeFL2YDouble4(data.getPricethree()) + "");
        box_price_more_5.setText(CurrencyUtil.changeFL2YDouble4(data.getPricefive()) + "");
        box_price_more_10.setText(CurrencyUtil.changeFL2YDouble4(data.getPriceten()) + "");

        // Full price for n boxes is the unit price times n, worked out in int before conversion.
        // For example, a price of 1200 shows 1200, 3600, 6000 and 12000 in the four struck-through
        // views.
        box_price_more_11.setText(String.format(context.getString(R.string.home_box_details_tv35), CurrencyUtil.changeFL2YDouble4(data.getPrice()) + ""));
        box_price_more_33.setText(String.format(context.getString(R.string.home_box_details_tv35), CurrencyUtil.changeFL2YDouble4(data.getPrice() * 3) + ""));
        box_price_more_55.setText(String.format(context.getString(R.string.home_box_details_tv35), CurrencyUtil.changeFL2YDouble4(data.getPrice() * 5) + ""));
        box_price_more_1010.setText(String.format(context.getString(R.string.home_box_details_tv35), CurrencyUtil.changeFL2YDouble4(data.getPrice() * 10) + ""));

        // Discount is the full price minus the bundle price. With price 1200 and priceone 1000 it
        // is 200, so the discount line and the struck-through 1200 are both shown. With priceone
        // at 1200 or more the result is 0 or negative and both views are hidden, though their text
        // is still set.
        int mjOne = data.getPrice() - data.getPriceone();
        box_price_more_111.setText(String.format(context.getString(R.string.home_box_details_tv34), CurrencyUtil.changeFL2YDouble4(mjOne) + ""));
        box_price_more_111.setVisibility(mjOne > 0 ? View.VISIBLE : View.GONE);
        box_price_more_11.setVisibility(mjOne > 0 ? View.VISIBLE : View.GONE);

        // Same rule for three boxes. For example, 3 × 1200 − 3300 = 300 is shown, while 3 × 1200 −
        // 3600 = 0 hides the row's extras.
        int mjThree = (data.getPrice() * 3) - data.getPricethree();
        box_price_more_333.setText(String.format(context.getString(R.string.home_box_details_tv34), CurrencyUtil.changeFL2YDouble4(mjThree) + ""));
        box_price_more_333.setVisibility(mjThree > 0 ? View.VISIBLE : View.GONE);
        box_price_more_33.setVisibility(mjThree > 0 ? View.VISIBLE : View.GONE);

        int mjFive = (data.getPrice() * 5) - data.getPricefive();
        box_price_more_555.setText(String.format(context.getString(R.string.home_box_details_tv34), CurrencyUtil.changeFL2YDouble4(mjFive) + ""));
        box_price_more_555.setVisibility(mjFive > 0 ? View.VISIBLE : View.GONE);
        box_price_more_55.setVisibility(mjFive > 0 ? View.VISIBLE : View.GONE);

        int mjTen = (data.getPrice() * 10) - data.getPriceten();
        box_price_more_101010.setText(String.format(context.getString(R.string.home_box_details_tv34), CurrencyUtil.changeFL2YDouble4(mjTen) + ""));
        box_price_more_101010.setVisibility(mjTen > 0 ? View.VISIBLE : View.GONE);
        box_price_more_1010.setVisibility(mjTen > 0 ? View.VISIBLE : View.GONE);

        setImg(box_price_more_iv1, data.getPriceoneimg());
        setImg(box_price_more_iv3, data.getPricethreeimg());
        setImg(box_price_more_iv5, data.getPricefiveimg());
        setImg(box_price_more_iv10, data.getPricetenimg());
    }

    /**
     * A null or empty url hides the view. Otherwise a resize query is appended, and the view is
     * made visible at once while Glide loads the bitmap in the background without a fade.
     */
    public void setImg(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            Glide.with(this.getContext()).asBitmap()
                    .load(url + "?x-oss-process=image/resize,p_100")
                    .apply(new RequestOptions().dontAnimate())
                    .into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private void initalize(Context context) {
        // With a null parent, the root's own layout size attributes are not applied, so the width
        // set in initWindow decides the dialog's size.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_price_more, null));
        box_price_more_mj = findViewById(R.id.box_price_more_mj);
        box_price_more_1 = findViewById(R.id.box_price_more_1);
        box_price_more_11 = findViewById(R.id.box_price_more_11);
        // The strike-through flag is OR-ed into the existing paint flags so that other flags stay
        // set. Only the four full-price views get it.
        box_price_more_11.setPaintFlags(box_price_more_11.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        box_price_more_111 = findViewById(R.id.box_price_more_111);
        box_price_more_3 = findViewById(R.id.box_price_more_3);
        box_price_more_33 = findViewById(R.id.box_price_more_33);
        box_price_more_33.setPaintFlags(box_price_more_33.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        box_price_more_333 = findViewById(R.id.box_price_more_333);
        box_price_more_5 = findViewById(R.id.box_price_more_5);
        box_price_more_55 = findViewById(R.id.box_price_more_55);
        box_price_more_55.setPaintFlags(box_price_more_55.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        box_price_more_555 = findViewById(R.id.box_price_more_555);
        box_price_more_10 = findViewById(R.id.box_price_more_10);
        box_price_more_1010 = findViewById(R.id.box_price_more_1010);
        box_price_more_1010.setPaintFlags(box_price_more_1010.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        box_price_more_101010 = findViewById(R.id.box_price_more_101010);
        box_price_more_iv1 = findViewById(R.id.box_price_more_iv1);
        box_price_more_iv3 = findViewById(R.id.box_price_more_iv3);
        box_price_more_iv5 = findViewById(R.id.box_price_more_iv5);
        box_price_more_iv10 = findViewById(R.id.box_price_more_iv10);


        // The listeners go on the row containers, so a tap anywhere in a row reaches onClick with
        // that container's id.
        findViewById(R.id.box_price_yi_ll).setOnClickListener(this);
        findViewById(R.id.box_price_san_ll).setOnClickListener(this);
        findViewById(R.id.box_price_wu_ll).setOnClickListener(this);
        findViewById(R.id.box_price_shi_ll).setOnClickListener(this);
        initWindow(context);
    }

    /**
     * Width is 85% of the screen width, truncated to int. For example, a 1080 px screen gives 918
     * px. The window is centered.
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
        /*根据屏幕的宽度，设置宽度为手机可视屏幕的0.85*/
        lp.width = (int) (dm.widthPixels * 0.85);
        /*弹出框显示位置 居中*/
        lp.gravity = Gravity.CENTER;
        /*一定要重新设置，才能生效*/
        window.setAttributes(lp);
    }

    /**
     * Receives the stored item and the bundle count the user tapped.
     */
    public interface Listener {
        public void submit(MangHeBoxBean mangHeBoxBean, int num);
    }
}
