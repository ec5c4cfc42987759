/*
 * Checks the app's location client inside LocatingApplication. Fixes simulated on Robolectric's
 * LocationManager reach LocationManager2, a web page's getLocation bridge call fails when no fix
 * arrives, and a Wi-Fi state broadcast yields a "LocationQuality" report on the fixes since the
 * last report. Time moves only when the main looper is idled, either by deviceFix (2 s) or by
 * idle.
 */
package com.meituan.qcs.rider.location;

import static com.meituan.qcs.rider.location.LocatingApplication.deviceFix;
import static com.meituan.qcs.roc.android.TestSupport.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.JsResult;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.sankuai.meituan.android.knb.x;

import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.order.going.OngoingOrder;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The app's location client as the app start sets it up: the device's fixes (fed through
 * Robolectric's location manager) reach the app's listeners, the web pages and the quality monitor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocatingApplication.class)
public class LocationClientTest {

    /** What a web page receives from a bridge call. */
    private static final class PageCallback implements JsCallback<JsResult> {
        /**
         * success stays null unless successCallback runs, and failed stays false unless
         * failCallback runs, so a test can tell which side answered.
         */
        String success;
        boolean failed;

        @Override
        public void successCallback(JsResult result) {
            success = result.toString();
        }

        @Override
        public void failCallback(JsResult result) {
            failed = true;
        }
    }

    static void idle(Duration duration) {
        // Moves the main looper's clock by duration and runs every task due in that span.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void continuousFixesOfTheDeviceReachTheAppsLocation() {
        // Before any fix, the app's location is not valid.
        assertFalse(LocationManager2.getInstance().getLocation().isValid());
        deviceFix(39.9, 116.4, 40f);
        QcsLocation location = LocationManager2.getInstance().getLocation();
        assertEquals(39.9, location.getLatitude(), 1e-9);
        assertEquals("tencent", location.source);
        // the next window (deviceFix ran the clock on): a fix at 0,0 does not replace the last good one
        deviceFix(0, 0, 40f);
        // The client's last location, the fix at 0,0, is not valid, and LocationManager2 still
        // holds the earlier fix: longitude 116.4.
        assertFalse(LocationManager3.getLocationClient(RuntimeEnvironment.getApplication()).getLastLocation().isValid());
        assertEquals(116.4, LocationManager2.getInstance().getLocation().getLongitude(), 1e-9);
    }

    @Test
    public void webPageGetLocationFailsWhenNoFixArrivesInTime() {
        PageCallback page = new PageCallback();
        // An empty argument object, with no fix fed to the device.
        x.jsHandlerAdapter.getLocation(new JSONObject(), page);
        // Six seconds pass with no fix, so the page gets failCallback and successCallback never
        // runs.
        idle(Duration.ofSeconds(6));
        assertTrue(page.failed);
        assertNull(page.success);
    }

    @Test
    public void deviceStateChangeReportsTheQualityOfTheFixesSinceTheLastReport() throws Exception {
        // a fix 400 m wide: the only fix of this window, with an order in service
        OngoingOrderManager.getInstance().putOrder(new OngoingOrder("order-5", OrderStatus.PIKING), OrderType.TYPE_ON_GOING);
        // One fix with 400 m accuracy, the only fix in this window, taken while order-5 is in
        // service.
        deviceFix(39.91, 116.41, 400f);
        Intent wifiOff = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
        RuntimeEnvironment.getApplication().sendBroadcast(wifiOff);
        // Duration.ZERO runs only the tasks already due, so the report comes from the broadcast
        // and not from time passing.
        idle(Duration.ZERO);
        List<String> reports = messages("LocationQuality");
        assertFalse(reports.isEmpty());
        // Only the newest report is read, because earlier ones may be in the list as well.
        JSONObject report = new JSONObject(reports.get(reports.size() - 1));
        assertEquals(0, report.getInt("realCount"));
        // The one 400 m fix is counted as inaccurate, and none as real.
        assertEquals(1, report.getInt("inaccurateCount"));
        assertEquals(LocationManager3.TYPE_TENCENT, report.getInt("sdk"));
        assertNotNull(report.getString("time"));
        assertEquals("order-5", report.getString("order_id"));
        assertEquals(OrderStatus.PIKING.getValue(), report.getInt("orderStatus"));
        // Clears the order, so later tests in the same process do not see an order in service.
        OngoingOrderManager.getInstance().clearOrder(OrderType.TYPE_ON_GOING);
    }
}
