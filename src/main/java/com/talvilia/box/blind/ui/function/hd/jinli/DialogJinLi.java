/*
 * Shows a full-screen dialog with three face-down cards that pulse until the user picks one, then
 * flips the picked card to reveal a coupon. The owner calls no_open to reset the board and
 * receives the pick through Listener.btn. It answers with setReward, which swaps the header and
 * runs the flip in aninal2. open_type and flag_anim are shared between setReward, the flip
 * animators and onClick. Once a card is opened or a flip is running, any further tap becomes
 * Listener.close instead of a pick.
 */
package com.talvilia.box.blind.ui.function.hd.jinli;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.CouponBean;

public class DialogJinLi extends Dialog implements View.OnClickListener {

    private ImageView dialog_jinli_iv,dialog_jinli_img_1,dialog_jinli_img_2,dialog_jinli_img_3;
    private TextView dialog_jinli_txt,dialog_jinli_zk_1,dialog_jinli_zk_2,dialog_jinli_zk_3;
    private View dialog_jinli_reward_1,dialog_jinli_reward_2,dialog_jinli_reward_3;
    private ImageView dialog_jinli_img_11,dialog_jinli_img_22,dialog_jinli_img_33;
    Listener listener ;
    Context context;
    /**
     * Card that was opened, 1 to 3, and 0 means none yet. Any value above 0 makes onClick close
     * the dialog instead of picking.
     */
    int open_type;
    /**
     * Only read in this class: while it is true, every tap on a card or the background calls
     * close.
     */
    public boolean flag_request;
    /**
     * Set when the first half of a flip starts and cleared when that half ends, so picks are
     * blocked during it.
     */
    public boolean flag_anim;

