/*
 * Adds a KongFragment over the main screen and checks the text it shows for its name and type.
 */
package com.talvilia.box.blind.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KongFragmentTest {
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void showsItsNameAndType() throws Exception {
        Host host = new Host();
        MainActivity main = host.toMain();
        // setName and setType return the fragment, so it is set up in one chain before it is
        // added.
        KongFragment kong = new KongFragment().setName("Home").setType(2);
        // commitNow adds the fragment synchronously, so its view exists before the check below.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, kong).commitNow();
        host.idle(100);
        // The text is the name followed by the type: "Home" and 2 give "Home2".
        assertEquals("Home2", ((TextView) kong.getView().findViewById(R.id.fragment_kong_tv)).getText().toString());
    }
}
