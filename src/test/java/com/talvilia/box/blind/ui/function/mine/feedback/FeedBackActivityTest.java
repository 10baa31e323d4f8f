/*
 * Walks the feedback menu. It checks the FAQ screen and the online-service web page URL, then
 * sends feedback with a picture chosen from the album. Then it reads the sent feedback back
 * through the record and reply screens. It also inspects the uploaded bytes and holds the server
 * state's lock while opening and closing the reply screen.
 */
package com.talvilia.box.blind.ui.function.mine.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.webkit.WebView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.function.common.WebViewCommonActivity;
import com.yuyh.library.imgsel.ImagePickActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.State;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedBackActivityTest {
    private final Host host = new Host();

    @After
    public void leave() {
        host.close();
    }

    @Test
    public void sendsFeedbackWithAPictureAndReadsItBack() throws Exception {
        host.toMain();
        host.signInBySms("13900000035");
        State.User u = Host.user("13900000035");
        host.tap(R.id.mine_kefu);
        host.waitForActivity(FeedBackActivity.class);

        host.tap(R.id.feed_back_menu_problem);
        host.waitForActivity(FeedBackProblem1Activity.class);
        host.back();
        host.tap(R.id.feed_back_menu_online);
        host.waitForActivity(WebViewCommonActivity.class);
        // The online-service page is HOST_ONLINE with the user id appended.
        assertEquals(URLConstant.HOST_ONLINE + u.Id, shadowOf((WebView) host.view(R.id.webView)).getLastLoadedUrl());
        assertEquals("在线客服", host.text(R.id.tv_title));
        host.back();

        host.tap(R.id.feed_back_menu_add);
        host.waitForActivity(FeedBackAddActivity.class);
        host.type(R.id.feed_back_add_ed_connect, "开出的盒子少了一件");
        host.tap(R.id.feed_back_add_btn);
        // The content is filled but the title is empty, so sending is refused with the title
        // prompt.
        assertEquals("请填写标题", host.lastToast());
        host.type(R.id.feed_back_add_ed_title, "少件");
        host.tap(R.id.feed_back_add_iv);
        host.tap(R.id.dialog_album);
        host.waitForActivity(ImagePickActivity.class);
        // The picked picture is a 300 by 400 green PNG.
        host.pickPicture(Host.picture("box.png", 300, 400, Color.GREEN));
        host.tap(R.id.feed_back_add_btn);
        // After a successful send, the add screen closes back to FeedBackActivity.
        host.waitFor("the sent feedback", () -> host.top() instanceof FeedBackActivity);
        assertEquals("反馈成功", host.lastToast());
        // The picture goes up compressed, as a JPEG.
        byte[] sent = Host.server.state.uploads.entrySet().stream()
                .filter(e -> e.getKey().startsWith("feedback_")).findFirst().get().getValue();
        // Bytes are signed in Java, so each is masked with 0xFF before shifting. 0xFF followed by
        // 0xD8 gives 0xFFD8, the JPEG start-of-image marker.
        assertEquals(0xFFD8, (sent[0] & 0xFF) << 8 | sent[1] & 0xFF);

        host.tap(R.id.feed_back_menu_record);
        host.waitForActivity(FeedBackRecordActivity.class);
        host.waitFor("the record", () -> host.texts().contains("少件"));
        // Left while its picture is still on the way, the reply closes without a crash.
        synchronized (Host.server.state) {
            // Inside the block the test holds Host.server.state's monitor, so server code
            // synchronizing on it waits until the reply screen has been opened and closed.
            host.tapRow(R.id.item_feed_back_record_title);
            host.waitForActivity(FeedBackReplyActivity.class);
            host.back();
        }
        // Lets the work held back by the lock finish before the row is opened again.
        host.idle(1000);
        host.tapRow(R.id.item_feed_back_record_title);
        host.waitForActivity(FeedBackReplyActivity.class);
        assertEquals("开出的盒子少了一件", host.text(R.id.feed_back_reply_txt));
        assertEquals("暂未回复，请耐心等待", host.text(R.id.feed_back_reply_reply));
        // The attached picture's view is shown on the reply screen.
        assertEquals(true, host.view(R.id.feed_back_reply_iv).isShown());
    }
}