    public DialogJinLi(@NonNull Context context, Listener listener, boolean cancelable) {
        super(context, R.style.selectorDialog2);
        this.listener = listener;
        this.context = context;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        // This fires on back press or an outside tap only when cancelable is true, so the owner
        // hears about that dismissal through close, the same as a blocked tap.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null){
                    listener.close();
                }
            }
        });
        initalize();

    }

    private void initalize() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_jinli, null));
        dialog_jinli_iv = findViewById(R.id.dialog_jinli_iv);
        dialog_jinli_txt = findViewById(R.id.dialog_jinli_txt);
        dialog_jinli_img_1 = findViewById(R.id.dialog_jinli_img_1);
        dialog_jinli_img_2 = findViewById(R.id.dialog_jinli_img_2);
        dialog_jinli_img_3 = findViewById(R.id.dialog_jinli_img_3);
        dialog_jinli_zk_1 = findViewById(R.id.dialog_jinli_zk_1);
        dialog_jinli_zk_2 = findViewById(R.id.dialog_jinli_zk_2);
        dialog_jinli_zk_3 = findViewById(R.id.dialog_jinli_zk_3);
        dialog_jinli_img_11 = findViewById(R.id.dialog_jinli_img_11);
        dialog_jinli_img_22 = findViewById(R.id.dialog_jinli_img_22);
        dialog_jinli_img_33 = findViewById(R.id.dialog_jinli_img_33);
        dialog_jinli_reward_1 = findViewById(R.id.dialog_jinli_reward_1);
        dialog_jinli_reward_2 = findViewById(R.id.dialog_jinli_reward_2);
        dialog_jinli_reward_3 = findViewById(R.id.dialog_jinli_reward_3);

        dialog_jinli_img_11.setOnClickListener(this);
        dialog_jinli_img_22.setOnClickListener(this);
        dialog_jinli_img_33.setOnClickListener(this);
        // The background also routes to onClick but matches no case, so a tap there only does
        // something when a flag or open_type already forces close.
        findViewById(R.id.dialog_jinli_rl).setOnClickListener(this);
        initWindow(context);
    }

    /**
     * Resets to the unopened state: the three clickable covers are visible, the reward panels are
     * hidden, the coupon labels are cleared and open_type is back to 0.
     */
    public void no_open() {
        flag_anim = false;
        open_type = 0;
        dialog_jinli_iv.setImageResource(R.mipmap.ic_jinli_txt1);
        dialog_jinli_txt.setText(getContext().getString(R.string.jinli_tv2));
        dialog_jinli_img_11.setVisibility(View.VISIBLE);
        dialog_jinli_img_22.setVisibility(View.VISIBLE);
        dialog_jinli_img_33.setVisibility(View.VISIBLE);
        dialog_jinli_reward_1.setVisibility(View.GONE);
        dialog_jinli_reward_2.setVisibility(View.GONE);
        dialog_jinli_reward_3.setVisibility(View.GONE);
        dialog_jinli_img_1.setBackground(ContextCompat.getDrawable(context, R.color.transparent));
        dialog_jinli_img_2.setBackground(ContextCompat.getDrawable(context, R.color.transparent));
        dialog_jinli_img_3.setBackground(ContextCompat.getDrawable(context, R.color.transparent));
        dialog_jinli_zk_1.setText("");
        dialog_jinli_zk_2.setText("");
        dialog_jinli_zk_3.setText("");
        // Zero-duration animators snap rotationY back to 0. This undoes the 90 degree turn a
        // previous flip left on a cover; without it a reused dialog would show that cover edge-on.
        ObjectAnimator.ofFloat(dialog_jinli_img_11, "rotationY", -90f,0f).setDuration(0).start();
        ObjectAnimator.ofFloat(dialog_jinli_img_22, "rotationY", -90f,0f).setDuration(0).start();
        ObjectAnimator.ofFloat(dialog_jinli_img_33, "rotationY", -90f,0f).setDuration(0).start();

        // The slightly different durations (800, 900 and 850 ms) keep the three pulses out of
        // step.
        dialog_jinli_img_11.setAnimation(scaleAnimation(800));
        dialog_jinli_img_22.setAnimation(scaleAnimation(900));
        dialog_jinli_img_33.setAnimation(scaleAnimation(850));
    }
    /**
     * Shrinks a view from full size to 90% about its centre and back again, forever. The duration
     * is one half-cycle in milliseconds.
     */
    public static ScaleAnimation scaleAnimation(int duration){
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration); // 设置动画时长
        scaleAnimation.setRepeatCount(Animation.INFINITE); // 设置重复次数，这里是无限循环
        scaleAnimation.setRepeatMode(Animation.REVERSE); // 设置重复模式
        return scaleAnimation;
    }
    public void open_result() {
        dialog_jinli_iv.setImageResource(R.mipmap.ic_jinli_txt2);
        dialog_jinli_txt.setText(getContext().getString(R.string.jinli_tv3));
    }
    /**
     * Stretches the dialog window to the display's full pixel width and height and keeps the soft
     * keyboard hidden.
     */
    private void initWindow(Context context) {
        Window win = getWindow();
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        win.setAttributes(lp);
    }
    @Override
    public void onClick(View v) {
        // Any blocking state wins over the card id, so a tap after a reveal closes the dialog
        // rather than picking again.
        if (flag_request || flag_anim || open_type >0 ) {
            listener.close();
            return;
        }
        switch (v.getId()) {
            case R.id.dialog_jinli_img_11:
                // Positions 1 to 3 are the values setReward expects back as open_type.
                listener.btn(1);
                break;
            case R.id.dialog_jinli_img_22:
                listener.btn(2);
                break;
            case R.id.dialog_jinli_img_33:
                listener.btn(3);
                break;
        }
    }

    /**
     * The choice is stored first, so onClick blocks at once and the flip listener can compare
     * against it. Example: setReward(2, c) flips dialog_jinli_img_22, reveals
     * dialog_jinli_reward_2, writes c's title into dialog_jinli_zk_2 and sets the card image on
     * dialog_jinli_img_2. A value outside 1 to 3 only changes the header, but it still blocks
     * picks.
     */
    public void setReward(int open_type, CouponBean couponBean) {
        this.open_type = open_type;
        open_result();
        if (open_type == 1) {
            aninal2(dialog_jinli_img_11, dialog_jinli_reward_1,1);
            setReward_zk(dialog_jinli_zk_1,couponBean, dialog_jinli_img_1);
        }else if (open_type == 2) {
            aninal2(dialog_jinli_img_22, dialog_jinli_reward_2,2);
            setReward_zk(dialog_jinli_zk_2,couponBean, dialog_jinli_img_2);
        }else if (open_type == 3) {
            aninal2(dialog_jinli_img_33, dialog_jinli_reward_3,3);
            setReward_zk(dialog_jinli_zk_3,couponBean, dialog_jinli_img_3);
        }
    }
    /**
     * c must not be null; its title becomes the coupon label.
     */
    public void setReward_zk(TextView textView, CouponBean c, ImageView img_card) {
        textView.setText( c.getTitle());
        img_card.setImageResource(R.mipmap.ic_jinli_card2);
    }

    /**
     * Two-stage flip of about one second. The cover turns from 0 to 90 degrees (edge-on) in 500 ms
     * and is then hidden. The reward panel then turns from -90 to 0 in 500 ms with an overshoot of
     * tension 2, so it swings past flat and settles.
     */
    public void aninal2(ImageView img, View rl,int type) {

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(img, "rotationY", 0f, 90f)
                .setDuration(500);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(rl, "rotationY", -90f, 0f)
                .setDuration(500);
        animator2.setInterpolator(new OvershootInterpolator(2));

        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Forces the cover shown and the panel hidden, so the flip always starts from the
                // face-down state.
                flag_anim = true;
                img.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // When this flip still matches the stored open_type, flag_anim is also cleared
                // when the second half ends. The listener must be attached before animator2.start
                // below to receive that end.
                if (open_type == type  ){
                    animator2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            flag_anim = false;
                        }
                    });
                }

                // Cleared here, so flag_anim blocks picks only during the first half; after
                // setReward, open_type keeps blocking them anyway.
                flag_anim = false;
                img.setVisibility(View.GONE);
                animator2.start();
                rl.setVisibility(View.VISIBLE);

            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator1.start();
    }
    public interface Listener {
        void btn(int position);
        void close();
    }
}
