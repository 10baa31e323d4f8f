/*
 * Counts down on a TextView and keeps it disabled until the timer ends, then sets a final label
 * and re-enables the view at full opacity; the countdown begins only once start() is called.
 */
package com.talvilia.box.blind.ui.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.talvilia.box.blind.R;

public class CancellationUtil extends CountDownTimer {
    private TextView textView;
    Context context;
    public CancellationUtil(Context context,long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context =context;
        this.textView = textView;
        textView.setEnabled(false);
    }

    public void changeView(){
        textView.setEnabled(false);
        textView.setAlpha(0.5f);
    }

    public void changeView2(){
        textView.setEnabled(true);
        textView.setAlpha(1f);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The view is dimmed only when its label lacks the countdown prefix, normally on the first
        // tick. Seconds use integer division, so 5900 ms shows 5.
        if(!textView.getText().toString().contains(context.getString(R.string.cancellation_tv5))){
            changeView();
        }
        textView.setText(context.getString(R.string.cancellation_tv5)+"（"+millisUntilFinished/1000+"）");
    }

    @Override
    public void onFinish() {
        textView.setText(context.getString(R.string.cancellation_tv7));
        changeView2();
    }

}
