/*
 * Bottom-sheet dialog for choosing how many of one box to buy, from 1 to 9999, with the total
 * price shown twice. Calls must go in order. The constructor inflates the layout and finds the
 * views. Then setData stores the MangHeBoxBean, loads its image and renders the count. The add and
 * reduce buttons may be used only after that, because reduce2add reads the stored bean to compute
 * the price. The confirm button sends the bean and the current num to the BoxSizeListener.
 */
package com.talvilia.box.blind.ui.function.hd.collage;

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
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;

public class DialogCollageNum  extends Dialog implements View.OnClickListener {
    Context context;

    BoxSizeListener boxPayListener;
    private TextView dialog_collage_price,dialog_collage_num,dialog_collage_btn;
    private ImageView dialog_collage_iv,dialog_collage_reduce,dialog_collage_add;


    MangHeBoxBean mangHeBoxBean;
    /**
     * Current quantity. Only reduce2add rewrites it, and submit sends it.
     */
    public int num = 1;


    public DialogCollageNum(@NonNull Context context, BoxSizeListener boxPayListener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.boxPayListener = boxPayListener;
        this.setCancelable(true);
        setCanceledOnTouchOutside(true);
        initalize(context);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dialog_collage_btn:
                if (boxPayListener!=null) boxPayListener.submit(mangHeBoxBean,num);
                break;
            case R.id.dialog_collage_add:
                // The buttons pass the current num, so each tap moves it by at most one within the
                // bounds.
                reduce2add(1,num);
                break;
            case R.id.dialog_collage_reduce:
                reduce2add(2,num);
                break;
        }
    }

    public void setData(MangHeBoxBean mangHeBoxBean,int num){
        this.mangHeBoxBean = mangHeBoxBean;
        Glide.with(getContext()).asBitmap().load(mangHeBoxBean.getBoxicon()+"?x-oss-process=image/resize,p_100")
                .apply(new RequestOptions().centerCrop().error(R.mipmap.ic_box_def2))
                .into(dialog_collage_iv);
        // State 0 only renders n and does not clamp it, so setData with 0 shows and stores 0 until
        // a plus tap makes it 1.
        reduce2add(0,num);
    }
    // state: 1 adds one, 2 removes one, anything else keeps n
    public void reduce2add(int state,int n){
        JLog.e("aaaaaaaaaa"+state+"======"+n);
        // At 9999 an add tap leaves the count at 9999, and at 1 a reduce tap leaves it at 1.
        switch (state){
            case 1:
                if (n<9999)n=n+1;
                break;
            case 2:
                if (n>1)n=n-1;
                break;
        }
        this.num = n;
        dialog_collage_num.setText(""+n);

        // The price text and the button text both come from CollageDetailsActivity.discountPrice
        // called with the same bean, count and off value.
        dialog_collage_price.setText(String.format(getContext().getString(R.string.home_box_tv12),CollageDetailsActivity.discountPrice(mangHeBoxBean,n,mangHeBoxBean.getOff())));
        dialog_collage_btn.setText(getContext().getString(R.string.collage_tv5)+"  "+String.format(getContext().getString(R.string.home_box_tv12),CollageDetailsActivity.discountPrice(mangHeBoxBean,n,mangHeBoxBean.getOff())));

    }



    private void initalize(Context context) {

        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_collect_num, null));

        dialog_collage_price = findViewById(R.id.dialog_collage_price);
        dialog_collage_iv = findViewById(R.id.dialog_collage_iv);
        dialog_collage_reduce = findViewById(R.id.dialog_collage_reduce);
        dialog_collage_add = findViewById(R.id.dialog_collage_add);
        dialog_collage_num = findViewById(R.id.dialog_collage_num);
        dialog_collage_btn = findViewById(R.id.dialog_collage_btn);



        dialog_collage_reduce.setOnClickListener(this);
        dialog_collage_add.setOnClickListener(this);
        dialog_collage_btn.setOnClickListener(this);
        initWindow(context);

    }

    private void initWindow(Context context) {
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.windowAnimations = R.style.dialog_bottom_top;

        // Full screen width, anchored to the bottom edge.
        lp.width = d.widthPixels * 1; // 宽度为屏幕宽度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    public interface BoxSizeListener{

        /**
         * Of the two methods, only submit is called by this dialog.
         */
        void submit(MangHeBoxBean data, int num);
        void cancel();
    }
}
