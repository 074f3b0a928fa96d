/*
 * Robolectric tests of the report daemon and its notification receiver. The daemon is created
 * through a ServiceController, and onStartCommand is then called by hand. The test checks both the
 * SPUtils copy of the payload and the foreground notification. A second call with a null intent
 * checks that the stored copy is read back into the helper.
 */
package com.belvaro.driver.location;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvaro.driver.location.receiver.NotificationClickReceiver;
import com.belvaro.driver.location.service.TrafficReportDaemonService;
import com.belvaro.driver.location.service.TrafficReportService;
import com.obnotia.engine.utils.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The keep-alive report service: it keeps its payload for a restart and goes foreground with a tap intent. */
@RunWith(RobolectricTestRunner.class)
public class LocationReportTest {

    @Test
    public void daemonKeepsThePayloadForARestartAndShowsItsNotification() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TrafficReportDaemonService.class)
                .putExtra("trafficReportDataJson", "{\"waybillId\":4001}");
        ServiceController<TrafficReportDaemonService> controller = Robolectric.buildService(TrafficReportDaemonService.class, start).create();
        TrafficReportDaemonService service = controller.get();
        // create alone runs only onCreate, so onStartCommand is called directly with start id 1 to
        // handle the payload.
        service.onStartCommand(start, 0, 1);
        assertEquals("{\"waybillId\":4001}", SPUtils.getInstance().getString(TrafficReportService.TRAFFIC_REPORT_DATA_KEY));
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // restarted by the system with no intent: the stored payload is used again
        service.trafficReportHelper.trafficReportDataJson = "";
        // The helper's field was cleared just before, so the value asserted next can only come
        // from storage.
        service.onStartCommand(null, 0, 2);
        assertEquals("{\"waybillId\":4001}", service.trafficReportHelper.trafficReportDataJson);
    }

    @Test
    public void notificationTapIsReceivedByTheDeclaredReceiver() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), NotificationClickReceiver.class)
                .setAction(NotificationClickReceiver.CLICK_NOTIFICATION);
        // The query finds the receiver only when the manifest declares it for this action; the
        // direct onReceive call then only has to complete without throwing.
        assertFalse(RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(tap, 0).isEmpty());
        new NotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
    }
}
