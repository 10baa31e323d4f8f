/*
 * A centred dialog that shows one prize at a time from a list of PoolPrizeBean. setData(list, pos)
 * records the list and the current index, then setData(bean) fills the title, image, name and
 * button text, with setDataUi choosing the name and button wording. The button and image taps
 * report data.get(pos) to the listener. The close view and a cancel both call listener.close().
 * The constructor must inflate and wire the views before any setData call, because setData writes
 * straight into them.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.free;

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
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.PoolPrizeBean;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.List;

public class DialogPoolOneMorePrize extends Dialog {


    private TextView dialog_pool_prize_checi ;
    private ImageView dialog_pool_prize_img ;

    private TextView dialog_pool_prize_name ;

    private TextView dialog_pool_prize_btn ;

    private View dialog_pool_prize_close ;


    Context context;
    private Listener listener;

    public DialogPoolOneMorePrize(@NonNull Context context, Listener listener, boolean cancelable) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        // One flag controls both the back key and touches outside the window.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        // Cancelling is reported as close, the same as the close view. Neither path dismisses
        // here, so dismissal is left to the listener.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.close();
                }
            }
        });
        initalize(context);
    }

    private void initalize(Context context) {
        // Inflating with a null parent drops the layout's root size, so initWindow sets the window
        // width instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pool_prize, null);
        setContentView(view);
        dialog_pool_prize_checi = findViewById(R.id.dialog_pool_prize_checi);
        dialog_pool_prize_img = findViewById(R.id.dialog_pool_prize_img);
        dialog_pool_prize_name = findViewById(R.id.dialog_pool_prize_name);
        dialog_pool_prize_btn = findViewById(R.id.dialog_pool_prize_btn);
        dialog_pool_prize_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size check keeps a tap from failing when no list has been set yet or pos is
                // past its end; such taps are ignored.
                if (listener != null && data != null && data.size() > pos) {
                    listener.btn( data.get(pos));
                }
            }
        });
        dialog_pool_prize_close = findViewById(R.id.dialog_pool_prize_close);
        dialog_pool_prize_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.close();
                }
            }
        });
        dialog_pool_prize_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && data != null && data.size() > pos) {
                    listener.Img( data.get(pos));
                }
            }
        });


        // Runs after setContentView, so it adjusts the window that already holds the content.
        initWindow(context);



    }


    private void initWindow(Context context) {
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        params.windowAnimations = R.style.dialog_bottom_top;
        // The dialog takes 85% of the screen width; on a 1080 px wide screen that is (int) 918.0 =
        // 918 px.
        params.width = (int) (dm.widthPixels * 0.85);
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.24f;
        window.setAttributes(params);
    }

    public interface Listener {
        void btn(PoolPrizeBean data);

        void Img(PoolPrizeBean data);

        void close();
    }


    /**
     * data and pos are the state that the button and image handlers read at tap time.
     */
    public List<PoolPrizeBean> data;
    public int pos = 0;

    public void setData(List<PoolPrizeBean> data , int pos){
        // The list is only taken over on the first prize; later calls just move the position
        if(pos == 0){
            this.data = data;
        }
        this.pos = pos ;
        // For example, setData(listA, 0) stores listA and shows listA[0]. A later setData(listB,
        // 2) keeps listA and shows listA[2], so listB is ignored.
        setData(this.data.get(this.pos));
    }
    /**
     * Sets the title from getChename and draws the image by getRestyle. As in the seat history
     * rows, style 1 and other styles load remotely with different failure images, and style 2 uses
     * a local coupon drawable.
     */
    public void setData(PoolPrizeBean bean) {

        JLog.e(bean.getRename());
        setDataUi(bean);
        dialog_pool_prize_checi.setText(bean.getChename());
        if(bean.getRestyle() == 1){
            Glide.with(context)
                    .asBitmap()
                    .load(bean.getReimg())
                    .apply(new RequestOptions()
                            .fitCenter()
                            .error(R.mipmap.ic_box_def2)
                    )
                    .into(dialog_pool_prize_img);

        }else if(bean.getRestyle() == 2){
            dialog_pool_prize_img.setImageResource( LhjUtlis.couponImg(bean.getReid()));
        }else{
            Glide.with(context)
                    .asBitmap()
                    .load(bean.getReimg())
                    .apply(new RequestOptions()
                            .fitCenter()
                            .error(R.mipmap.ht_bg11)
                    )
                    .into(dialog_pool_prize_img);
        }


    }


    /**
     * Integer division takes the id's millions part. For example, restyle 2 with reid 5000123
     * gives 5000123 / 1000000 = 5 and shows the fixed pool_tv56 and pool_tv57 texts. reid 4000123
     * gives 4, so the bean's own name and pool_tv15 are shown. Both branches leave the close view
     * visible.
     */
    public void setDataUi(PoolPrizeBean bean){
        if(bean.getRestyle() == 2 && bean.getReid()/1000000 == 5){
            dialog_pool_prize_name.setText(getContext().getString(R.string.pool_tv56)+"");
            dialog_pool_prize_close.setVisibility(View.VISIBLE);
            dialog_pool_prize_btn.setText(getContext().getString(R.string.pool_tv57) );
        }else{
            dialog_pool_prize_name.setText(bean.getRename()+"");
            dialog_pool_prize_close.setVisibility(View.VISIBLE);
            dialog_pool_prize_btn.setText(getContext().getString(R.string.pool_tv15) );
        }
    }
}
