/*
 * Shows a won prize centred on screen. setData stores the PoolPrizeBean and fills the name, the
 * checi line and the image. The action view hands the stored bean to Listener.btn, while the close
 * view and a cancel both call Listener.close. Neither view dismisses the dialog itself, so the
 * listener decides when it goes away.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.PoolPrizeBean;

public class DialogPoolPrize extends Dialog {

    Context context;
    private Listener listener;
    /**
     * Null until setData runs, which keeps the action view silent until then.
     */
    PoolPrizeBean data;

    private ImageView dialog_pool_prize_img;
    private TextView dialog_pool_prize_checi;
    private TextView dialog_pool_prize_name;

    public interface Listener {
        void close();

        void btn(PoolPrizeBean data);

    }

    public DialogPoolPrize(@NonNull Context context, Listener listener, boolean cancel) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
        // A cancel comes from the back key or an outside tap, only when cancel was true, and
        // reaches the same close callback as the close view.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
               if(listener!=null){
                   listener.close();
               }
            }
        });
        initalize(context);
    }

    private void initalize(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_pool_prize, null);
        setContentView(inflate);

        dialog_pool_prize_checi = inflate.findViewById(R.id.dialog_pool_prize_checi);
        dialog_pool_prize_img = inflate.findViewById(R.id.dialog_pool_prize_img);
        dialog_pool_prize_name = inflate.findViewById(R.id.dialog_pool_prize_name);

        inflate.findViewById(R.id.dialog_pool_prize_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null&&data!=null){
                    listener.btn(data);
                }
            }
        });
        inflate.findViewById(R.id.dialog_pool_prize_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.close();
                }
            }
        });

        initWindow(context);
    }

    private void initWindow(Context context) {
        // 获取当前Dialog的窗体
        Window dialogWindow = getWindow();

        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.windowAnimations = R.style.dialog_bottom_top;// 设置窗口弹出动画

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 70% of screen width, centred, with the height left at the window's existing value, e.g.
        // a 1080-pixel-wide screen gives 756.
        lp.width = (int) (dm.widthPixels * 0.7); // 宽度
        lp.gravity = Gravity.CENTER;// 对齐方式

        dialogWindow.setAttributes(lp);
    }

    public void setData(PoolPrizeBean data) {
        this.data = data;

        // restyle 为 2 时显示代金券图片，其余加载奖品图片

        dialog_pool_prize_name.setText(data.getRename() + "");

        dialog_pool_prize_checi.setText(String.format(context.getString(R.string.pool_tv1), data.getRheci() +""));

        // restyle 1 and values other than 1 or 2 both load reimg but fall back to different
        // placeholder images if loading fails; only that last branch posts EVENT_GENGXIN_CABINET
        // on RxBus.
        if (data.getRestyle() == 1) {

            Glide.with(context)
                    .asBitmap()
                    .load(data.getReimg())
                    .apply(new RequestOptions().fitCenter().error(R.mipmap.ic_box_def2))
                    .into(dialog_pool_prize_img);
        } else if (data.getRestyle() == 2) {
            dialog_pool_prize_img.setImageResource(R.mipmap.pool_prize_coupon);
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(data.getReimg())
                    .apply(new RequestOptions().fitCenter().error(R.mipmap.ht_bg11))
                    .into(dialog_pool_prize_img);
            // The event is posted on every call that reaches this branch, so calling setData twice
            // with the same bean sends it twice.
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_GENGXIN_CABINET"));
        }


    }
}
