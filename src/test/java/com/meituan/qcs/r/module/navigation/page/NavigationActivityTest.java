/*
 * Tests of the navigation page, run under Robolectric. The page is opened through the navigation
 * router with a destination, which starts the navigation engine and shows a card. The tests drive
 * the page by dispatching engine callbacks themselves: remaining distance and time, elevated and
 * parallel road, remaining route, and arrival. Camera tests advance the main looper clock with
 * idle() and count the updates the map records, which checks the 6 s first fit, the 1 s refits and
 * the 10 s lock after a user drag. The page is held as NavigationPageManager's current page until
 * it is destroyed.
 */
package com.meituan.qcs.r.module.navigation.page;

import static com.meituan.qcs.roc.android.TestSupport.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.android.map.StandInMap;
import com.meituan.qcs.android.map.interfaces.CameraUpdate;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.NaviEngine;
import com.meituan.qcs.android.navi.base.NaviBase;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.navigation.page.api.INavigationRouter;
import com.meituan.qcs.r.navigation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
    /**
     * Every routed intent goes here; it is compared with the first route point and the first
     * camera target.
     */
    private static final LatLng DEST = new LatLng(39.98, 116.31);

    private static ActivityController<NavigationActivity> open(Intent intent) {
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup();
    }

    private static Intent routedIntent() {
        INavigationRouter router = ServiceLocator.getService(INavigationRouter.class);
        // The last argument is the address the card shows in tv_order_address.
        return router.getNavigationIntent(RuntimeEnvironment.getApplication(), DEST.latitude, DEST.longitude, "p1", "Airport T3");
    }

    private static void idle(long seconds) {
        // Advances the main looper clock by the given seconds and runs every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void openedWithDestinationStartsSessionShowsRouteInfoAndClosesOnArrival() {
        NavigationActivity page = open(routedIntent()).get();
        NaviBase engine = page.getNaviView().getNavigator();
        assertTrue(engine.isStarted());
        assertEquals(DEST, engine.getRouteInfo().routePoints.get(0));
        // The opened page becomes the manager's current page, and destroyedPageLeavesTheManager
        // checks that this is cleared.
        assertSame(page, NavigationPageManager.getInstance().currentPage);
        // light mode: card with the destination, toolbar shown
        assertEquals("Airport T3", ((TextView) page.findViewById(R.id.tv_order_address)).getText().toString());
        assertEquals(View.VISIBLE, page.getCardContainer().getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());

        engine.dispatch(l -> l.onUpdateRouteRetainDistance(12500));
        engine.dispatch(l -> l.onUpdateRouteRetainTime(1490));
        // 12500 m is shown as 12.5 km, and 1490 s (24.8 min) is shown as 25 min.
        assertEquals("12.5 km, 25 min", ((TextView) page.findViewById(R.id.tv_distance_time)).getText().toString());

        // Arrival must finish the page with RESULT_OK.
        engine.arrive();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void aNewDestinationForTheRunningPageStartsItsOwnRoute() {
        ActivityController<NavigationActivity> controller = open(routedIntent());
        LatLng other = new LatLng(31.23, 121.47);
        // The page is already running, so this goes through onNewIntent, and the route must switch
        // to the new destination.
        controller.newIntent(ServiceLocator.getService(INavigationRouter.class).getNavigationIntent(
                RuntimeEnvironment.getApplication(), other.latitude, other.longitude, "p2", "Station"));
        assertEquals(other, controller.get().getNaviView().getNavigator().getRouteInfo().routePoints.get(0));
    }

    @Test
    public void startButtonSwitchesToFullGuidanceAndHidesToolbar() {
        NavigationActivity page = open(routedIntent()).get();
        // Full guidance hides both the toolbar and the card.
        page.findViewById(R.id.btn_start_navigation).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, page.getCardContainer().getVisibility());
    }

    @Test
    public void pageWithoutCoordinatesClosesAtOnce() {
        // No coordinate extras: the page finishes during setup and never starts the engine.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class);
        NavigationActivity page = open(intent).get();
        assertTrue(page.isFinishing());
        assertFalse(page.getNaviView().getNavigator().isStarted());
    }

    @Test
    public void menuCommandsFollowTheEngineAndSwitchItsRoad() {
        NavigationActivity page = open(routedIntent()).get();
        NaviBase engine = page.getNaviView().getNavigator();
        // The two road entries are found by view tag; both start hidden until the engine notifies.
        View elevated = page.getMenuContainer().findViewWithTag(7);
        View parallel = page.getMenuContainer().findViewWithTag(5);
        assertEquals(View.GONE, elevated.getVisibility());

        // 1: on the road below the bridge, shown unselected; pressing it switches the engine
        engine.dispatch(l -> l.onNotifyElevatedRoad(1));
        assertEquals(View.VISIBLE, elevated.getVisibility());
        assertFalse(elevated.isSelected());
        elevated.performClick();
        // elevateCalls counts the switch requests the engine received from the button.
        assertEquals(1, engine.elevateCalls);
        assertTrue(elevated.isSelected());
        // the page hears the press and reports it
        assertTrue(messages("CarrierLogger").stream().anyMatch(m -> m.startsWith("log QCSCommonNav/menuClick")));

        // main/side road uses the reverse mapping: 1 selected, 2 unselected; 0 hides
        engine.dispatch(l -> l.onNotifyParallelRoad(1));
        // The parallel road maps the other way from the elevated road: 1 is shown selected.
        assertTrue(parallel.isSelected());
        parallel.performClick();
        assertEquals(1, engine.toSideCalls);
        engine.dispatch(l -> l.onNotifyParallelRoad(0));
        // A notification of 0 hides the entry.
        assertEquals(View.GONE, parallel.getVisibility());
    }

    @Test
    public void cameraFitMonitorRefitsWhenRouteOrMapRectChanges() {
        NavigationActivity page = open(routedIntent()).get();
        NaviEngine naviView = page.getNaviView();
        // The map keeps every camera update in cameraUpdates, so the last entry is the latest fit.
        StandInMap map = (StandInMap) naviView.getQcsMap();

        // first fit after the default 6 s: the destination alone at zoom 17
        idle(6);
        CameraUpdate first = map.cameraUpdates.get(map.cameraUpdates.size() - 1);
        assertEquals(DEST, first.target);
        // With only the destination known, the fit centres on it at exactly zoom 17.
        assertEquals(17f, first.zoom, 0f);

        // the rest of the route arrives: every point is fitted into the map rect, refits each 1 s
        naviView.getNavigator().dispatch(l -> l.onUpdateRetainRoute(Arrays.asList(new LatLng(39.90, 116.40), DEST)));
        // Refits run every second once a route is known, so 1 s is enough to see the bounds fit.
        idle(1);
        CameraUpdate fit = map.cameraUpdates.get(map.cameraUpdates.size() - 1);
        assertNotNull(fit.bounds);
        assertTrue(fit.bounds.contains(new LatLng(39.90, 116.40)));

        // the map rect moves: the fit is redone at once with the new insets, and the route margin follows
        View rect = page.getMapRect();
        int count = map.cameraUpdates.size();
        // Insets follow from the bounds: left 10, top 20, right naviView.getRight() minus
        // (getRight() - 30) = 30, bottom 40.
        rect.layout(10, 20, naviView.getRight() - 30, naviView.getBottom() - 40);
        // idle(0) runs only tasks due now, so the refit is triggered by the layout change, not by
        // the timer.
        idle(0);
        assertTrue(map.cameraUpdates.size() > count);
        CameraUpdate refit = map.cameraUpdates.get(map.cameraUpdates.size() - 1);
        assertEquals(10, refit.paddingLeft);
        assertEquals(20, refit.paddingTop);
        assertEquals(30, refit.paddingRight);
        assertEquals(40, refit.paddingBottom);
        // Arrays are compared as strings so their contents are compared, not their identity.
        assertEquals(Arrays.toString(new int[]{10, 20, 30, 40}), Arrays.toString(naviView.getNaviViewSetting().routeMargin));
    }

    @Test
    public void panByTheUserPausesRefitsUntilTheCountDown() {
        NavigationActivity page = open(routedIntent()).get();
        StandInMap map = (StandInMap) page.getNaviView().getQcsMap();
        map.dragByUser(new LatLng(40.0, 116.0));
        // Counted after the drag, so only refits after it are measured.
        int count = map.cameraUpdates.size();
        idle(9);
        assertEquals(count, map.cameraUpdates.size());
        // the lock controller counts down (10 s), then the monitor refits after 6 s
        idle(1 + 6);
        assertTrue(map.cameraUpdates.size() > count);
    }

    @Test
    public void destroyedPageLeavesTheManager() {
        ActivityController<NavigationActivity> controller = open(routedIntent());
        // Destroying the page must clear the manager's current page.
        controller.destroy();
        assertNull(NavigationPageManager.getInstance().currentPage);
    }
}
