/*
 * Runs a full-screen three-card draw dialog. no_open resets it to the unopened state with a
 * prompt. The caller picks a card through Listener.btn and later calls setReward, which flips all
 * three cards and writes each card's value, marking the chosen one. open_type, zk_me and flag_anim
 * are shared between setReward, the flip animations and onClick, so once a result is showing or a
 * flip is running, clicks only close. Cancelling through back or an outside touch also reports
 * close to the listener.
 */
package com.talvilia.box.blind.ui.function.hd.puzzle;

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
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

/**
 * 拼图扭蛋
 */

public class DialogPuzzle extends Dialog implements View.OnClickListener {
    Context context;
    Listener listener;
    /**
     * True while a flip's first half has started and the chosen card's second half has not yet
     * ended; onClick treats it as busy.
     */
    public boolean flag_anim;
    /**
     * Never assigned in this class; while it is true, onClick sends every click to close instead
     * of btn.
     */
    public boolean flag_request;

    private ImageView puzzle_wash_iv_1;//背景
    private ImageView puzzle_wash_iv_2;//打开背景

    private TextView puzzle_wash_tv_1;//提示文案
    private TextView puzzle_wash_tv_2;//结果文案
    private View puzzle_wash_float_svga;
    private View puzzle_wash_rotate;

    private ImageView puzzle_wash_img_1;//背景1
    private ImageView puzzle_wash_img_2;//背景2
    private ImageView puzzle_wash_img_3;//背景3

    private TextView puzzle_wash_zk_1;
    private TextView puzzle_wash_zk_2;
    private TextView puzzle_wash_zk_3;

    private ImageView puzzle_wash_img_11;//翻转前的卡面1
    private ImageView puzzle_wash_img_22;//翻转前的卡面2
    private ImageView puzzle_wash_img_33;//翻转前的卡面3

    private View puzzle_wash_reward_1;//奖励1
    private View puzzle_wash_reward_2;//奖励2
    private View puzzle_wash_reward_3;//奖励3

    /**
     * flagCancel controls both back-button and outside-touch cancellation; either kind of cancel
     * calls listener.close() if a listener was given.
     */
    public DialogPuzzle(@NonNull Context context,Listener listener, boolean flagCancel) {
        super(context, R.style.selectorDialog2);
        this.listener = listener;
        this.context = context;
        setCancelable(flagCancel);
        setCanceledOnTouchOutside(flagCancel);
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
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_puzzle_wash, null);
        setContentView(v);
        puzzle_wash_iv_1 = (ImageView) findViewById(R.id.puzzle_wash_iv_1);
        puzzle_wash_iv_2 = (ImageView) findViewById(R.id.puzzle_wash_iv_2);
        puzzle_wash_tv_1 = (TextView) findViewById(R.id.puzzle_wash_tv_1);
        puzzle_wash_tv_2 = (TextView) findViewById(R.id.puzzle_wash_tv_2);

        puzzle_wash_float_svga = findViewById(R.id.puzzle_wash_float_svga);
        puzzle_wash_rotate = findViewById(R.id.puzzle_wash_rotate);

        puzzle_wash_img_1 = (ImageView) findViewById(R.id.puzzle_wash_img_1);
        puzzle_wash_img_2 = (ImageView) findViewById(R.id.puzzle_wash_img_2);
        puzzle_wash_img_3 = (ImageView) findViewById(R.id.puzzle_wash_img_3);

        puzzle_wash_zk_1 = (TextView) findViewById(R.id.puzzle_wash_zk_1);
        puzzle_wash_zk_2 = (TextView) findViewById(R.id.puzzle_wash_zk_2);
        puzzle_wash_zk_3 = (TextView) findViewById(R.id.puzzle_wash_zk_3);

        puzzle_wash_img_11 = (ImageView) findViewById(R.id.puzzle_wash_img_11);
        puzzle_wash_img_22 = (ImageView) findViewById(R.id.puzzle_wash_img_22);
        puzzle_wash_img_33 = (ImageView) findViewById(R.id.puzzle_wash_img_33);

        puzzle_wash_reward_1 = findViewById(R.id.puzzle_wash_reward_1);
        puzzle_wash_reward_2 = findViewById(R.id.puzzle_wash_reward_2);
        puzzle_wash_reward_3 = findViewById(R.id.puzzle_wash_reward_3);

