/*
 * Shows a bottom-anchored notice dialog that cannot be cancelled, with an agree toggle and a
 * confirm button, plus static helpers that record and query whether the notice was acknowledged.
 * Tapping the toggle row flips flag_agree and its icon. Tapping confirm while agreed stores the
 * current formatted date and a permanent flag through SPHelp, then reports the public type field
 * to the listener. isToday and isOpen read those same two keys back, so callers can decide whether
 * to show the dialog again.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.utils.SdfUtils;

import java.util.Date;

public class DialogSpecialNoteTip extends Dialog implements View.OnClickListener {


    private TextView dialog_special_right;
    Context context;
    Listener listener;
    private ImageView register_account_agree_iv;

    /**
     * Starts false, so confirm records nothing until the agree row has been tapped an odd number
     * of times.
     */
    boolean flag_agree;

    /**
     * Never assigned in this class; callers set it before showing, and it is passed back unchanged
     * through Listener.close.
     */
    public int type;

    public interface Listener {
        void close(int type);
    }

    public DialogSpecialNoteTip(@NonNull Context context, Listener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        // Back presses and outside taps cannot close the dialog; only the confirm branch in
        // onClick dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);

    }

    /**
     * Keeps the icon and the flag in step; onClick passes the negation, so each tap toggles both.
     */
    public void changeAgreeIv(boolean isagree) {
        register_account_agree_iv.setImageResource(isagree ? R.mipmap.ic_choose_agree_blue : R.mipmap.ic_choose_agree);
        flag_agree = isagree;
    }

    private void initalize(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_special_note_tip, null);
        dialog_special_right = (TextView) view.findViewById(R.id.dialog_special_right);
        dialog_special_right.setOnClickListener(this);
        register_account_agree_iv = (ImageView) view.findViewById(R.id.register_account_agree_iv);
        view.findViewById(R.id.register_account_agree_ll).setOnClickListener(this);
        setContentView(view);
        initWindow(context);

    }

    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;
        lp.width = dm.widthPixels * 1;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }


    /**
     * 保存
     */
    public static void saveToday(){
        SPHelp.setUserParam("SP_SPECIAL_NOTE_DATE",SdfUtils.talvilia_sdf.format(new Date()));
        // Recording today's date also sets the permanent flag, so after one agreed confirm isOpen
        // returns false whatever the date.
        saveForever();
    }

    public static void saveForever(){
        SPHelp.setUserParam("SP_SPECIAL_NOTE",1);
    }

    /**
     * 判断
     */
    public static boolean isToday(){
        String date = (String) (SPHelp.getUserParam("SP_SPECIAL_NOTE_DATE", ""));
        // Exact string equality against the same formatter's output, so the formatter's pattern
        // decides how coarse the match is.
        return date.equals(SdfUtils.talvilia_sdf.format(new Date()));
    }

    public static boolean isOpen(){
        int flag = (Integer) (SPHelp.getUserParam("SP_SPECIAL_NOTE", 0));
        // 0 is the default when the key was never written; saveForever writes 1, after which this
        // returns false.
        return flag==0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_account_agree_ll:
                changeAgreeIv( ! flag_agree);
                break;
            case R.id.dialog_special_right:
                if (flag_agree) {
                    saveToday();
                }
                // The dialog dismisses itself only when a listener is set, right after reporting
                // type.
                if (listener != null) {
                    listener.close(type);
                    dismiss();
                }
                break;
        }
    }


}
