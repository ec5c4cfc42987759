/*
 * Tests the heat map page against a device fix set with deviceFix before each page is opened,
 * since the page centres on that fix when it is created. The map is read as the StandInMap behind
 * the first child of the map container, whose recorded fields (zoom range, markers, heat overlays,
 * traffic) the assertions inspect. Back-end answers are only seen after idle() advances the main
 * looper by one second. tearDown resets both the Rx hooks and BackEnd, so a failure set by one
 * test does not carry into the next.
 */
package com.meituan.qcs.r.module.heatmap.ui;

import static com.meituan.qcs.rider.location.LocatingApplication.deviceFix;
import static com.meituan.qcs.roc.android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.meituan.qcs.android.map.QcsMapView;
import com.meituan.qcs.android.map.StandInMap;
import com.meituan.qcs.android.map.model.HeatOverlayOptions;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.module.heatmap.R;
import com.meituan.qcs.r.module.navigation.page.NavigationActivity;
import com.meituan.qcs.r.module.searchpoi.SearchPoiActivity;
import com.meituan.qcs.rider.location.LocatingApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.backend.BackEnd;

/**
 * The heat map around the driver: the heat and the place at the selected point come from the back
 * end; the driver can pan, refresh and navigate to the selected point.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocatingApplication.class)
public class HeatMapActivityTest {

    @Before
    public void setUp() {
        // IO work runs on the calling thread, so only the main looper needs advancing for answers
        // to arrive.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        BackEnd.reset();
    }

    private static void idle() {
        // idleFor one second, rather than idle(), also runs tasks posted with a delay of up to a
        // second; anything delayed longer would not run here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static HeatMapActivity open() {
        return Robolectric.buildActivity(HeatMapActivity.class, HeatMapActivity.createIntent(RuntimeEnvironment.getApplication()))
                .setup().get();
    }

    private static StandInMap map(HeatMapActivity page) {
        // Relies on the map view being the container's first child; any view placed before it
        // breaks this cast.
        return (StandInMap) ((QcsMapView) ((ViewGroup) page.findViewById(R.id.fl_map_container)).getChildAt(0)).getMap();
    }

    @Test
    public void showsTheHeatAroundTheDriverFollowsPansAndNavigatesToTheSelectedPoint() {
        deviceFix(39.9087, 116.3975, 30f);
        HeatMapActivity page = open();
        StandInMap map = map(page);
        assertEquals(10, map.minZoomLevel);
        assertEquals(18, map.maxZoomLevel);
        // centred on the driver, whose marker is drawn; the heat of that point is loaded
        assertEquals(new LatLng(39.9087, 116.3975), map.getCameraPosition().target);
        assertEquals(1, map.markers.size());
        // The place and heat appear only after the looper is advanced; before this the text views
        // and overlays are still empty.
        idle();
        assertEquals("near 39.9087,116.3975", text(page, R.id.tv_poi_address));
        assertEquals("Central Station", text(page, R.id.tv_poi_name));
        assertEquals(1, map.heatOverlays.size());
        HeatOverlayOptions overlay = map.heatOverlays.get(0);
        // The first overlay has three heat points, radius 30 and a three-colour gradient.
        assertEquals(3, overlay.data.size());
        assertEquals(30, overlay.radius);
        assertEquals(3, overlay.colors.length);

        // the driver pans: the heat and the place of the new point replace the old ones
        map.dragByUser(new LatLng(39.95, 116.33));
        idle();
        assertEquals("near 39.95,116.33", text(page, R.id.tv_poi_address));
        assertEquals("City Library", text(page, R.id.tv_poi_name));
        assertEquals(1, map.heatOverlays.size());
        assertEquals(new LatLng(39.95, 116.33), map.heatOverlays.get(0).data.get(0).point);
        assertEquals(new LatLng(39.9565, 116.3363), map.heatOverlays.get(0).data.get(1).point);

        // traffic on
        page.findViewById(R.id.imgBtn_traffic).performClick();
        assertTrue(map.trafficEnabled);

        page.findViewById(R.id.btn_start_navigation).performClick();
        Intent navigation = shadowOf(page).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
        // The navigation intent carries the panned latitude 39.95, compared within 1e-9.
        assertEquals(39.95, navigation.getDoubleExtra("destination_lat", 0), 1e-9);
    }

    @Test
    public void pointAtTheDriversPositionIsNotNavigatedTo() {
        deviceFix(31.2304, 121.4737, 30f);
        HeatMapActivity page = open();
        idle();
        // Only the prefix of the address is checked.
        assertTrue(text(page, R.id.tv_poi_address).startsWith("near 31.2304"));
        // The selected point is the driver's own fix, so the click shows a toast and starts
        // nothing, and getNextStartedActivity returns null.
        page.findViewById(R.id.btn_start_navigation).performClick();
        assertEquals("You are already at this place", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void failedLoadClearsTheHeatAndTellsTheDriverRetryLoadsAgain() {
        deviceFix(22.5431, 114.0579, 30f);
        // Failing the heatData path makes the first load fail: the error toast shows and no
        // overlay is left on the map.
        BackEnd.fail("heatmap/heatData");
        HeatMapActivity page = open();
        StandInMap map = map(page);
        idle();
        assertEquals("The heat map could not be loaded, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(map.heatOverlays.isEmpty());

        // The failure is cleared before the retry click, so the second load succeeds and brings
        // back one overlay and a place name.
        BackEnd.reset();
        page.findViewById(R.id.tv_retry).performClick();
        idle();
        assertEquals(1, map.heatOverlays.size());
        assertFalse(text(page, R.id.tv_poi_name).isEmpty());
    }

    @Test
    public void searchMovesTheMapToThePlacePicked() {
        deviceFix(39.9087, 116.3975, 30f);
        HeatMapActivity page = open();
        page.findViewById(R.id.imgBtn_search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(page).getNextStartedActivityForResult();
        // The search page is built from the intent the heat map started for a result; typing
        // "station" gives two entries.
        SearchPoiActivity searchPage = Robolectric.buildActivity(SearchPoiActivity.class, search.intent).setup().get();
        ((EditText) searchPage.findViewById(com.meituan.qcs.roc.android.R.id.searchpoi_input)).setText("station");
        ListView places = searchPage.findViewById(com.meituan.qcs.roc.android.R.id.searchpoi_list);
        assertEquals(2, places.getAdapter().getCount());
        shadowOf(places).performItemClick(1);
        assertTrue(searchPage.isFinishing());
        // Picking entry 1 finishes the search page, and its result code and intent are handed back
        // to the heat map by hand. The camera then moves to 39.8946,116.3215.
        shadowOf(page).receiveResult(search.intent, shadowOf(searchPage).getResultCode(), shadowOf(searchPage).getResultIntent());
        assertEquals(new LatLng(39.8946, 116.3215), map(page).getCameraPosition().target);
    }
}