        findViewById(R.id.puzzle_wash_rl).setOnClickListener(this);
        findViewById(R.id.puzzle_wash_float_btn1).setOnClickListener(this);
        findViewById(R.id.puzzle_wash_float_btn2).setOnClickListener(this);
        findViewById(R.id.puzzle_wash_float_btn3).setOnClickListener(this);
        initWindow(context);

    }

    /**
     * open_type is the chosen card (1 to 3, or 0 when unopened); zk_me is that card's value, and
     * any positive value makes onClick close.
     */
    int open_type;
    int zk_me;

    /**
     * Returns the dialog to the pick state: it clears the choice and value, the busy flag and all
     * card faces, and shows the unopened background and prompt text. Call it before showing the
     * dialog for a new pick.
     */
    public void no_open() {
        open_type = 0;
        zk_me = 0;

        flag_anim = false;
        puzzle_wash_float_svga.setVisibility(View.VISIBLE);
        puzzle_wash_rotate.setVisibility(View.INVISIBLE);
        puzzle_wash_iv_1.setVisibility(View.VISIBLE);
        puzzle_wash_iv_2.setVisibility(View.GONE);

        puzzle_wash_tv_1.setText(getContext().getString(R.string.puzzle_tv8));
        puzzle_wash_tv_2.setText("");

        clearReward();
    }

    /**
     * Switches to the opened background and clears the prompt, but leaves the result text for
     * setReward_zk to fill.
     */
    public void open_result() {
        puzzle_wash_float_svga.setVisibility(View.GONE);
        puzzle_wash_rotate.setVisibility(View.VISIBLE);
        puzzle_wash_iv_1.setVisibility(View.GONE);
        puzzle_wash_iv_2.setVisibility(View.VISIBLE);

        puzzle_wash_tv_1.setText("");
    }


    /**
     * The window is stretched to the full display width and height, so the dialog covers the whole
     * screen.
     */
    private void initWindow(Context context) {
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;

        dialogWindow.setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        // Any click, including on the background, closes while a request or flip is running or
        // after a positive result. Otherwise only the three float buttons report their card
        // number, and other views fall through the default branch with no effect.
        if (flag_request || flag_anim || zk_me > 0) {
            listener.close();
        } else {
            switch (v.getId()) {

                case R.id.puzzle_wash_float_btn1:
                    listener.btn(1);
                    break;
                case R.id.puzzle_wash_float_btn2:
                    listener.btn(2);
                    break;
                case R.id.puzzle_wash_float_btn3:
                    listener.btn(3);
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Hides every card face and reward view, clears the card backgrounds and blanks the three
     * value texts, so nothing from a previous round shows through.
     */
    public void clearReward() {
        puzzle_wash_img_11.setVisibility(View.GONE);
        puzzle_wash_img_22.setVisibility(View.GONE);
        puzzle_wash_img_33.setVisibility(View.GONE);
        puzzle_wash_reward_1.setVisibility(View.GONE);
        puzzle_wash_reward_2.setVisibility(View.GONE);
        puzzle_wash_reward_3.setVisibility(View.GONE);
        puzzle_wash_img_1.setBackground(ContextCompat.getDrawable(context,R.color.transparent));
        puzzle_wash_img_2.setBackground(ContextCompat.getDrawable(context,R.color.transparent));
        puzzle_wash_img_3.setBackground(ContextCompat.getDrawable(context,R.color.transparent));
        puzzle_wash_zk_1.setText("");
        puzzle_wash_zk_2.setText("");
        puzzle_wash_zk_3.setText("");
    }

    /**
     * The value zk_me always goes to the chosen card, and zk_a and zk_b fill the other two in
     * left-to-right order. Example: open_type 2 puts zk_a on card 1, zk_me on card 2 and zk_b on
     * card 3. The chosen card's flip starts first. An open_type outside 1 to 3 only switches to
     * the opened view and flips nothing, though zk_me is still stored.
     */
    public void setReward(int open_type, int zk_a, int zk_b, int zk_me) {
        this.zk_me = zk_me;
        this.open_type = open_type;
        open_result();
        if (open_type == 1) {
            aninal2(puzzle_wash_img_11, puzzle_wash_reward_1, 1);
            aninal2(puzzle_wash_img_22, puzzle_wash_reward_2, 1);
            aninal2(puzzle_wash_img_33, puzzle_wash_reward_3, 1);
            setReward_zk(puzzle_wash_zk_1, zk_me, puzzle_wash_img_1, true);
            setReward_zk(puzzle_wash_zk_2, zk_a, puzzle_wash_img_2, false);
            setReward_zk(puzzle_wash_zk_3, zk_b, puzzle_wash_img_3, false);
        } else if (open_type == 2) {
            aninal2(puzzle_wash_img_22, puzzle_wash_reward_2, 2);
            aninal2(puzzle_wash_img_11, puzzle_wash_reward_1, 2);
            aninal2(puzzle_wash_img_33, puzzle_wash_reward_3, 2);
            setReward_zk(puzzle_wash_zk_1, zk_a, puzzle_wash_img_1, false);
            setReward_zk(puzzle_wash_zk_2, zk_me, puzzle_wash_img_2, true);
            setReward_zk(puzzle_wash_zk_3, zk_b, puzzle_wash_img_3, false);
        } else if (open_type == 3) {
            aninal2(puzzle_wash_img_33, puzzle_wash_reward_3, 3);
            aninal2(puzzle_wash_img_11, puzzle_wash_reward_1, 3);
            aninal2(puzzle_wash_img_22, puzzle_wash_reward_2, 3);
            setReward_zk(puzzle_wash_zk_1, zk_a, puzzle_wash_img_1, false);
            setReward_zk(puzzle_wash_zk_2, zk_b, puzzle_wash_img_2, false);
            setReward_zk(puzzle_wash_zk_3, zk_me, puzzle_wash_img_3, true);
        }

    }

    /**
     * The value is multiplied by 10 before CurrencyUtil.changeFL2YDouble4 formats it into the
     * collage_tv2 text; for example, 85 is passed as 850. The chosen card gets its own text color
     * and image, and only that card writes the result line in puzzle_wash_tv_2.
     */
    public void setReward_zk(TextView zk, int zk_i, ImageView iv, boolean flag_me) {
        zk.setText(String.format(context.getString(R.string.collage_tv2), "" + CurrencyUtil.changeFL2YDouble4(zk_i * 10)));
        zk.setTextColor(ContextCompat.getColor(context, flag_me ? R.color.color_coff_a8 : R.color.color_yew_ef));
        iv.setImageResource(flag_me ? R.mipmap.ic_puzzle_bg13 : R.mipmap.ic_puzzle_bg12);

        if (flag_me) {
            puzzle_wash_tv_2.setText(String.format(getContext().getString(R.string.puzzle_tv10), "" + CurrencyUtil.changeFL2YDouble4(zk_i * 10)));
        }
    }

    /**
     * Two-stage flip: v1 turns from 0 to 90 degrees over 500 ms, then is hidden while v2 turns
     * from -90 to 0 degrees over 500 ms, so the card appears to turn over to its reward face. Each
     * call creates fresh animators, so listeners never pile up across rounds.
     */
    public void aninal2(final ImageView v1, final View v2, final int i) {
        //第一个旋转
        final ObjectAnimator turnAnimator1 = ObjectAnimator.ofFloat(v1, "rotationY", 0.0f, 90.0f).setDuration(500);
        //第二个反向旋转
        final ObjectAnimator turnAnimator2 = ObjectAnimator.ofFloat(v2, "rotationY", -90.0f, 0.0f).setDuration(500);
        // The overshoot makes the reward face swing slightly past flat before settling.
        turnAnimator2.setInterpolator(new OvershootInterpolator(2));
        turnAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The busy flag is raised when each card starts its first half, and v2 stays
                // hidden until that half ends.
                flag_anim = true;
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the chosen card's second half clears flag_anim. The other two cards start
                // at the same time with the same durations and never clear it themselves.
                if (open_type == i) {//当前开启
                    turnAnimator2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            flag_anim = false;
                        }
                    });
                }
                // v1 is hidden and v2 shown right as v2 starts its turn from edge-on, so no frame
                // shows both faces.
                v1.setVisibility(View.GONE);
                turnAnimator2.start();
                v2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        turnAnimator1.start();

    }


    public interface Listener {
        void close();

        void btn(int i);
    }

}
