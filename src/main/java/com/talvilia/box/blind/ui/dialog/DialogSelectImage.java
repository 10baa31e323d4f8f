/*
 * Bottom sheet dialog offering camera, album or cancel. The constructor inflates the layout, wires
 * all three labels to this class's click handler, then stretches the window to full screen width
 * and pins it to the bottom edge. Camera and album taps are forwarded to the Listener, while
 * cancel only dismisses. Neither forwarding tap closes the dialog itself.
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

public class DialogSelectImage extends Dialog implements View.OnClickListener {
    Context context;
    Listener listener;

    /**
     * The cancel flag only controls whether a touch outside the window dismisses it. The listener
     * may be null, in which case camera and album taps do nothing.
     */
    public DialogSelectImage(@NonNull Context context, boolean cancel, Listener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(cancel);
        initalize(context);
    }

    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_select_image, null));
        TextView dialog_camera = findViewById(R.id.dialog_camera);
        TextView dialog_album = findViewById(R.id.dialog_album);
        TextView dialog_cancel = findViewById(R.id.dialog_cancel);

        dialog_camera.setOnClickListener(this);
        dialog_album.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);

        initWindow(context);
    }

    /**
     * Runs after setContentView, once the dialog's window exists. The edited attributes take
     * effect only through the final setAttributes call.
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
        // Views with any other id fall through this switch without effect.
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            // Choosing the camera leaves the dialog open, so the listener decides whether and when
            // to dismiss it.
            case R.id.dialog_camera:
                if (listener != null) {
                    listener.SelectCamera();
                }
                break;
            case R.id.dialog_album:
                if (listener != null) {
                    listener.SelectAlbum();
                }
                break;
        }
    }

    public interface Listener {
        /**
         * 选择相册
         */
        void SelectAlbum();

        /**
         * 选择拍照
         */
        void SelectCamera();
    }
}
