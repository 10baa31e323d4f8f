package com.talvilia.box.blind;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talvilia.box.blind.ui.function.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start (README): the stand-in backend, the manifest's application and launcher, a
 * first-time user who agrees to the consent dialog, waits while the app moves on, pages through
 * the guide and reaches the main screen. Each screen's texts are printed and its picture saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int shot;

    @Test
    public void start() throws Exception {
        Host host = new Host().launch();
        host.waitFor("the consent dialog", () -> host.dialog() != null);
        show(host);
        host.tap(R.id.dialog_splash_right);
        Activity last = null;
        long end = System.currentTimeMillis() + 30000;
        while (!(host.top() instanceof MainActivity) && System.currentTimeMillis() < end) {
            host.pump(100);
            if (host.top() != last) {
                last = host.top();
                show(host);
            }
            View next = host.top().findViewById(R.id.guide_page_next);
            if (next != null && next.isShown()) {
                // The guide pages on a first start wait for the user: one tap a page.
                show(host);
                next.performClick();
            } else if (next != null && host.top().findViewById(R.id.splash_guide_rl).isShown()) {
                // The last page goes on to the main screen when its picture is tapped.
                show(host);
                ViewGroup pager = host.top().findViewById(R.id.splash_vp);
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                        pager.getChildAt(i).findViewById(R.id.guide_page_iv).performClick();
                    }
                }
            }
        }
        // A second later the special-note tip; the pop-ups come once 我知道了 closes it.
        host.waitFor("the special-note tip", () -> host.dialog() instanceof com.talvilia.box.blind.ui.dialog.DialogSpecialNoteTip);
        host.idle(100);
        show(host);
        host.tap(R.id.dialog_special_right);
        host.idle(3000);
        show(host);
    }

    private void show(Host host) throws Exception {
        String name = ++shot + "-" + host.top().getClass().getSimpleName();
        System.out.println("== " + name + ": " + host.texts());
        host.picture(new File("target/screens/" + name + ".png"));
    }
}
