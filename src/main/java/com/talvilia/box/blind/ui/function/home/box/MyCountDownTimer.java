/*
 * Runs an Android CountDownTimer that formats the remaining time once a second as hh:mm:ss,
 * dropping hours when they are zero. It writes that text after a fixed title into a TextView and
 * passes each tick and the finish to an optional Listener. RunTimer starts the countdown and
 * cancle stops it.
 */
package com.talvilia.box.blind.ui.function.home.box;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class MyCountDownTimer {
    private CountDownTimer timer;
    /**
     * Held weakly so the running timer does not keep the view reachable. Every write checks for
     * null first.
     */
    WeakReference<TextView> tv;
    Listener listener;
    String title;


    public MyCountDownTimer(TextView tv, Listener listener, String title) {
        this.tv = new WeakReference<>(tv);
        this.listener = listener;
        this.title = title;
    }

    /**
     * endTime is used as the countdown length in milliseconds, minus 1 ms, with a tick every 1000
     * ms.
     */
    public void RunTimer(long endTime) {
        cancle();
        timer = new CountDownTimer(endTime - 1, 1000) {
            public void onTick(long time) {
                // Example: 3725000 ms gives h 1, m 2, s 5 and "01:02:05". 65000 ms gives h 0, so
                // only "01:05" is shown.
                long h = time / 3600000;
                long rest = time - h * 3600000;
                long m = rest / 60000;
                rest = rest - m * 60000;
                long s = rest / 1000;
                StringBuilder sb = new StringBuilder();
                if (h > 0) {
                    if (h < 10) {
                        sb.append("0" + h);
                    } else {
                        sb.append(h);
                    }
                    sb.append(":");
                }
                if (m < 10) {
                    sb.append("0" + m);
                } else {
                    sb.append(m);
                }
                sb.append(":");
                if (s < 10) {
                    sb.append("0" + s);
                } else {
                    sb.append(s);
                }

                String str = sb.toString().trim();
                if (tv.get() != null) {
                    tv.get().setText(title + str);
                }
                // The listener gets the text without the title, plus the raw milliseconds left.
                if (listener != null) {
                    listener.onTick(str, time);
                }
            }

            public void onFinish() {
                if (tv.get() != null) {
                    // Always writes the three-part zero text, even if the ticks showed only
                    // minutes and seconds.
                    tv.get().setText(title + "00:00:00");
                }
                cancel();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    /**
     * Does nothing when no timer exists, and clearing the field makes a repeated call a no-op. The
     * listener's onFinish is not called here.
     */
    public void cancle() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public interface Listener {
        void onTick(String time, long maxTime);

        void onFinish();
    }
}
