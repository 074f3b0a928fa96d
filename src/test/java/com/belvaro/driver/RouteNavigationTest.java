package com.belvaro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tools.fkhimlib.ui.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application sets up ARouter with the app's route table, so a path that the code builds opens its
 * screen and hands on the extras, as the friends circle does to start a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteNavigationTest {

    @Test
    public void chatPathOpensTheChatScreenWithItsExtras() {
        ARouter.getInstance().build("/chat/start/chatting")
                .withString("recipients", "fkh_driver_2")
                .withString("contact_user", "李四")
                .withString("is_customer_fromType", "CIRCLE")
                .navigation();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("fkh_driver_2", started.getStringExtra("recipients"));
        assertEquals("CIRCLE", started.getStringExtra("is_customer_fromType"));
    }
}
