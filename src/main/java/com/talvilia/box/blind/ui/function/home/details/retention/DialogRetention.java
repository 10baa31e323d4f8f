/*
 * Shows one RetentionTaskBean in a full-screen dialog that cannot be cancelled. It displays the
 * task's name, image and total reward price. It then shows either a completed state with a single
 * claim button, or an unfinished state with a three-part task line and two buttons. The
 * constructor inflates the layout and binds every view through initalize, so setData may be called
 * any time after construction. Button clicks go to the Listener, and the third button also
 * broadcasts the task line over RxBus.
 */
package com.talvilia.box.blind.ui.function.home.details.retention;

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
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.RetentionRewardBean;
import com.talvilia.box.blind.ui.model.RetentionTaskBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

/**
 * 挽留弹窗
 */
public class DialogRetention extends Dialog implements View.OnClickListener {


    /**
     * May be null; onClick then ignores every button, and the third button posts no event either.
     */
    Listener listener;
    Context context;

    private TextView retention_name;
    private ImageView retention_img;
    private TextView retention_desc_ok;
    private TextView retention_desc_no;
    private View retention_task_ll;
    private View retention_btn_ll;
    TextView retention_tv1;
    TextView retention_tv2;
    TextView retention_tv3;
    private TextView retention_price;
    private TextView retention_btn1;
    private TextView retention_btn2;
    private TextView retention_btn3;


    /**
     * Back presses and outside touches are disabled, so the dialog closes only when code dismisses
     * it, for example from a Listener callback.
     */
    public DialogRetention(@NonNull Context context, Listener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);
    }


    /**
     * Each method answers one button: lingqu is retention_btn1, cancel is retention_btn2, submit
     * is retention_btn3.
     */
    public interface Listener {
        void lingqu();      // 领取

        void cancel();

        void submit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retention_btn1:
                if (listener != null) {
                    listener.lingqu();
                }
                break;
            case R.id.retention_btn2:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.retention_btn3:
                if (listener != null) {
                    // The three texts are joined in order, so the broadcast string matches the
                    // task line that setData wrote for the unfinished state.
                    String desc = retention_tv1.getText().toString() + retention_tv2.getText().toString() + retention_tv3.getText().toString();
                    // The event is posted before submit runs, so its subscribers see the text even
                    // if submit dismisses the dialog.
                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_RETENTION_TIPS").setData(desc));
                    listener.submit();
                }
                break;
        }
    }

    /**
     * completed 1 shows the completed layout with only the claim button; any other value shows the
     * unfinished layout with the task line and the two-button row.
     */
    public void setData(RetentionTaskBean bean, int completed) {
        retention_name.setText(bean.getName());
        // Style 1 and the fallback style both load bean's image but use different error
        // placeholders; style 2 always shows the local coupon image.
        if (bean.getStyle() == 1) {
            Glide.with(context).asBitmap().load(bean.getImg()).apply(new RequestOptions().fitCenter().error(R.mipmap.ic_box_def2)).into(retention_img);
        } else if (bean.getStyle() == 2) {
            retention_img.setImageResource(R.mipmap.pool_prize_coupon);
        } else {
            Glide.with(context).asBitmap().load(bean.getImg()).apply(new RequestOptions().fitCenter().error(R.mipmap.ht_bg11)).into(retention_img);
        }
        // Each item adds price times num, cut to long per item. For example, items 150×2 and 50×1
        // give 350, which is formatted with changeFL2YDouble4. A total of 0 clears the text, and
        // an empty item list leaves the price text as it was.
        if (bean.getItems().size() > 0) {
            long price = 0;
            for (RetentionRewardBean item : bean.getItems()) {
                price += (long) (item.getPrice() * item.getNum());
            }
            retention_price.setText(price > 0 ? CurrencyUtil.changeFL2YDouble4(price) : "");
        }

        if (completed == 1) {
            retention_desc_ok.setVisibility(View.VISIBLE);
            retention_desc_no.setVisibility(View.GONE);
            retention_task_ll.setVisibility(View.GONE);
            retention_btn1.setVisibility(View.VISIBLE);
            retention_btn_ll.setVisibility(View.GONE);
        } else {
            retention_desc_ok.setVisibility(View.GONE);
            retention_desc_no.setVisibility(View.VISIBLE);
            retention_btn1.setVisibility(View.GONE);
            retention_btn_ll.setVisibility(View.VISIBLE);
            // Style 1 formats getNum through changeFL2YDouble4 before inserting it; other styles
            // insert the raw number as text.
            if (bean.getStyle() == 1) {
                retention_tv1.setText(getContext().getString(R.string.home_box_load_tv10));
                retention_tv2.setText(String.format(getContext().getString(R.string.home_box_load_tv11), "" + CurrencyUtil.changeFL2YDouble4(bean.getNum())));
                retention_tv3.setText(getContext().getString(R.string.home_box_load_tv12));
            } else {
                retention_tv1.setText(getContext().getString(R.string.home_box_load_tv7));
                retention_tv2.setText(String.format(getContext().getString(R.string.home_box_load_tv8), bean.getNum() + ""));
                retention_tv3.setText(getContext().getString(R.string.home_box_load_tv9));
            }

            retention_task_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs from the constructor and assigns every view field, so setData and onClick rely on it
     * having run first.
     */
    private void initalize(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_retention, null);
        setContentView(contentView);
        retention_name = contentView.findViewById(R.id.retention_name);
        retention_img = contentView.findViewById(R.id.retention_img);
        retention_desc_ok = contentView.findViewById(R.id.retention_desc_ok);
        retention_desc_no = contentView.findViewById(R.id.retention_desc_no);
        retention_task_ll = contentView.findViewById(R.id.retention_task_ll);
        retention_tv1 = contentView.findViewById(R.id.retention_tv1);
        retention_tv2 = contentView.findViewById(R.id.retention_tv2);
        retention_tv3 = contentView.findViewById(R.id.retention_tv3);
        retention_price = contentView.findViewById(R.id.retention_price);
        retention_btn1 = contentView.findViewById(R.id.retention_btn1);
        retention_btn2 = contentView.findViewById(R.id.retention_btn2);
        retention_btn3 = contentView.findViewById(R.id.retention_btn3);
        retention_btn_ll = contentView.findViewById(R.id.retention_btn_ll);
        retention_btn1.setOnClickListener(this);
        retention_btn2.setOnClickListener(this);
        retention_btn3.setOnClickListener(this);

        initWindow(context);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        // Keeps the soft keyboard hidden on open and pans the window rather than resizing it if
        // the keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        wl.windowAnimations = R.style.dialog_bottom_top;
        // Width and height are set to the full display size in pixels, so the dialog covers the
        // whole screen.
        wl.width = dm.widthPixels * 1;
        wl.height = dm.heightPixels * 1;
        window.setAttributes(wl);
    }
}
