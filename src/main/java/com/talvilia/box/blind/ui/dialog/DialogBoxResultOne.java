/*
 * Shows a full-screen dialog for a single opened item, with its rank badges, name, price and
 * image, optional redraw and plus buttons, and a list of retention tasks. After construction the
 * caller fills it through setData, setcck and setcckPlus, which each update their own set of
 * views, and through setretetionData, which builds the task list on first use. Each button press
 * reaches the Listener either as cancel or as btn with a code for the button pressed, and each
 * task tap arrives as retetionTask. The dialog never dismisses itself, so closing it is up to
 * whoever handles those callbacks.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsViewHolder;
import com.talvilia.box.blind.ui.function.home.details.retention.RetentionAdapter;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.RetentionTaskBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

import java.util.List;

public class DialogBoxResultOne extends Dialog implements View.OnClickListener {
    Context context;
    Listener listener;
    RetentionAdapter retentionAdapter;
    private ImageView box_result_lv;
    private ImageView box_result_lv2;
    private TextView box_result_name;
    private TextView box_result_price;
    private ImageView box_result_img;
    private TextView box_result_cck_plus_money;
    private View box_result_btn_redraw;
    private TextView box_result_btn_redraw_num;
    private View box_result_btn_plus;
    private View box_result_btn;
    private RecyclerView box_result_rv_task;

    public DialogBoxResultOne(@NonNull Context context, Listener listener) {
        super(context, R.style.selectorDialog4);
        this.context = context;
        this.listener = listener;
        // Back-key and outside-touch cancelling are both off, so the user can leave only through
        // the buttons that call the Listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);
    }

    /**
     * Every view is looked up once here, so the setter methods can update fields directly without
     * searching the layout again.
     */
    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_box_result_one, null);
        setContentView(view);

        box_result_lv = findViewById(R.id.box_result_lv);
        box_result_lv2 = findViewById(R.id.box_result_lv2);
        box_result_name = findViewById(R.id.box_result_name);
        box_result_price = findViewById(R.id.box_result_price);
        box_result_img = findViewById(R.id.box_result_img);
        box_result_cck_plus_money = findViewById(R.id.box_result_cck_plus_money);
        box_result_btn_redraw = findViewById(R.id.box_result_btn_redraw);
        box_result_btn_redraw_num = findViewById(R.id.box_result_btn_redraw_num);
        box_result_btn_plus = findViewById(R.id.box_result_btn_plus);
        box_result_btn = findViewById(R.id.box_result_btn);
        box_result_rv_task = findViewById(R.id.box_result_rv_task);
        box_result_btn_redraw.setOnClickListener(this);
        box_result_btn_plus.setOnClickListener(this);
        findViewById(R.id.box_result_back).setOnClickListener(this);
        box_result_btn.setOnClickListener(this);
        initWindow(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_result_back: {
                if (listener != null) {
                    listener.cancel();
                }
                break;
            }
            // setcckPlus shows either this button or the plus button, not both, so a tap on the
            // footer reports 0 or 1 depending on the last score passed in.
            case R.id.box_result_btn: {
                if (listener != null) {
                    listener.btn(0);
                }
                break;
            }
            case R.id.box_result_btn_plus: {
                if (listener != null) {
                    listener.btn(1);
                }
                break;
            }
            case R.id.box_result_btn_redraw: {
                if (listener != null) {
                    listener.btn(2);
                }
                break;
            }
        }
    }

    public void setData(CabinetBean cabinetBean) {
        // Both badge images come from static lookups on the same rank value, so the two badges
        // always match one rank.
        box_result_lv.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon2(cabinetBean.getRank()));
        box_result_lv2.setImageResource(BoxDetailsViewHolder.boxOpenGoodsLvIcon3(cabinetBean.getRank()));
        box_result_name.setText(cabinetBean.getGoodsname());
        // The old score is converted through CurrencyUtil before display, and adding an empty
        // string turns the number into its text form.
        box_result_price.setText(CurrencyUtil.changeFL2YDouble(cabinetBean.getOldscore()) + "");

        // A resize query is appended to the image URL, animation is turned off so the bitmap
        // appears at once, and the error image is shown if loading fails.
        Glide.with(getContext()).asBitmap().load(cabinetBean.getImage() + "?x-oss-process=image/resize,p_50")
                .dontAnimate()
                .apply(new RequestOptions().fitCenter().error(R.mipmap.ht_bg11))
                .into(box_result_img);
    }

    public void setcck(MangHeBoxBean MangHeBoxBean) {
        // The redraw button and its count appear only when the count is above zero and the block
        // flag is not 1. For example, a count of 3 with flag 0 shows "3", while a count of 3 with
        // flag 1, or a count of 0, hides both views.
        if (0 < MangHeBoxBean.get_chongchou() && MangHeBoxBean.getIsblockpac() != 1) {
            box_result_btn_redraw_num.setText(MangHeBoxBean.get_chongchou() + "");
            box_result_btn_redraw_num.setVisibility(View.VISIBLE);
            box_result_btn_redraw.setVisibility(View.VISIBLE);
        } else {
            box_result_btn_redraw_num.setVisibility(View.GONE);
            box_result_btn_redraw.setVisibility(View.GONE);
        }
    }

    public void setcckPlus(int score) {
        // A positive score shows the formatted amount and swaps the main button for the plus
        // button. Zero or a negative score clears the text and swaps back, so the two buttons
        // replace each other and never stack.
        if (score > 0) {
            // The amount goes through changeFL2YDouble4, a different converter from the one
            // setData uses, and is inserted into the home_box_load_tv3 format string.
            box_result_cck_plus_money.setText(String.format(context.getString(R.string.home_box_load_tv3), CurrencyUtil.changeFL2YDouble4(score) + ""));
            box_result_cck_plus_money.setVisibility(View.VISIBLE);
            box_result_btn.setVisibility(View.GONE);
            box_result_btn_plus.setVisibility(View.VISIBLE);
        } else {
            box_result_cck_plus_money.setText("");
            box_result_cck_plus_money.setVisibility(View.GONE);
            box_result_btn.setVisibility(View.VISIBLE);
            box_result_btn_plus.setVisibility(View.GONE);
        }
    }

    public void setretetionData(List<RetentionTaskBean> info) {
        // The adapter is null until the first call, so the first call builds and attaches it and
        // later calls only replace its list.
        if (retentionAdapter == null) {
            initRetetion();
        }
        retentionAdapter.setHorizontalDataList(info);
    }

    public void initRetetion() {
        retentionAdapter = new RetentionAdapter(context, new RetentionAdapter.PrizeGoodsListener() {
            @Override
            public void prizeItem(String let) {
                if (listener != null) {
                    listener.retetionTask(let);
                }
            }
        });
        box_result_rv_task.setHasFixedSize(true);
        box_result_rv_task.setNestedScrollingEnabled(false);
        box_result_rv_task.setLayoutManager(new LinearLayoutManager(context));
        box_result_rv_task.setAdapter(retentionAdapter);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        //弹出输入法时平移窗口，默认隐藏输入法
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.windowAnimations = R.style.dialog_bottom_top;
        // Multiplying by 1 keeps the full display size, so the dialog fills the screen.
        layoutParams.width = dm.widthPixels * 1;
        layoutParams.height = dm.heightPixels * 1;
        window.setAttributes(layoutParams);
    }

    public interface Listener {
        void cancel();

        //btnType:0 box_result_btn 1 box_result_btn_plus 2 重抽
        void btn(int btnType);

        void retetionTask(String value);//参与赠品任务
    }
}
