/*
 * Covers two start-up helpers under Robolectric: AppInitService writes the log settings file and
 * stops itself during creation, and AppRunReceiver.notifyAppRun sends its broadcast only after
 * four seconds of main-looper time. The second test advances the paused main-looper clock in two
 * steps, so the broadcast is seen missing at three seconds and present at four.
 */
package com.belvaro.driver.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belvaro.common.utils.AppCacheUtils;
import com.tools.logger.config.LoggerConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** Start-up helpers: the logging set-up service and the delayed "app runs" broadcast. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    @Test
    public void initServiceWritesTheLogConfigAndStopsItself() {
        // create() only runs onCreate, so the self-stop and the settings file must both come from
        // creation alone.
        AppInitService service = Robolectric.buildService(AppInitService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(new File(AppCacheUtils.getExternalFileDir(service), "FKH/log.properties").exists());
        assertNotNull(LoggerConfigManager.getInterceptor());
    }

    @Test
    public void appRunBroadcastGoesOutAfterFourSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing first means the check at three seconds sees only what notifyAppRun queues.
        shadowOf(app).clearBroadcastIntents();
        AppRunReceiver.notifyAppRun(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> AppRunReceiver.APP_RUN_RECEIVER_BROADCAST.equals(i.getAction())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> AppRunReceiver.APP_RUN_RECEIVER_BROADCAST.equals(i.getAction())));

        Intent sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> AppRunReceiver.APP_RUN_RECEIVER_BROADCAST.equals(i.getAction())).findFirst().get();
        // Hands the sent broadcast to a receiver; the test only requires that handling it does not
        // throw.
        new AppRunReceiver().onReceive(app, sent);
    }
}
