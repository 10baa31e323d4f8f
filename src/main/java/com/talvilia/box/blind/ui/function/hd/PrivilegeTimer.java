/*
 * Drives a countdown label. RunTimer replaces any running CountDownTimer with a new one that, once
 * a second, writes title, then the remaining time, then title2 into a weakly held TextView and
 * passes the same time string to the listener. When the countdown ends, the text shows zeros and
 * the listener's onFinish runs.
 */
package com.talvilia.box.blind.ui.function.hd;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 倒计时
 */
public class PrivilegeTimer {
    private CountDownTimer timer;
    /**
     * Held weakly so a pending timer does not keep the view alive, which is why every use checks
     * get() for null.
     */
    WeakReference<TextView> tv;
    Listener listener;
    String title;
    String title2;

    public PrivilegeTimer(TextView tv, Listener listener, String title, String title2) {
        this.tv = new WeakReference<>(tv);
        this.listener = listener;
        this.title = title;
        this.title2 = title2;
    }

    public void RunTimer(long times) {
        // Cancelling first keeps at most one timer writing to the view.
        cancle();
        timer = new CountDownTimer(times - 1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into days, hours, minutes and seconds by
                // taking successive remainders. For example, 90,061,000 ms gives 1 day, 1 hour, 1
                // minute and 1 second.
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                long day_hs = millisUntilFinished - day * (24 * 60 * 60 * 1000);
                long hour = (day_hs) / (60 * 60 * 1000);
                long hour_ss = day_hs - hour * (60 * 60 * 1000);
                long minute = hour_ss / (60 * 1000);
                long last_ss = hour_ss - minute * (60 * 1000);
                long second = last_ss / 1000;

                day = day <= 0 ? 0 : day;


                // The day is always shown, the hour only when above zero, and minutes are padded
                // to two digits, so the example above becomes "1天01时01分".
                String qwe = day + "天"
                        + (hour > 0 ? ((hour < 10 ? ("0" + hour) : hour) + "时") : "")
                        + (minute < 10 ? ("0" + minute) : minute) + "分";


                if (tv.get() != null) {
                    tv.get().setText(title + qwe + title2);
                }
                if (listener != null) {
                    listener.onTick(qwe, millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (tv.get() != null) {
                    tv.get().setText(title + "00:00:00" + title2);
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


    public interface Listener {
        void onTick(String timeStr, long times);

        void onFinish();
    }
}
