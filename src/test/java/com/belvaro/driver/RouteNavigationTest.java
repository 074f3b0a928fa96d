/*
 * Robolectric tests that the app's ARouter table resolves. One test navigates the chat path with
 * string extras and checks the Intent that was started. The other loads the root table and merges
 * every group into one path-to-RouteMeta map. It then navigates each path: providers must come
 * back as instances of their destination, and other routes must start an Activity of the
 * destination class. Navigation posts to the main looper, so each call is followed by idling it
 * before the started Intent is read.
 */
package com.belvaro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.tools.fkhimlib.ui.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The application sets up ARouter with the route table that arouter-compiler generates from @Route, so a
 * path that the code builds opens its screen (or gives its provider) and hands on the extras.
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

    @Test
    public void everyRoutePathReachesItsClass() throws Exception {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        // The root maps each group name to its group class; each group is built through its
        // no-argument constructor and adds its paths to atlas.
        new ARouter$$Root$$app().loadInto(groups);
        Map<String, RouteMeta> atlas = new HashMap<>();
        for (Class<? extends IRouteGroup> group : groups.values()) {
            group.getConstructor().newInstance().loadInto(atlas);
        }
        // An empty table would let the loop below pass without checking anything.
        assertFalse(atlas.isEmpty());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        for (Map.Entry<String, RouteMeta> route : atlas.entrySet()) {
            Class<?> destination = route.getValue().getDestination();
            if (route.getValue().getType() == RouteType.PROVIDER) {
                Object provider = ARouter.getInstance().build(route.getKey()).navigation();
                assertTrue(route.getKey(), destination.isInstance(provider));
                // A provider opens no screen, so the Intent checks below are skipped for it.
                continue;
            }
            ARouter.getInstance().build(route.getKey()).navigation(from);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the Intent, so each route reads only the one its own
            // navigation started.
            Intent started = shadowOf(from).getNextStartedActivity();
            assertNotNull("no screen opened for " + route.getKey(), started);
            assertEquals(route.getKey(), destination.getName(), started.getComponent().getClassName());
        }
    }
}
