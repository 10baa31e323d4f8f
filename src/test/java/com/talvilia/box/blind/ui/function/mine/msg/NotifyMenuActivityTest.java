/*
 * Checks that inbox messages handed over by the server are stored on the phone and paged ten at a
 * time. The test fills the server inbox with twelve messages, and the first fetch empties it.
 * Scrolling loads the rest from the local store, and reopening the screen still shows the kept
 * messages. Deleting one removes it, and the second tab shows the system message.
 */
package com.talvilia.box.blind.ui.function.mine.msg;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class NotifyMenuActivityTest {
    private final Host host = new Host();

    @After
    public void leave() {
        host.close();
    }

    /**
     * Returns the attached list fragment of the given type, or null if none, in which case shown
     * throws a NullPointerException.
     */
    private NotifyListFragment list(int type) {
        for (Fragment f : ((NotifyMenuActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof NotifyListFragment && ((NotifyListFragment) f).getType() == type) return (NotifyListFragment) f;
        }
        return null;
    }

    private int shown(int type) {
        return list(type).getPresenter().getAdapter().getCount();
    }

    @Test
    public void keepsMessagesInTheDatabaseAndPagesThem() throws Exception {
        host.toMain();
        host.signInBySms("13900000031");
        State.User u = Host.user("13900000031");
        // Ids are string concatenations, u.Id followed by 11 through 22, and id and _id hold the
        // same value.
        for (int i = 1; i <= 12; i++) {
            State.Msg m = new State.Msg();
            m.id = m._id = u.Id + (10 + i);
            m.title = "第" + i + "条";
            m.txt = "内容" + i;
            // The timestamp is in seconds since the epoch, cast to int.
            m.t = (int) (System.currentTimeMillis() / 1000);
            u.inbox.add(m);
        }
        host.tap(R.id.mine_xiaoxi);
        host.waitForActivity(NotifyMenuActivity.class);
        // The first page holds 10 rows, newest first.
        host.waitFor("the first page", () -> shown(0) == 10 && host.texts().contains("第12条"));
        // The fetch emptied the server inbox.
        assertEquals(0, u.inbox.size());

        // Scrolling to the end pages the rest out of the database.
        list(0).getListView().getRecyclerView().scrollToPosition(10);
        // Scrolling to position 10 loads the remaining two rows.
        host.waitFor("the next page", () -> shown(0) == 12);
        // Titles in the adapter are Base64-encoded. Flag 0 is Base64.DEFAULT, and row 11 decodes
        // to the oldest message.
        assertEquals("第1条", new String(android.util.Base64.decode(list(0).getPresenter().getAdapter().getItem(11).getTitle(), 0)));

        // Handed over once by the server, they stay on the phone.
        host.back();
        host.tap(R.id.mine_xiaoxi);
        host.waitForActivity(NotifyMenuActivity.class);
        // The server inbox is already empty here, so these rows come from the phone's own store.
        host.waitFor("the kept messages", () -> shown(0) == 10 && host.texts().contains("第12条"));
        host.tap(R.id.item_notify_del);
        ((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending work queued by the dialog click before waiting.
        host.pump(0);
        host.waitFor("the deleted message gone", () -> !host.texts().contains("第12条"));

        host.tap(R.id.notify_menu_rl2);
        host.waitFor("the system message", () -> host.texts().contains("欢迎来到盲盒世界"));
    }
}
