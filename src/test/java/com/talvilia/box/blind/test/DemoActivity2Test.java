/*
 * Checks that DemoActivity2 opens over the main screen and shows its title text.
 */
package com.talvilia.box.blind.test;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talvilia.box.blind.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DemoActivity2Test {
    @After
    public void leave() {
        // Closes this test's screens and dialogs, so they don't hear events in the next test of
        // the sandbox.
        Host.leave();
    }


    @Test
    public void opens() throws Exception {
        Host host = new Host();
        host.toMain();
        host.start(new Intent(RuntimeEnvironment.getApplication(), DemoActivity2.class));
        // The screen's texts are the failure message; they are joined with " | ", so startsWith
        // checks the first visible text.
        assertTrue(host.texts(), host.top() instanceof DemoActivity2 && host.texts().startsWith("演示页"));
    }
}
