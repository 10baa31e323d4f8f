/*
 * Shows a celebration event dialog. The constructor builds the layout, sets up a horizontal list
 * of prize items and sizes the window. setData later fills the counters, three prices, the box
 * image and the list from one CelebrationBean. Taps go through onClick: back closes the dialog,
 * the rule button opens a rule dialog, the record button calls the Listener, and the box image or
 * either buy button opens box details. setData must run after construction, because it writes into
 * views that initalize looks up.
 */
package com.talvilia.box.blind.ui.function.hd.celebration;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.hd.collage.CollageDetailsActivity;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsActivity;
import com.talvilia.box.blind.ui.model.CelebrationBean;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

public class DialogCelebrationDetails extends Dialog implements View.OnClickListener {

    Context context;
    Listener listener;
    private TextView dialog_celebration_num, dialog_celebration_zp_num, dialog_celebration_lv_1, dialog_celebration_lv_2, dialog_celebration_lv_3, dialog_celebration_lv_4,
            dialog_celebration_price, dialog_celebration_price2, dialog_celebration_price3;
    private ImageView dialog_cancellation_box_iv;
    /**
     * Null until setData runs; onClick checks it before opening box details, so taps before then
     * do nothing.
     */
    public CelebrationBean data;
    /**
     * Built with the constructor's Listener, so taps on list items reach the same callbacks as the
     * record button.
     */
    public ZhenPinAdapter adapter;

    public DialogCelebrationDetails(@NonNull Context context, Listener listener, boolean isOutside) {
        super(context, R.style.selectorDialog3);
        this.context = context;
        this.listener = listener;
        // One flag controls both cancelling with the back key and cancelling by touching outside
        // the dialog.
        setCancelable(isOutside);
        setCanceledOnTouchOutside(isOutside);
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_celebration, null);
        setContentView(view);
        dialog_celebration_num = view.findViewById(R.id.dialog_celebration_num);
        dialog_celebration_zp_num = view.findViewById(R.id.dialog_celebration_zp_num);
        dialog_celebration_lv_4 = view.findViewById(R.id.dialog_celebration_lv_4);
        dialog_celebration_lv_3 = view.findViewById(R.id.dialog_celebration_lv_3);
        dialog_celebration_lv_2 = view.findViewById(R.id.dialog_celebration_lv_2);
        dialog_celebration_lv_1 = view.findViewById(R.id.dialog_celebration_lv_1);
        dialog_celebration_price = view.findViewById(R.id.dialog_celebration_price);
        dialog_celebration_price2 = view.findViewById(R.id.dialog_celebration_price2);
        // ORs the flag into the existing paint flags, so the view keeps its other flags. price2
        // shows the undiscounted price with a strike-through line.
        dialog_celebration_price2.setPaintFlags(dialog_celebration_price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        dialog_celebration_price3 = view.findViewById(R.id.dialog_celebration_price3);
        dialog_cancellation_box_iv = view.findViewById(R.id.dialog_cancellation_box_iv);
        RecyclerView dialog_celebration_rv = view.findViewById(R.id.dialog_celebration_rv);
        adapter = new ZhenPinAdapter(context, listener);
        // The list scrolls horizontally and is not reversed.
        dialog_celebration_rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        dialog_celebration_rv.setHasFixedSize(true);
        dialog_celebration_rv.setNestedScrollingEnabled(false);
        dialog_celebration_rv.setAdapter(adapter);

        view.findViewById(R.id.dialog_celebration_back).setOnClickListener(this);
        view.findViewById(R.id.dialog_celebration_rule).setOnClickListener(this);
        view.findViewById(R.id.dialog_celebration_record).setOnClickListener(this);
        view.findViewById(R.id.dialog_celebration_btn1).setOnClickListener(this);
        view.findViewById(R.id.dialog_celebration_btn2).setOnClickListener(this);
        dialog_cancellation_box_iv.setOnClickListener(this);

        initWindow(context);
    }

