/*
 * Checks that a connectivity broadcast reporting a connected WIFI network makes
 * ConnectionMonitorReceiver start again an update download that failed earlier. The test first
 * lets a download fail, then makes Robolectric's ConnectivityManager report WIFI and hands the
 * receiver the broadcast directly. Both attempts report through one callback, and a latch swapped
 * between them tells the second attempt from the first.
 */
package com.belvaro.driver.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvaro.common.update.UpdateBean;
import com.belvaro.common.update.UpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Connectivity changes: an unfinished update download starts again once WIFI is back. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionMonitorReceiverTest {

    @Test
    public void wifiRestartsTheUnfinishedUpdateDownload() throws Exception {
        // The callback reads its latch through this reference, so replacing the reference later
        // points the same callback at a fresh latch.
        AtomicReference<CountDownLatch> finished = new AtomicReference<>(new CountDownLatch(1));
        UpdateBean bean = new UpdateBean();
        bean.setAppVersion(2);
        bean.setUrl("http://127.0.0.1:1/app.apk"); // nothing listens there: the download fails and stays pending
        UpdateManager.download(bean, (b, success) -> finished.get().countDown());
        assertTrue(finished.get().await(10, TimeUnit.SECONDS));

        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Without a new latch, the first one is already at zero and would let the next await pass
        // even if nothing restarted.
        finished.set(new CountDownLatch(1));
        new ConnectionMonitorReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("download not restarted", finished.get().await(10, TimeUnit.SECONDS));
    }
}
