/*
 * Robolectric test that the tools entry on the discover screen starts the tools screen. The test
 * starts its own API server, logs in and builds the activity directly. It then clicks the entry
 * and checks the class named by the started intent, and stops the server at the end.
 */
package com.belvaro.driver.ui.fragment;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvaro.driver.R;
import com.belvaro.driver.ui.tools.DiscoverActivity;
import com.belvaro.driver.ui.tools.ToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** The "discover" screen (my info › 发现): its entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @Test
    public void toolsEntryOpensTheToolsScreen() throws Exception {
        ApiServer server = startServer();
        login();
        Thread.sleep(900); // RepeatClickUtils keeps the last tap across tests
        DiscoverActivity host = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        host.findViewById(R.id.ll_tools).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ToolsActivity.class.getName(), next.getComponent().getClassName());
        stopServer(server);
    }
}
