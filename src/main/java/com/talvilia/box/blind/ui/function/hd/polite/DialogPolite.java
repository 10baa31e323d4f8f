/*
 * Shows a reward-tier progress popup. setData picks one tier from the bean's ifo list and draws
 * the user's jindu against that tier's tlimit, both as a bar and as a floored percentage. It also
 * sets the claim button to one of three states, and taps on that button reach Listener.ploliteLq.
 * inittimer separately runs a countdown tied to the time view. The window is sized in the
 * constructor, so setData and inittimer can be called any time after construction.
 */
package com.talvilia.box.blind.ui.function.hd.polite;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.home.box.MyCountDownTimer;
import com.talvilia.box.blind.ui.model.PoliteBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

import java.math.BigDecimal;

public class DialogPolite extends Dialog implements View.OnClickListener {

    private ProgressBar dialog_polite_pb;
    Context context;
    private TextView dialog_polite_price;
    private TextView dialog_polite_time;
    public PoliteBean data;

    public MyCountDownTimer timer;
    private TextView dialog_polite_pb_tv;
    private TextView dialog_polite_lv;
    private TextView dialog_polite_btn;
    Listener listener;


    public interface Listener {
        void ploliteLq();
    }

    /**
     * cancel drives both the back key and outside taps, and false leaves the back view as the
     * dialog's own way to close.
     */
    public DialogPolite(@NonNull Context context, Listener listener,boolean cancel) {
        super(context, R.style.selectorDialog3);
        this.context = context;
        this.listener = listener;
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
        initalize();
    }

    private void initalize() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_polite, null);
        setContentView(inflate);

        dialog_polite_pb = inflate.findViewById(R.id.dialog_polite_pb);
        dialog_polite_price = inflate.findViewById(R.id.dialog_polite_price);
        dialog_polite_time = inflate.findViewById(R.id.dialog_polite_time);
        dialog_polite_pb_tv = inflate.findViewById(R.id.dialog_polite_pb_tv);
        dialog_polite_btn = inflate.findViewById(R.id.dialog_polite_btn);
        dialog_polite_lv = inflate.findViewById(R.id.dialog_polite_lv);

        inflate.findViewById(R.id.dialog_polite_back).setOnClickListener(this);
        dialog_polite_btn.setOnClickListener(this);


        initWindow(context);
    }

    public void setData(PoliteBean data) {

        // p is the index of the chosen tier and ifoBean the tier itself; they stay 0 and null when
        // ifo is empty, which sends the method to the hidden-button branch.
        int p = 0;
        PoliteBean.IfoBean ifoBean = null;
        if (data.getIfo().size() > 0) {
            // Picks the tier whose pos equals getGet()+1; if none matches, ifoBean ends up as the
            // tier with the highest pos.
            for (int i = 0; i < data.getIfo().size(); i++) {
                ifoBean = data.getIfo().get(i);
                if (ifoBean.getPos() == data.getUinfo().getGet() + 1) {
                    p = i;
                    break;
                } else {
                    if (data.getIfo().get(p).getPos() < ifoBean.getPos()) {
                        p = i;
                    }
                    ifoBean = data.getIfo().get(p);
                }
            }
        }

        if(ifoBean!=null){
            double pf = 0;
            // Percent of the chosen tier reached: jindu 45 with tlimit 60 gives 75.0, and jindu 7
            // with tlimit 3 gives 233.3.
            pf = data.getUinfo().getJindu() / Double.valueOf(ifoBean.getTlimit()) * 100;
            // Clamped to 100 so the label never passes 100%, then floored to two decimals, e.g.
            // jindu 1 of tlimit 3 is 33.333... and shows 33.33.
            BigDecimal bg = new BigDecimal(pf >= 100 ? 100 : pf);
            double p2 = bg.setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();
            String p3 = CurrencyUtil.changeFL2YDouble3(p2);

            JLog.e("=====" + pf + "=====" + p+"==="+data.getIfo().get(p).getPos());
            JLog.e("=====" + data.getUinfo().getGet() + "=====" + p2+"==="+p3);

            // The bar takes the raw counts, so it is full once jindu reaches tlimit, in step with
            // the clamp above.
            dialog_polite_pb.setMax(ifoBean.getTlimit());
            dialog_polite_pb.setProgress(data.getUinfo().getJindu());
            dialog_polite_lv.setText("" + ifoBean.getPos());

            // Of the three button states, only "reached and not yet claimed" (get below the tier's
            // pos) is enabled, so only it can fire ploliteLq; reached and claimed shows
            // polite_tv4, and not reached shows polite_tv3 disabled.
            if (pf >= 100) {
                if (data.getUinfo().getGet() >= data.getIfo().get(p).getPos()) {
                    dialog_polite_btn.setEnabled(false);
                    dialog_polite_btn.setText(getContext().getString(R.string.polite_tv4));
                    dialog_polite_btn.setBackground(ContextCompat.getDrawable(getContext(),R.mipmap.ic_polite_btn2));
                } else {
                    dialog_polite_btn.setEnabled(true);
                    dialog_polite_btn.setText(getContext().getString(R.string.polite_tv3));
                    dialog_polite_btn.setBackground(ContextCompat.getDrawable(getContext(),R.mipmap.ic_polite_btn1));
                }
            } else {
                dialog_polite_btn.setEnabled(false);
                dialog_polite_btn.setText(getContext().getString(R.string.polite_tv3));
                dialog_polite_btn.setBackground(ContextCompat.getDrawable(getContext(),R.mipmap.ic_polite_btn2));
            }
            // Restores the button in case an earlier call with an empty tier list hid it.
            dialog_polite_btn.setVisibility(View.VISIBLE);

            dialog_polite_pb_tv.setText(String.format(getContext().getString(R.string.polite_tv2), p3 + "%"));

            dialog_polite_price.setText(String.format(getContext().getString(R.string.polite_tv5),"" + CurrencyUtil.changeFL2YDouble4(ifoBean.getPrice())));

        }else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            dialog_polite_btn.setEnabled(false);
            dialog_polite_btn.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * s is in seconds, and 1 or less leaves any running countdown untouched; each accepted call
     * cancels and restarts the same timer object, e.g. s = 90 runs it for 90000 ms.
     */
    public void inittimer(long s) {
        if (s > 1) {
            if (timer == null) {
                timer = new MyCountDownTimer(dialog_polite_time, new MyCountDownTimer.Listener() {
                    @Override
                    public void onTick(String shi, long time) {
                                           }

                    @Override
                    public void onFinish() {
                    }
                }, "");
            }
            timer.cancle();
            timer.RunTimer(s * 1000);
        }

    }


    /**
     * Sizes the popup to 90% of screen width and 85% of height, e.g. 1080×2340 pixels gives
     * 972×1989, and keeps the soft keyboard hidden, panning if it opens.
     */
    private void initWindow(Context context) {
        // 获取当前Dialog的窗体
        Window dialogWindow = getWindow();

        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.windowAnimations = R.style.dialog_bottom_top;// 设置窗口弹出动画

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.width = (int) (dm.widthPixels * 0.9); // 宽度
        lp.height = (int) (dm.heightPixels * 0.85); // 高度
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // The back view only dismisses; the claim button only notifies the listener and leaves
        // closing or refreshing to it.
        switch (v.getId()) {
           case R.id.dialog_polite_back:
                dismiss();
                break;
            case R.id.dialog_polite_btn:
                if (listener != null) {
                    listener.ploliteLq();
                }
                break;
        }
    }
}