    public void setData(CelebrationBean data) {
        this.data = data;

        // Numbers are turned into text with + "" before formatting. celebration_tv1 receives
        // remaining then total, while celebration_tv2 below receives total then remaining.
        dialog_celebration_num.setText(String.format(getContext().getString(R.string.celebration_tv1), data.getShengyu() + "", data.getZongshu() + ""));
        dialog_celebration_zp_num.setText(String.format(getContext().getString(R.string.celebration_tv2), data.getZpzongshu() + "", data.getZpshengyu() + ""));
        // All four level counters use the same format. The gz, hj, xy and pt remaining counts go
        // to lv_4, lv_3, lv_2 and lv_1 in that order.
        dialog_celebration_lv_4.setText(String.format(getContext().getString(R.string.celebration_tv4), data.getGzshengyu() + ""));
        dialog_celebration_lv_3.setText(String.format(getContext().getString(R.string.celebration_tv4), data.getHjshengyu() + ""));
        dialog_celebration_lv_2.setText(String.format(getContext().getString(R.string.celebration_tv4), data.getXyshengyu() + ""));
        dialog_celebration_lv_1.setText(String.format(getContext().getString(R.string.celebration_tv4), data.getPtshengyu() + ""));

        // The first price is money itself. The second is money times ten. The third is money times
        // ten scaled by discountLv(off). For example, with money 100 and a discountLv result of
        // 0.8, these feed 100, 1000 and 800 into changeFL2YDouble4.
        dialog_celebration_price.setText(String.format(getContext().getString(R.string.agent_menu_tv26), CurrencyUtil.changeFL2YDouble4(data.getMoney()) + ""));
        dialog_celebration_price2.setText(String.format(getContext().getString(R.string.agent_menu_tv26), CurrencyUtil.changeFL2YDouble4(data.getMoney() * 10) + ""));
        // The cast to long drops any fraction after the discount is applied and before the
        // currency conversion.
        dialog_celebration_price3.setText(String.format(getContext().getString(R.string.agent_menu_tv26), CurrencyUtil.changeFL2YDouble4((long) (data.getMoney() * 10 * CollageDetailsActivity.discountLv(data.getOff()))) + ""));

        // Adds a resize query to the box image URL, centre-crops the bitmap, and shows ic_box_def2
        // if loading fails.
        Glide.with(getContext()).asBitmap()
                .load(data.getBoximg() + "?x-oss-process=image/resize,p_100")
                .apply(new RequestOptions().centerCrop().error(R.mipmap.ic_box_def2))
                .into(dialog_cancellation_box_iv);

        // Replaces the adapter's items with this bean's prize list.
        adapter.setData(data.getZpimgs());
    }

    /**
     * Sizes the window to 90% of screen width and 85% of screen height. For example, a 1080x2400
     * screen gives 972x2040. It also sets the bottom-to-top animation and keeps the soft keyboard
     * hidden.
     */
    private void initWindow(Context context) {
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;
        lp.width = (int) (d.widthPixels * 0.9);
        lp.height = (int) (d.heightPixels * 0.85);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Created on the first rule tap and reused for later taps.
     */
    DialogCelebrationRule dialogCelebrationRule;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_celebration_back:
                dismiss();
                break;
            case R.id.dialog_celebration_rule:
                if (dialogCelebrationRule == null)
                    dialogCelebrationRule = new DialogCelebrationRule(context);
                dialogCelebrationRule.show();
                break;
            case R.id.dialog_celebration_record:
                if (listener != null)
                    listener.record();
                break;
            case R.id.dialog_cancellation_box_iv:
            case R.id.dialog_celebration_btn1:
            case R.id.dialog_celebration_btn2:
                // If there is no data yet, or the box type is zero or negative, these taps do
                // nothing and the dialog stays open.
                if (data != null && data.getBoxtype() > 0) {
                    // Passes a new bean that carries only the box type, then closes this dialog.
                    BoxDetailsActivity.luanchActivity(context, 0, new MangHeBoxBean().setBoxtype(data.getBoxtype()));
                    dismiss();
                }
                break;
        }
    }

    /**
     * Callbacks for prize item taps, which come from ZhenPinAdapter, and for the record button.
     */
    public interface Listener {

        void onGoodsItemClick(CelebrationBean.ZpimgsBean item);

        void record();

    }
}
