/*
 * Drives the one-minute resend countdown on the SMS code button, holding the button through a
 * WeakReference so a pending timer does not keep a finished screen's view alive.
 */
package com.talvilia.box.blind.ui.function.login;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.talvilia.box.blind.R;

import java.lang.ref.WeakReference;

public class RegisterTimer {
    private  CountDownTimer timer;
    WeakReference<TextView> tv;
    public RegisterTimer(TextView tv) {
        this.tv = new WeakReference<TextView>(tv);
    }

    public void RunTimer() {
        // Runs 59,999 ms with a tick every second. The label shows whole seconds by integer
        // division, so 59,999 ms remaining displays 59s.
        timer = new CountDownTimer(60 * 1000 - 1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each callback checks the reference, since the view may already have been
                // collected.
                if (tv.get() != null) {
                    tv.get().setClickable(false);
                    tv.get().setEnabled(false);
                    tv.get().setText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables the button.
                if (tv.get() != null) {
                    tv.get().setText(R.string.register_account_tv7);
                    tv.get().setClickable(true);
                    tv.get().setEnabled(true);
                }
                cancel();

            }
        }.start();
    }

    /**
     * Does nothing if RunTimer was never called; otherwise stops the countdown and clears the
     * reference.
     */
    public void cancle() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }
}
