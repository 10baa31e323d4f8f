/*
 * Centered dialog that shows what a sign-in earned: a main reward row and an extra row, each
 * hidden when its type is zero or less. DialogSign creates it once and calls setData before each
 * show. setData picks an image and a caption for each row by type code, then shows the outer
 * container only when at least one row is visible. The single button only dismisses.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.home.SignAdapter;
import com.talvilia.box.blind.ui.model.SignRewardBean;

/**
 * 签到成功奖品弹框
 */
public class DialogSignSuccess extends Dialog implements View.OnClickListener {
    Context context;
    private LinearLayout dialog_sign_success_rewar_ll;
    private RelativeLayout item_sign_rewar_rl;
    ImageView item_sign_rewar_iv;
    TextView item_sign_rewar_tv;
    private RelativeLayout dialog_sign_success_rewar_rl2;
    TextView item_sign_foot_tv;
    ImageView item_sign_foot_iv;


    /**
     * DialogSign passes false, so touches outside the window do not close it.
     */
    public DialogSignSuccess(@NonNull Context context, boolean cancel) {
        super(context, R.style.selectorDialog);
        this.context = context;
        setCanceledOnTouchOutside(cancel);
        initalize(context);
    }

    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_sign_success, null));
        dialog_sign_success_rewar_ll = findViewById(R.id.dialog_sign_success_rewar_ll);
        item_sign_rewar_rl = findViewById(R.id.item_sign_rewar_rl);
        item_sign_rewar_iv = findViewById(R.id.item_sign_rewar_iv);
        item_sign_rewar_tv = findViewById(R.id.item_sign_rewar_tv);
        dialog_sign_success_rewar_rl2 = findViewById(R.id.dialog_sign_success_rewar_rl2);
        item_sign_foot_tv = findViewById(R.id.item_sign_foot_tv);
        item_sign_foot_iv = findViewById(R.id.item_sign_foot_iv);
        findViewById(R.id.dialog_sign_success_btn).setOnClickListener(this);
        initWindow(context);
    }

    public void setData(SignRewardBean signReward) {
        // A null reward hides the whole container and leaves both rows as they were.
        if (signReward != null) {
            //普通奖励
            if (signReward.getSctype() > 0) {
                // Type 3 with any value other than 7 loads the remote image, showing the default
                // box image while loading or on error. Other types, and type 3 with value 7, use
                // the adapter's image for the type.
                if (signReward.getSctype() == 3 && signReward.getScvalue() != 7) {
                    Glide.with(context).load(signReward.getSimg() + "?x-oss-process=image/resize,p_50").placeholder(R.mipmap.ic_box_def2).error(R.mipmap.ic_box_def2).into(item_sign_rewar_iv);
                } else {
                    item_sign_rewar_iv.setImageResource(SignAdapter.rewardImgId(signReward.getSctype()));
                }
                // Types 1 and 2 format the count into two different string resources. Type 3 joins
                // name and count, so name "Box" and count 2 give "Box+2". Any other positive type
                // clears the caption.
                if (signReward.getSctype() == 1) {
                    item_sign_rewar_tv.setText(String.format(context.getString(R.string.home_box_details_tv8), signReward.getScount() + ""));
                } else if (signReward.getSctype() == 2) {
                    item_sign_rewar_tv.setText(String.format(context.getString(R.string.mine_sign_tv6), signReward.getScount() + ""));
                } else if (signReward.getSctype() == 3) {
                    item_sign_rewar_tv.setText(signReward.getScname() + "+" + signReward.getScount());
                } else {
                    item_sign_rewar_tv.setText("");
                }
                item_sign_rewar_rl.setVisibility(View.VISIBLE);
            } else {
                item_sign_rewar_rl.setVisibility(View.GONE);
            }
            //额外
            if (signReward.getSctypeweek() > 0) {
                if (signReward.getSctypeweek() == 1) {
                    item_sign_foot_iv.setImageResource(R.mipmap.ic_sign_box1);
                    item_sign_foot_tv.setText(String.format(context.getString(R.string.home_box_details_tv8), signReward.getScountweek() + ""));
                } else if (signReward.getSctypeweek() == 2) {
                    item_sign_foot_iv.setImageResource(R.mipmap.ic_sign_box1);
                    item_sign_foot_tv.setText(String.format(context.getString(R.string.mine_sign_tv6), signReward.getScountweek() + ""));
                } else if (signReward.getSctypeweek() == 3) {
                    if (signReward.getScvalueweek() != 7) {
                        Glide.with(context).load(signReward.getSimgweek() + "?x-oss-process=image/resize,p_50").placeholder(R.mipmap.ic_box_def2).error(R.mipmap.ic_box_def2).into(item_sign_foot_iv);
                    } else {
                        item_sign_foot_iv.setImageResource(R.mipmap.ic_sign_box1);
                    }
                    item_sign_foot_tv.setText(signReward.getScnameweek() + "+" + signReward.getScountweek());
                } else {
                    item_sign_foot_iv.setImageResource(R.mipmap.ic_sign_box2);
                    item_sign_foot_tv.setText("");
                }
                dialog_sign_success_rewar_rl2.setVisibility(View.VISIBLE);
            } else {
                dialog_sign_success_rewar_rl2.setVisibility(View.GONE);
            }
            // The container is hidden only when both rows are GONE. For example, main type 0 and
            // extra type 2 give a hidden first row, a visible second row and a visible container.
            dialog_sign_success_rewar_ll.setVisibility(item_sign_rewar_rl.getVisibility() == View.GONE && dialog_sign_success_rewar_rl2.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
        } else {
            dialog_sign_success_rewar_ll.setVisibility(View.GONE);
        }

    }


    private void initWindow(Context context) {
        Window dialogWindow = this.getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //设置样式
        lp.windowAnimations = R.style.dialog_bottom_top;
        //设置宽度为屏幕宽度的85%
        lp.width = (int) (dm.widthPixels * 0.85);
        //设置居中
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This is the only bound control, so it is the one tap handled.
            case R.id.dialog_sign_success_btn:
                dismiss();
                break;
        }
    }
}
