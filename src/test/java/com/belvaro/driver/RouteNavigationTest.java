package com.belvaro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tools.fkhimlib.ui.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The application sets up ARouter with the app's route table, so a path that the code builds opens its
 * screen and hands on the extras, as the friends circle does to start a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteNavigationTest {

    @Test
    public void chatPathOpensTheChatScreenWithItsExtras() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/chat/start/chatting")
                .withString("recipients", "fkh_driver_2")
                .withString("contact_user", "李四")
                .withString("is_customer_fromType", "CIRCLE")
                .navigation(from);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened for the path", started);
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("fkh_driver_2", started.getStringExtra("recipients"));
        assertEquals("CIRCLE", started.getStringExtra("is_customer_fromType"));
    }
}
