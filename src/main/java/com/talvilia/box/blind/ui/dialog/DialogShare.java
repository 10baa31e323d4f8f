/*
 * Bottom sheet share dialog with two share targets and a cancel label. Setup mirrors the image
 * picker: inflate, bind clicks, then size the window to full screen width at the bottom edge. The
 * from value given at construction is passed back unchanged to whichever listener callback fires,
 * so one instance reports the same origin for every tap.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvilia.box.blind.R;

public class DialogShare extends Dialog implements View.OnClickListener {
    Context context;
    DialogShareListener listener;
    /**
     * Public so the caller can change the heading text after construction.
     */
    public TextView dialog_share_title;
    /**
     * A caller-chosen tag that is echoed to the listener. Because it is public, changing it
     * between taps changes what the next callback receives.
     */
    public int from;

    public DialogShare(@NonNull Context context, DialogShareListener listener, boolean cancel, int from) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        this.from = from;
        setCanceledOnTouchOutside(cancel);
        initalize(context);

    }

    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_share, null));
        dialog_share_title = findViewById(R.id.dialog_share_title);
        findViewById(R.id.dialog_share_wx).setOnClickListener(this);
        findViewById(R.id.dialog_share_wxq).setOnClickListener(this);
        findViewById(R.id.dialog_share_cancel).setOnClickListener(this);
        initWindow(context);
    }


    /**
     * Keeps the soft keyboard hidden and uses pan mode. It also applies the slide animation, full
     * width and bottom gravity before writing the attributes back.
     */
    private void initWindow(Context context) {
        Window dialogWindow = this.getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //设置样式
        lp.windowAnimations = R.style.dialog_bottom_top;
        //设置宽度为屏幕宽度
        lp.width = dm.widthPixels;
        //设置在底部
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // The two share taps leave the dialog open, and they do nothing when no listener was
        // given. Only cancel dismisses the dialog.
        switch (v.getId()) {
            case R.id.dialog_share_wx:
                if (listener != null) {
                    listener.WXSceneSession(from);
                }
                break;
            case R.id.dialog_share_wxq:
                if (listener != null) {
                    listener.wxSceneTimeline(from);
                }
                break;
            case R.id.dialog_share_cancel:
                dismiss();
                break;
        }
    }

    public interface DialogShareListener {
        void WXSceneSession(int i);

        void wxSceneTimeline(int i);
    }
}
