/*
 * Opens LauActivity, checks its default state, then picks the Taiwan option and checks the app
 * language MultiLanguages reports.
 */
package com.talvilia.box.blind.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hjq.language.MultiLanguages;
import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LauActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void showsTheLanguagesAndSwitchesTheAppLanguage() throws Exception {
        Host host = new Host();
        host.toMain();
        host.start(new Intent(RuntimeEnvironment.getApplication(), LauActivity.class));
        // Under the test's default locale the current-language label reads simplified Chinese.
        assertEquals("简体中文", ((TextView) host.view(R.id.tv_main_language_application)).getText().toString());
        // The follow-system option is checked before any choice is made.
        assertTrue(((RadioButton) host.view(R.id.rb_main_language_auto)).isChecked());
        host.view(R.id.rb_main_language_tw).performClick();
        // The click alone is expected to switch the app language, with no confirm step.
        assertEquals(Locale.TAIWAN, MultiLanguages.getAppLanguage());
    }
}
