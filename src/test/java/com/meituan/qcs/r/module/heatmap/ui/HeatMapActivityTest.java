package com.meituan.qcs.r.module.heatmap.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.android.map.QcsMapView;
import com.meituan.qcs.android.map.StandInMap;
import com.meituan.qcs.android.map.model.HeatOverlayOptions;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.module.heatmap.R;
import com.meituan.qcs.r.module.navigation.page.NavigationActivity;
import com.meituan.qcs.rider.location.LocatingApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.backend.BackEnd;

/**
 * The heat map around the driver: the heat and the place at the selected point come from the back
 * end; the driver can pan, refresh and navigate to the selected point.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocatingApplication.class)
public class HeatMapActivityTest {

    @After
    public void tearDown() {
        BackEnd.reset();
    }

    private static void deviceFix(double lat, double lng) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static HeatMapActivity open() {
        return Robolectric.buildActivity(HeatMapActivity.class, HeatMapActivity.createIntent(RuntimeEnvironment.getApplication()))
                .setup().get();
    }

    private static StandInMap map(HeatMapActivity page) {
        return (StandInMap) ((QcsMapView) ((ViewGroup) page.findViewById(R.id.fl_map_container)).getChildAt(0)).getMap();
    }

    private static String text(HeatMapActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheHeatAroundTheDriverFollowsPansAndNavigatesToTheSelectedPoint() {
        deviceFix(39.9087, 116.3975);
        HeatMapActivity page = open();
        StandInMap map = map(page);
        assertEquals(10, map.minZoomLevel);
        assertEquals(18, map.maxZoomLevel);
        // centred on the driver, whose marker is drawn; the heat of that point is loaded
        assertEquals(new LatLng(39.9087, 116.3975), map.getCameraPosition().target);
        assertEquals(1, map.markers.size());
        waitFor(() -> text(page, R.id.tv_poi_address).equals("near 39.9087,116.3975"));
        assertEquals("Central Station", text(page, R.id.tv_poi_name));
        assertEquals(1, map.heatOverlays.size());
        HeatOverlayOptions overlay = map.heatOverlays.get(0);
        assertEquals(3, overlay.data.size());
        assertEquals(30, overlay.radius);
        assertEquals(3, overlay.colors.length);

        // the driver pans: the heat of the new point replaces the old one
        map.dragByUser(new LatLng(39.95, 116.45));
        waitFor(() -> text(page, R.id.tv_poi_address).equals("near 39.95,116.45"));
        assertEquals(1, map.heatOverlays.size());

        // traffic on
        page.findViewById(R.id.imgBtn_traffic).performClick();
        assertTrue(map.trafficEnabled);

        page.findViewById(R.id.btn_start_navigation).performClick();
        Intent navigation = shadowOf(page).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
        assertEquals(39.95, navigation.getDoubleExtra("destination_lat", 0), 1e-9);
    }

    @Test
    public void pointAtTheDriversPositionIsNotNavigatedTo() {
        deviceFix(31.2304, 121.4737);
        HeatMapActivity page = open();
        waitFor(() -> text(page, R.id.tv_poi_address).startsWith("near 31.2304"));
        page.findViewById(R.id.btn_start_navigation).performClick();
        assertEquals("You are already at this place", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void failedLoadClearsTheHeatAndTellsTheDriverRetryLoadsAgain() {
        deviceFix(22.5431, 114.0579);
        BackEnd.fail("heatmap/heatData");
        HeatMapActivity page = open();
        StandInMap map = map(page);
        waitFor(() -> "The heat map could not be loaded, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(map.heatOverlays.isEmpty());

        BackEnd.reset();
        page.findViewById(R.id.tv_retry).performClick();
        waitFor(() -> map.heatOverlays.size() == 1);
        assertFalse(text(page, R.id.tv_poi_name).isEmpty());
    }
}
