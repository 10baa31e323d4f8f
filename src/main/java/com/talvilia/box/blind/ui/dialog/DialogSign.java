/*
 * Centered sign-in dialog that shows the day's award, monthly progress, a make-up sign-in button
 * and a grid of rewards. Callers pass data with setSignBean and then call setData, which fills the
 * award image, both buttons and the adapter from that bean. Taps go to the Listener for claiming
 * and make-up actions, open a lazily built rules dialog, or post events on RxBus. After a claim,
 * the caller passes the result to disSuccess, which shows a reused success dialog and posts a
 * user-info refresh event.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.view.ShapeTextView;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.home.SignAdapter;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.SignBean;
import com.talvilia.box.blind.ui.model.SignRewardBean;
import com.talvilia.box.blind.ui.utils.JUtils;

import java.util.ArrayList;

public class DialogSign extends Dialog implements View.OnClickListener {
    Context context;
    private ImageView dialog_sign_iv;
    private TextView dialog_sign_day;
    private TextView dialog_sign_baifen;
    private ProgressBar dialog_sign_bar;
    private ShapeTextView dialog_sign_btn;
    private RecyclerView dialog_sign_reward_rv;
    private ShapeTextView dialog_sign_bu_btn;
    private TextView dialog_sign_bu_tv;
    /**
     * Both child dialogs are created on first need and then reused for the life of this dialog.
     */
    private DialogSignSuccess dialogSignSuccess;
    private DialogSignRule dialogSignRule;

    private Listener listener;
    public SignAdapter adapter;
    private SignBean signBean;

    public DialogSign(@NonNull Context context, Listener listener, boolean cancel) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(cancel);
        initalize(context);
    }

    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_sign, null));
        dialog_sign_iv = findViewById(R.id.dialog_sign_iv);
        dialog_sign_day = findViewById(R.id.dialog_sign_day);
        dialog_sign_baifen = findViewById(R.id.dialog_sign_baifen);
        dialog_sign_bar = findViewById(R.id.dialog_sign_bar);
        dialog_sign_btn = findViewById(R.id.dialog_sign_btn);
        dialog_sign_reward_rv = findViewById(R.id.dialog_sign_reward_rv);
        // Runs right after the grid view is looked up, because initRecycle reads that field.
        initRecycle();
        dialog_sign_bu_btn = findViewById(R.id.dialog_sign_bu_btn);
        dialog_sign_bu_tv = findViewById(R.id.dialog_sign_bu_tv);

        dialog_sign_bu_btn.setOnClickListener(this);
        dialog_sign_btn.setOnClickListener(this);
        dialog_sign_iv.setOnClickListener(this);
        findViewById(R.id.dialog_sign_rule).setOnClickListener(this);
        findViewById(R.id.dialog_sign_cancel).setOnClickListener(this);
        initWindow(context);
    }

    private void initWindow(Context context) {
        Window dialogWindow = this.getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //设置样式
        lp.windowAnimations = R.style.dialog_bottom_top;
        //设置宽度为屏幕宽度的95%
        lp.width = (int) (dm.widthPixels * 0.95);
        //设置居中
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public SignBean getSignBean() {
        return signBean;
    }

    /**
     * Only stores the bean and returns this for chaining. Nothing on screen changes until setData
     * is called.
     */
    public DialogSign setSignBean(SignBean signBean) {
        this.signBean = signBean;
        return this;
    }


    /**
     * Needs a bean that is already set and has a non-null award. A remote image loads only when
     * the award type is 3 and its value is positive and not 7. Any other combination uses the
     * adapter's built-in image for that type.
     */
    public void setData() {
        if (signBean.getAward().getSctype() == 3 && signBean.getAward().getScvalue() > 0 && signBean.getAward().getScvalue() != 7) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(signBean.getAward().getImg() + "?x-oss-process=image/resize,p_50")
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_box_def2).error(R.mipmap.ic_box_def2))
                    .into(dialog_sign_iv);
        } else {
            dialog_sign_iv.setImageResource(SignAdapter.rewardImgId(signBean.getAward().getSctype()));
        }
        changeBtnBu(signBean.getIsReSign() == 0, signBean.getNotSignIn());
        changeBtnlq(signBean.getSignCount(), signBean.getRate());
        adapter.setData(signBean);
    }

    /**
     * Creates the success dialog once, with outside taps not cancelling it. Each call then fills
     * and shows it, and afterwards posts an EVENT_CHANGE_USER_INFO message on RxBus for any
     * subscriber.
     */
    public void disSuccess(SignRewardBean signRewardBean) {
        if (dialogSignSuccess == null) {
            dialogSignSuccess = new DialogSignSuccess(context, false);
        }
        dialogSignSuccess.setData(signRewardBean);
        dialogSignSuccess.show();
        //通知刷新用户信息
        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));
    }

    public void initRecycle() {
        // The adapter starts empty, and its rows arrive when setData hands the bean to it. The
        // grid has four columns.
        adapter = new SignAdapter(context, new ArrayList<>());
        dialog_sign_reward_rv.setLayoutManager(new GridLayoutManager(context, 4));
        dialog_sign_reward_rv.setHasFixedSize(true);
        dialog_sign_reward_rv.setAdapter(adapter);
    }

    /**
     * @param dat  当月签到天数
     * @param rate 签到进度百分比
     */
    public void changeBtnlq(String dat, double rate) {
        dialog_sign_day.setText(String.format(context.getString(R.string.mine_sign_tv4), dat + ""));
        dialog_sign_baifen.setText(rate + "");
        dialog_sign_bar.setMax(100);
        // Progress is out of 100, and the cast truncates. A rate of 99.9 therefore shows 99 on the
        // bar and "99.9" in the label, and the button stays disabled.
        dialog_sign_bar.setProgress((int) (rate));
        // The colors and the enabled state use the same rate >= 100 test. A highlighted button is
        // always clickable, and a grey one never is.
        if (rate >= 100) {
            dialog_sign_btn.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(context, R.color.color_yew_ffbe))
                    .intoBackground();
            dialog_sign_btn.setTextColor(ContextCompat.getColor(context, R.color.color_coff_7c));
        } else {
            dialog_sign_btn.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(context, R.color.color_gary_eb))
                    .intoBackground();
            dialog_sign_btn.setTextColor(ContextCompat.getColor(context, R.color.color_gary_a1));
        }
        dialog_sign_btn.setEnabled(rate >= 100);
        dialog_sign_btn.setClickable(rate >= 100);
    }

    /**
     * @param isReSign 是否未补签
     * @param canCount 可补签数量
     */
    public void changeBtnBu(boolean isReSign, int canCount) {
        // Any positive count colors the button red and enables it, while zero or a negative count
        // greys it and disables it. The count is also formatted into the make-up label, so 2
        // becomes the string "2" passed to the format resource.
        if (canCount > 0) {
            dialog_sign_bu_btn.setTextColor(ContextCompat.getColor(context, R.color.color_white_ff));
            dialog_sign_bu_btn.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(context, R.color.color_red_fb))
                    .intoBackground();
        } else {
            dialog_sign_bu_btn.setTextColor(ContextCompat.getColor(context, R.color.color_gary_a1));
            dialog_sign_bu_btn.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(context, R.color.color_gary_eb))
                    .intoBackground();
        }
        dialog_sign_bu_btn.setEnabled(canCount > 0);
        dialog_sign_bu_btn.setClickable(canCount > 0);

        dialog_sign_bu_tv.setText(String.format(context.getString(R.string.mine_sign_tv3), canCount + ""));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_sign_rule:
                if (dialogSignRule == null) {
                    dialogSignRule = new DialogSignRule(getContext(), true);
                }
                dialogSignRule.show();
                break;
            case R.id.dialog_sign_cancel:
                dismiss();
                break;
            case R.id.dialog_sign_iv:
                // The award image responds only to a type 3 award with a positive value. It then
                // posts EVENT_TO_BOX_POS with that value as the code. Unlike setData, this check
                // does not exclude the value 7.
                if (signBean != null && signBean.getAward() != null && signBean.getAward().getSctype() == 3 && signBean.getAward().getScvalue() > 0) {
                    RxBus.getDefault().post(new EventBusEntity()
                            .setMsg("EVENT_TO_BOX_POS")
                            .setCode(signBean.getAward().getScvalue()));
                }
                break;
            case R.id.dialog_sign_btn:
                // Claiming is left to the listener, and the dialog stays open.
                if (listener != null) {
                    listener.monthlq();
                }
                break;
            case R.id.dialog_sign_bu_btn:
                if (listener != null && signBean != null) {
                    // A bean marked 1 shows a toast and returns before reaching the listener, even
                    // though a positive count may have enabled the button. Without a bean or a
                    // listener, the tap does nothing.
                    if (signBean.getIsReSign() == 1) {
                        JUtils.Toast("当日进行任意消费可进行补签一次");
                        return;
                    }
                    listener.buqian();
                }
                break;
        }
    }

    public interface Listener {
        /**
         * 当月领取
         */
        void monthlq();

        /**
         * 补签
         */
        void buqian();
    }
}
