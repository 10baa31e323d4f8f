/*
 * Shows the result of opening a box as a full-screen dialog that back and outside taps cannot
 * close. A one-shot opening animation plays over a looping background animation, and when it ends
 * the result panel with the prize image and name takes its place. initOpenBoxDong resets the views
 * and starts both animations, and setData fills in the prize and picks which action panel is
 * visible. The animation's finish callback calls openResult, which reveals the panel once per
 * reset. Button taps go to a BoxPayListener, and flag_open, boxBean and LastCount are shared
 * between setData, openResult and onClick.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.kymjs.rxvolley.rx.RxBus;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.PatchBoxBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import org.jetbrains.annotations.NotNull;

public class DialogBoxResult extends Dialog implements View.OnClickListener {

    private int todo;
    private Context context;
    private BoxPayListener boxPayListener;
    private SVGAImageView dialog_box_pay_box_type;
    private SVGAImageView home_pao_pao_svga;
    private LinearLayout dialog_box_pay_result_ll;
    private LinearLayout dialog_box_result_free_ll;
    private LinearLayout dialog_box_result_fufei_ll;
    private LinearLayout dialog_box_result_patch_ll;
    private TextView dialog_box_result_name;
    private ImageView dialog_box_result_iv;
    private RelativeLayout dialog_box_patch_flag_rl;
    private TextView dialog_box_patch_flag;
    private TextView dialog_box_pay_cancel;
    private TextView dialog_box_result_fufei_btn;
    private TextView dialog_box_result_free_btn;
    private TextView dialog_box_result_patch_btn;
    /**
     * True once the result panel has been revealed. initOpenBoxDong clears it, openResult sets it,
     * and the paid button is ignored while it is false.
     */
    private boolean flag_open;

    /**
     * Written only by a type 2 setData call and passed back through both fufei callbacks, so it
     * holds the value from the last type 2 call, or null if there has been none.
     */
    private MangHeBoxBean boxBean;
    private int LastCount;

    public DialogBoxResult(@NonNull Context context, BoxPayListener boxPayListener, int todo) {
        super(context, R.style.selectorDialog3);
        this.todo = todo;
        this.context = context;
        this.boxPayListener = boxPayListener;
        // Back and outside-touch cancelling are off; the only dismiss in this class is on the
        // cabinet button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);
    }

    /**
     * Puts the dialog back in its pre-open state. Clearing flag_open lets openResult run again,
     * and the result panel, cancel button, prize image and patch badge are hidden before both
     * animations are decoded and started.
     */
    public void initOpenBoxDong() {
        flag_open = false;
        dialog_box_pay_box_type.setVisibility(View.VISIBLE);
        dialog_box_pay_result_ll.setVisibility(View.GONE);
        dialog_box_pay_cancel.setVisibility(View.INVISIBLE);
        dialog_box_result_iv.setVisibility(View.INVISIBLE);
        dialog_box_patch_flag_rl.setVisibility(View.GONE);
        initHomePaoPao();
    }

    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_result, null));
        home_pao_pao_svga = findViewById(R.id.home_pao_pao_svga);
        dialog_box_pay_box_type = findViewById(R.id.dialog_box_pay_box_type);
        // This callback is how the end of the one-loop opening animation leads to openResult.
        dialog_box_pay_box_type.setCallback(svgaCallback);
        dialog_box_pay_result_ll = findViewById(R.id.dialog_box_pay_result_ll);
        dialog_box_result_free_ll = findViewById(R.id.dialog_box_result_free_ll);
        dialog_box_result_fufei_ll = findViewById(R.id.dialog_box_result_fufei_ll);
        dialog_box_result_patch_ll = findViewById(R.id.dialog_box_result_patch_ll);
        dialog_box_result_name = findViewById(R.id.dialog_box_result_name);
        dialog_box_result_iv = findViewById(R.id.dialog_box_result_iv);
        dialog_box_patch_flag_rl = findViewById(R.id.dialog_box_patch_flag_rl);
        dialog_box_patch_flag = findViewById(R.id.dialog_box_patch_flag);
        dialog_box_pay_cancel = findViewById(R.id.dialog_box_pay_cancel);
        dialog_box_pay_cancel.setOnClickListener(this);
        dialog_box_result_free_btn = findViewById(R.id.dialog_box_result_free_btn);
        dialog_box_result_free_btn.setOnClickListener(this);
        dialog_box_result_fufei_btn = findViewById(R.id.dialog_box_result_fufei_btn);
        dialog_box_result_fufei_btn.setOnClickListener(this);
        dialog_box_result_patch_btn = findViewById(R.id.dialog_box_result_patch_btn);
        dialog_box_result_patch_btn.setOnClickListener(this);
        // The cabinet button is not kept in a field; its click is matched by id in onClick.
        findViewById(R.id.dialog_box_result_hegui).setOnClickListener(this);

        // The background animation's id matches no case in onClick, so a tap on it falls through
        // to default and does nothing.
        home_pao_pao_svga.setOnClickListener(this);
        initWindow(context);
    }

    SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {
            JLog.e("loadAnimation===onFinished");
            openResult();
        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int i, double v) {

        }
    };

    /**
     * Sets the name and a center-cropped image with 4 dp corners, showing the placeholder mipmap
     * as a thumbnail while it loads. Type 1 shows the free panel, and type 2 stores boxBean and
     * LastCount, then shows the patch panel if getIsblockpac() is 1 and the paid panel otherwise.
     * Any other type leaves the panels as they were. bean must be non-null, and so must boxBean
     * for type 2.
     */
    public void setData(int type, CabinetBean bean, MangHeBoxBean boxBean, int LastCount) {
        dialog_box_result_name.setText(bean.getGoodsname());
        Glide.with(getContext()).asBitmap()
                .load(bean.getImage())
                .apply(new RequestOptions().transform(new CenterCrop(),
                        new RoundedCorners(JUtils.dip2px(4)))).
                thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11,
                        JUtils.dip2px(4)))
                .into(dialog_box_result_iv);
        dialog_box_result_iv.setVisibility(View.VISIBLE);
        if (type == 1) {
            dialog_box_result_free_ll.setVisibility(View.VISIBLE);
            dialog_box_result_fufei_ll.setVisibility(View.GONE);
            dialog_box_result_patch_ll.setVisibility(View.GONE);
        } else if (type == 2) {
            this.boxBean = boxBean;
            this.LastCount =LastCount;
            dialog_box_result_free_ll.setVisibility(View.GONE);
            if (boxBean.getIsblockpac() == 1) {
                dialog_box_result_fufei_ll.setVisibility(View.GONE);
                dialog_box_result_patch_ll.setVisibility(View.VISIBLE);
                dialog_box_patch_flag_rl.setVisibility(View.VISIBLE);
                PatchBoxBean patchBoxBean = boxBean.getPatchBoxBean();
                if (patchBoxBean != null) {
                    JLog.e(boxBean.toString());
                    // With patch data, the patch name replaces the goods name and the badge shows
                    // the block id in the string resource. Without it, the goods name stays and
                    // the badge keeps its earlier text.
                    dialog_box_result_name.setText(patchBoxBean.getName());
                    dialog_box_patch_flag.setText(String.format(getContext().getString(R.string.home_box_details_patch_tv5), patchBoxBean.getBlockid() + ""));

                }
            } else {
                dialog_box_result_fufei_ll.setVisibility(View.VISIBLE);
                dialog_box_result_patch_ll.setVisibility(View.GONE);
                dialog_box_patch_flag_rl.setVisibility(View.GONE);
            }
        }
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        // Keeps the soft keyboard hidden and pans rather than resizes if it opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.CenterShowAnimation;
        //设置窗口宽度为屏幕的宽度
        lp.width = 1 * dm.widthPixels;
        lp.height = 1 * dm.heightPixels;
        window.setAttributes(lp);
    }

    public void openResult() {
        if (!flag_open) {
            flag_open = true;
            // The view is cleared and stopped before it is hidden, so the finished animation does
            // not linger under the result panel.
            dialog_box_pay_box_type.clear();
            dialog_box_pay_box_type.stopAnimation();
            dialog_box_pay_box_type.setVisibility(View.INVISIBLE);
            dialog_box_pay_result_ll.setVisibility(View.VISIBLE);
            dialog_box_pay_cancel.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_box_pay_cancel:
                if (boxPayListener != null) {
                    boxPayListener.cancel();
                }
                break;
            case R.id.dialog_box_result_free_btn:
                if (boxPayListener != null) {
                    boxPayListener.free();
                }
                break;
            case R.id.dialog_box_result_fufei_btn:
                // Only the paid button waits for the result to be revealed; the other buttons do
                // not check flag_open.
                if (boxPayListener != null && flag_open) {
                    boxPayListener.fufei(false, boxBean, LastCount);
                }
                break;
            case R.id.dialog_box_result_hegui:
                // Posts the cabinet event on the default RxBus before closing; this is the only
                // case here that dismisses the dialog.
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_CABINET"));
                dismiss();
                break;
            case R.id.dialog_box_result_patch_btn:
                if (boxPayListener != null) {
                    // Same callback as the paid button but with flag true, which marks a patch
                    // box; this case has no flag_open check.
                    boxPayListener.fufei(true, boxBean, LastCount);
                }

                break;
            default:
                break;
        }
    }

    public interface BoxPayListener {
        /**
         * flag is true from the patch button and false from the paid button; boxBean and LastCount
         * are the values stored by the last type 2 setData.
         */
        void fufei(boolean flag, MangHeBoxBean boxBean, int LastCount);

        void cancel();

        void free();
    }

    /**
     * Both assets are decoded asynchronously and each animation starts only when its own decode
     * completes, so the order in which they begin is not fixed.
     */
    public void initHomePaoPao() {

        ViewGroup.LayoutParams params = home_pao_pao_svga.getLayoutParams();
        // The background is made wider than the screen, for example 1512 px on a 1080 px screen,
        // with full screen height.
        params.width = (int) (JUtils.getScreenWidth() * 1.4);
        params.height = JUtils.getScreenHeight();
        home_pao_pao_svga.setLayoutParams(params);

        SVGAParser.Companion.shareParser().decodeFromAssets("home_star2.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                home_pao_pao_svga.setVisibility(View.VISIBLE);
                home_pao_pao_svga.setVideoItem(svgaVideoEntity);
                // A loop count of 0 makes the SVGA player repeat without end.
                home_pao_pao_svga.setLoops(0);
                home_pao_pao_svga.startAnimation();
                JLog.e("loadAnimation===onComplete");
            }

            @Override
            public void onError() {
                // A failed decode is only logged and the background view is left as it was.
                JLog.e("loadAnimation===onError");
            }
        });

        SVGAParser.Companion.shareParser().decodeFromAssets("home_box_open2.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                dialog_box_pay_box_type.setVideoItem(svgaVideoEntity);
                // Exactly one loop, so the animation ends and onFinished fires.
                dialog_box_pay_box_type.setLoops(1);
                dialog_box_pay_box_type.startAnimation();
                JLog.e("loadAnimation===onComplete");
            }

            @Override
            public void onError() {
                // If this decode fails onFinished never fires, and the result panel stays hidden
                // unless openResult is called directly.
                JLog.e("loadAnimation===onError");
            }
        });

    }
}
