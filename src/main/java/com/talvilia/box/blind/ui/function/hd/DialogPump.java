/*
 * Shows one advertisement image taken from a list of AdvIntegralBean and reports the outcome to a
 * Listener. A tap on the image calls btn(), and the close view or a cancel calls close(). The
 * dialog never dismisses itself, so the listener decides what happens next. setdata2 must run
 * before pumpShow, since pumpShow reads data.get(pos).
 */
package com.talvilia.box.blind.ui.function.hd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.Target;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.AdvIntegralBean;

import java.util.List;

public class DialogPump extends Dialog implements View.OnClickListener {

    Context context;
    Listener listener;
    private ImageView dialog_pump_bg;
    private View dialog_pump_close;
    public List<AdvIntegralBean> data;
    public int pos = 0;

    public DialogPump(@NonNull Context context, final Listener listener, boolean canCancel) {
        super(context, R.style.selectorDialog);
        this.listener = listener;
        this.context = context;
        // When canCancel is false, back press and outside touches are ignored, leaving only the
        // close view.
        this.setCancelable(canCancel);
        this.setCanceledOnTouchOutside(canCancel);

        // A cancel from back press or outside touch reaches the listener through the same close()
        // as the close view.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.close();
                }
            }
        });
        initalize();
    }

    private void initalize() {

        View dialog_pump = LayoutInflater.from(context).inflate(R.layout.dialog_pump, null);
        setContentView(dialog_pump);
        dialog_pump_bg = (ImageView) findViewById(R.id.dialog_pump_bg);
        dialog_pump_bg.setOnClickListener(this);
        dialog_pump_close = findViewById(R.id.dialog_pump_close);
        dialog_pump_close.setOnClickListener(this);

        initWindow(context);
    }


    /**
     * When limit is false and the current entry's tiaozhuan contains "vs1_boxtype", the dialog is
     * not shown and the close path runs instead. In every other case it is shown.
     */
    public void pumpShow(int type, boolean limit) {
        // The null check only guards the log text; the next line still dereferences data.
        JLog.e("EVENT_TEHUIHUODONG" + type + "===" + (data == null ? "null" : data.get(pos).getTiaozhuan()) + "===" + pos + "===" + limit + "===");
        if (!limit && data.get(pos).getTiaozhuan().contains("vs1_boxtype")) {
            closeBtn();
        } else {
            show();
        }
    }

    public void closeBtn() {
        // performClick sends the click through onClick, so a skipped advert reaches
        // listener.close() exactly like a user's tap.
        dialog_pump_close.performClick();
    }


    /**
     * The list is stored only when pos is 0, and later calls only move pos. After setdata2(list,
     * 0) then setdata2(list, 1), data is the first list and pos is 1.
     */
    public void setdata2(List<AdvIntegralBean> data, int pos) {
        if (pos == 0) {
            this.data = data;
        }
        this.pos = pos;
        // SIZE_ORIGINAL decodes at full resolution, and RGB_565 uses 2 bytes per pixel instead of
        // 4, roughly halving bitmap memory.
        Glide.with(context)
                .asBitmap()
                .load(data.get(pos).getImg())
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(dialog_pump_bg);
    }


    /**
     * 初始化Window
     */

    private void initWindow(Context context) {
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();//获取手机分辨率
        lp.windowAnimations = R.style.dialog_bottom_top;//动画
        // The window covers 90% of the display width and 95% of its height.
        lp.width = (int) (dm.widthPixels * 0.9);//设置宽度
        lp.height = (int) (dm.heightPixels * 0.95);
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Only the image and the close view have this listener, so every other click here is the
        // image.
        if (v.getId() == R.id.dialog_pump_close) {
            if (listener != null) {
                listener.close();
            }
        } else {
            if (listener != null) {
                listener.btn();
            }
        }
    }


    public interface Listener {

        void close();

        void btn();

    }

}
