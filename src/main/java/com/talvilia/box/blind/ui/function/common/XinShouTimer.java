/*
 * Runs a countdown that writes a title plus the remaining time into a weakly held TextView once a
 * second. The time shows as mm:ss, or as hh:mm:ss when an hour or more remains, and each tick and
 * the finish go to an optional listener. RunTimer starts a countdown and cancle stops it. Because
 * the view reference is weak, the timer does not keep a released TextView alive and skips the
 * update when it is gone.
 */
package com.talvilia.box.blind.ui.function.common;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class XinShouTimer {
    Listener listener;
    String title;

    public interface Listener {
        void onTick(String currentTime, long millisUntilFinished);

        void onFinish();
    }

    public XinShouTimer(TextView tv, Listener listener, String title) {
        this.tv = new WeakReference<>(tv);
        this.listener = listener;
        this.title = title;
    }

    WeakReference<TextView> tv;
    private CountDownTimer timer;

    public void RunTimer(long time) {
        // The countdown runs from time - 1 ms with 1000 ms ticks. Each call overwrites timer, so
        // cancle stops only the most recent one.
        timer = new CountDownTimer(time - 1, 1000) {
            public void onTick(long millisUntilFinished) {

                // Example for 3,725,000 ms: hour is 1, minute is (3,725,000 - 3,600,000) / 60,000
                // = 2, and second is 5,000 / 1000 = 5, giving "01:02:05". For 125,000 ms the hour
                // part is dropped, giving "02:05".
                long hour = millisUntilFinished / (60 * 60 * 1000);
                long minute = (millisUntilFinished - hour * (60 * 60 * 1000)) / (60 * 1000);
                long second = (millisUntilFinished - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;

                String currentTime = (hour > 0 ? ((hour < 10 ? "0" + hour : hour) + ":") : "")
                        + ((minute < 10 ? "0" + minute : minute) + ":")
                        + ((second < 10 ? "0" + second : second));
                if (tv.get() != null) {
                    tv.get().setText(title + currentTime);
                }
                if (listener != null) {
                    listener.onTick(currentTime, millisUntilFinished);
                }
            }

            public void onFinish() {
                if (tv.get() != null) {
                    // The finish text always uses the hh:mm:ss form, even when the ticks showed
                    // mm:ss.
                    tv.get().setText(title + "00:00:00");
                }
                cancel();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public void cancle() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
