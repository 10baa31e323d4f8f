/*
 * Shows a full-screen, non-cancelable dialog that plays a box animation and then reveals a
 * first-result panel. The owner builds it with a BoxPayListener and calls initHomePaoPao to decode
 * and start two SVGA assets. When the one-loop box animation ends, svgaCallback simulates a click
 * on the background animation. That click, or a real tap, hides the box and shows the result
 * layout, and flag_open lets this happen only once. The cancel and free buttons only forward to
 * the listener.
 */
package com.talvilia.box.blind.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.utils.JUtils;

import org.jetbrains.annotations.NotNull;

public class DialogBoxFirstResult extends Dialog implements View.OnClickListener {

    private TextView dialog_box_first_pay_cancel, dialog_box_first_result_free_btn;
    BoxPayListener boxPayListener;
    Context context;
    public LinearLayout dialog_box_first_pay_result_ll;
    public ImageView dialog_box_first_result_iv;

    /**
     * Back and outside taps are both disabled, so closing is left to the listener callbacks or the
     * owner.
     */
    public DialogBoxFirstResult(@NonNull Context context, BoxPayListener boxPayListener) {
        super(context, R.style.selectorDialog3);
        this.context = context;
        this.boxPayListener = boxPayListener;
        setCancelable(false);//点击外部不可取消
        setCanceledOnTouchOutside(false);
        initalize(context);
    }

    /**
     * Views are bound and click listeners set before initWindow runs. The box view's callback is
     * attached here, so it is in place before initHomePaoPao starts playback.
     */
    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_result_first, null));
        home_pao_pao_svga = findViewById(R.id.home_pao_pao_svga);
        dialog_box_first_pay_box_type = findViewById(R.id.dialog_box_first_pay_box_type);
        dialog_box_first_pay_box_type.setCallback(svgaCallback);
        dialog_box_first_pay_result_ll = findViewById(R.id.dialog_box_first_pay_result_ll);
        dialog_box_first_result_iv = findViewById(R.id.dialog_box_first_result_iv);

        dialog_box_first_pay_cancel = findViewById(R.id.dialog_box_first_pay_cancel);
        dialog_box_first_pay_cancel.setOnClickListener(this);
        dialog_box_first_result_free_btn = findViewById(R.id.dialog_box_first_result_free_btn);
        dialog_box_first_result_free_btn.setOnClickListener(this);
        home_pao_pao_svga.setOnClickListener(this);
        initWindow(context);

    }

    /**
     * Stretches the window to the full width and height that DisplayMetrics reports. It also keeps
     * the soft keyboard hidden and pans rather than resizes if the keyboard appears.
     */
    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;
        lp.width = dm.widthPixels * 1;
        lp.height = dm.heightPixels * 1;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_box_first_pay_cancel:
                if (boxPayListener != null)
                    boxPayListener.cancel();
                break;
            case R.id.dialog_box_first_result_free_btn:
                if (boxPayListener != null)
                    boxPayListener.free_first();
                break;
            // The reveal happens once per dialog instance. flag_open is public and is never reset
            // in this class, so a reused dialog stays revealed unless the owner clears it.
            case R.id.home_pao_pao_svga:
                if (flag_open)
                    return;
                flag_open = true;
                dialog_box_first_pay_box_type.setVisibility(View.INVISIBLE);
                dialog_box_first_pay_result_ll.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Callbacks for the two buttons. onClick never dismisses the dialog on either button, so
     * dismissing is up to the implementer.
     */
    public interface BoxPayListener {

        void cancel();

        void free_first();

    }

    private SVGAImageView home_pao_pao_svga;
    public SVGAImageView dialog_box_first_pay_box_type;
    public boolean flag_open;

    SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {
            JLog.e("loadAnimation===onFinished");
            // If the user has not tapped yet, the end of the box animation opens the result
            // through performClick, which runs the same guarded branch in onClick.
            if (!flag_open) {
                home_pao_pao_svga.performClick();
            }
        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int i, double v) {

        }
    };

    /**
     * The owner must call this, because the constructor does not start playback. The background is
     * sized to 1.4 screen widths, e.g. 1080 px becomes 1512 px.
     */
    public void initHomePaoPao() {

        ViewGroup.LayoutParams layoutParams = home_pao_pao_svga.getLayoutParams();
        layoutParams.width = (int) (JUtils.getScreenWidth() * 1.4);
        home_pao_pao_svga.setLayoutParams(layoutParams);

        SVGAParser.Companion.shareParser().decodeFromAssets("home_star2.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                home_pao_pao_svga.setVideoItem(videoItem);
                // A loop count of 0 makes the SVGA player repeat the background without end.
                home_pao_pao_svga.setLoops(0);
                home_pao_pao_svga.startAnimation();
                JLog.e("loadAnimation===onComplete");
            }

            @Override
            public void onError() {
                JLog.e("loadAnimation===onError");
            }
        });
        SVGAParser.Companion.shareParser().decodeFromAssets("home_box_open2.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                dialog_box_first_pay_box_type.setVideoItem(svgaVideoEntity);
                // A single loop means onFinished fires once, when the box animation ends.
                dialog_box_first_pay_box_type.setLoops(1);
                dialog_box_first_pay_box_type.startAnimation();
                JLog.e("loadAnimation===onComplete");
            }

            @Override
            public void onError() {
                JLog.e("loadAnimation===onError");
            }
        });
    }

}
