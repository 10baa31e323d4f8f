/*
 * Checks that picking a pay type answers the caller over RxBus. The test listens for
 * EventBusEntity messages tagged EVENT_PAY_TYPE, starts PayTypeActivity, and taps the first pay
 * row. It then expects the activity to close back to MainActivity after posting exactly one
 * answer.
 */
package com.talvilia.box.blind.ui.function.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.Host;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.MainActivity;
import com.talvilia.box.blind.ui.model.EventBusEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTypeActivityTest {
    @After
    public void leave() {
        Host.leave();
    }


    @Test
    public void answersTheChosenPayTypeToItsCaller() throws Exception {
        Host host = new Host();
        host.toMain();
        List<EventBusEntity> answers = new ArrayList<>();
        // The subscription is made before PayTypeActivity starts, so the answer it posts is
        // collected into answers.
        RxBus.getDefault().take(EventBusEntity.class).filter(e -> e.getMsg().equals("EVENT_PAY_TYPE")).subscribe(answers::add);
        host.start(new Intent(RuntimeEnvironment.getApplication(), PayTypeActivity.class).putExtra("todo", 3).putExtra("type", 1));
        host.tap(R.id.pay_type_rl1);
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals(1, answers.size());
        assertEquals(3, answers.get(0).getCode());
        assertEquals(0, answers.get(0).getCode2());
    }
}
