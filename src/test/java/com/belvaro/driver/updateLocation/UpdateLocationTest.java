/*
 * Covers the location upload chain and its helpers. The first test opens home so its background
 * task connects to a JT/T 808 stub, then fires a connectivity broadcast at NetChangeReceiver,
 * which must start LocationUploadService. Running that service by hand sends the fixed position
 * from system properties to the stub. The other tests check that a connection closed by the peer
 * is reported as disconnected, that UpdateLocationService is sticky and keeps its running flag,
 * and that SinglePixelActivity shrinks its window to one pixel at the origin.
 */
package com.belvaro.driver.updateLocation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.WindowManager;

import com.belvaro.common.service.BackTaskService;
import com.belvaro.common.service.LocationUploadService;
import com.belvaro.driver.ui.HomeFrameActivity;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.updateLocation.jt808.UpdateLocationService;
import com.belvaro.driver.updateLocation.protectlocation.SinglePixelActivity;
import com.belvaro.jtt808.JTT808Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import stubserver.ApiServer;
import stubserver.Jt808Server;

/** Location upload: after home has connected, the network watcher starts the JT/T 808 upload; the sticky service, the one-pixel screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateLocationTest {

    @Test
    public void networkChangeAfterHomeConnectedRegistersAndReportsThePositionOverJt808() throws Exception {
        // Both servers are started inside the test, and the finally block stops them after the
        // manager's connection is closed.
        ApiServer server = JobTestSupport.startServer();
        Jt808Server jt808 = new Jt808Server();
        jt808.start();
        server.setJt808(jt808);
        // The location code reads its fixed coordinates from these properties; finally clears
        // them.
        System.setProperty("fkh.location.lat", "30.572032");
        System.setProperty("fkh.location.lng", "104.037632");
        try {
            JobTestSupport.login();
            JobTestSupport.open(HomeFrameActivity.class, new Intent());
            // home's background task connects to the JT/T 808 server before the location service runs
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (BackTaskService.class.getName().equals(started.getComponent().getClassName())) {
                    Robolectric.buildService(BackTaskService.class, started).create().startCommand(0, 1);
                }
            }
            // connected on the shared manager turns true once the link is up; the broadcast is
            // fired only after that.
            JobTestSupport.waitFor("connected", () -> JTT808Manager.instance.connected);
            new NetChangeReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The next service started after the broadcast must be the location upload.
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(LocationUploadService.class.getName(), sent.getComponent().getClassName());
            Robolectric.buildService(LocationUploadService.class, sent).create().startCommand(0, 1);
            JobTestSupport.waitFor("position reported", () -> {
                // The main looper is advanced 200 ms per poll so the service's posted work runs.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return !jt808.locationsOf("川A12345").isEmpty();
            });
            // First reported fix: index 0 is latitude and 1 is longitude, each within 1e-6 of the
            // property value.
            double[] fix = jt808.locationsOf("川A12345").get(0);
            assertEquals(30.572032, fix[0], 1e-6);
            assertEquals(104.037632, fix[1], 1e-6);
        } finally {
            System.clearProperty("fkh.location.lat");
            System.clearProperty("fkh.location.lng");
            JTT808Manager.instance.close(RuntimeEnvironment.getApplication());
            jt808.stop();
            JobTestSupport.stopServer(server);
        }
    }

    @Test
    public void serverClosingTheConnectionIsReportedAsDisconnected() throws Exception {
        // Port 0 picks a free port, with a backlog of 1, bound to loopback only; the manager
        // connects to it as a client.
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            JTT808Manager.instance.startJT808Service("127.0.0.1", peer.getLocalPort());
            // accept returns the manager's connection, and closing it from this side plays the
            // peer hanging up.
            Socket accepted = peer.accept();
            JobTestSupport.waitFor("connected", () -> JTT808Manager.instance.connected);
            accepted.close();
            JobTestSupport.waitFor("disconnect reported", () -> !JTT808Manager.instance.connected);
        } finally {
            // JTT808Manager.instance is shared by all tests, so its client is stopped even when a
            // wait fails.
            JTT808Manager.instance.client.stop();
        }
    }

    @Test
    public void locationServiceIsStickyAndMarksItselfRunning() {
        ServiceController<UpdateLocationService> controller = Robolectric.buildService(UpdateLocationService.class).create();
        // running is a static flag, set on create and cleared on destroy, as the asserts on both
        // sides check.
        assertTrue(UpdateLocationService.running);
        // START_STICKY asks the system to recreate the service after it is killed.
        assertEquals(Service.START_STICKY, controller.get().onStartCommand(new Intent(), 0, 1));
        controller.destroy();
        assertFalse(UpdateLocationService.running);
    }

    @Test
    public void singlePixelScreenShrinksItsWindowToOnePixel() {
        Activity activity = Robolectric.buildActivity(SinglePixelActivity.class).setup().get();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The window must be 1 by 1 and placed at x 0, y 0.
        assertEquals(1, params.width);
        assertEquals(1, params.height);
        assertEquals(0, params.x);
        assertEquals(0, params.y);
    }
}
