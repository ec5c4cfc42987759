/*
 * Tests the Flutter map and navigation plugin that the app's start registers in ServiceLocator as
 * FlutterNaviSupport. Map calls go in through ServiceChannel.invoke on the "QcsFlutterMap" channel
 * and are checked on the plugin's StandInMap, whose polylines map holds what was drawn. Navigation
 * events are dispatched on the plugin's navigator and checked as the last MethodCall in the
 * channel's sent list. The junction-image case waits with TestSupport.await because the image is
 * encoded off the main thread.
 */
package com.meituan.qcsflutternavi;

import static com.meituan.qcs.roc.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.meituan.qcs.android.map.StandInMap;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.NaviBase;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.navigation.flutter.FlutterNaviSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import xservicekit.ServiceChannel;

/** The Flutter map and navigation plugin, registered at start: map calls draw lines, engine events go back. */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {

    /**
     * Builds one polyline entry as the channel takes it: an id and a list of [lat, lng] pairs read
     * two values at a time, e.g. ("a", 1, 2, 3, 4) gives points [[1.0, 2.0], [3.0, 4.0]]; an odd
     * trailing value is dropped by the integer division.
     */
    private static Map<String, Object> line(String id, double... latLngs) {
        Map<String, Object> line = new HashMap<>();
        line.put("id", id);
        Object[] points = new Object[latLngs.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = Arrays.asList(latLngs[2 * i], latLngs[2 * i + 1]);
        }
        line.put("points", Arrays.asList(points));
        return line;
    }

    /** Flutter's call on the map channel, served by the plugin the app registered at start. */
    private static void polylines(Object remove, Object add, Object update) {
        // A null remove, add or update leaves that part empty in the call; the call must be
        // replied to, or the assertion fails.
        Map<String, Object> options = new HashMap<>();
        options.put("remove", remove);
        options.put("add", add);
        options.put("update", update);
        assertTrue(ServiceChannel.invoke("QcsFlutterMap", "polylines#update", Collections.singletonMap("options", options)).isReplied());
    }

    /**
     * The newest call the plugin sent toward Flutter; an empty list throws, so it is only used
     * after an event was dispatched.
     */
    private static MethodCall last(MethodChannel channel) {
        return channel.sent.get(channel.sent.size() - 1);
    }

    @Test
    public void polylineCallsDrawUpdateAndRemoveLinesOnTheMap() {
        StandInMap map = (StandInMap) ServiceLocator.getService(FlutterNaviSupport.class).getNaviView().getQcsMap();

        // Both added lines carry id "a": the map keeps one line with 2 points, so the first entry
        // (2 points) wins over the second (1 point).
        polylines(null, Arrays.asList(line("a", 1, 2, 3, 4), line("a", 5, 6)), null);
        assertEquals(1, map.polylines.size());
        assertEquals(2, map.polylines.values().iterator().next().options.getPoints().size());

        // An update to id "a" replaces its points in place: still one line, now 3 points, the
        // third being (11, 12).
        polylines(null, null, Collections.singletonList(line("a", 7, 8, 9, 10, 11, 12)));
        assertEquals(1, map.polylines.size());
        assertEquals(new LatLng(11, 12), map.polylines.values().iterator().next().options.getPoints().get(2));

        // Removing by id deletes the line from the map.
        polylines(Collections.singletonList("a"), null, null);
        assertTrue(map.polylines.isEmpty());
    }

    @Test
    public void engineEventsGoBackToFlutter() throws Exception {
        FlutterNaviSupport plugin = ServiceLocator.getService(FlutterNaviSupport.class);
        MethodChannel channel = plugin.getChannel();
        NaviBase navigator = plugin.getNaviView().getNavigator();
        // Starting a route gives the navigator route info, whose routeId the road update must
        // carry.
        navigator.startNavigation(new LatLng(39.90, 116.40), new LatLng(39.98, 116.31));

        // Two separate events end in one onRoadUpdate call whose JSON holds both the road name and
        // the 800 m distance, so the plugin keeps the latest road data between events.
        navigator.dispatch(l -> l.onUpdateNextRoadName("Ring Road"));
        navigator.dispatch(l -> l.onUpdateRouteRetainDistance(800));
        MethodCall update = last(channel);
        assertEquals("naviCallBack#onRoadUpdate", update.method);
        JSONObject info = new JSONObject((String) update.argument("naviRouteUpdateInfo"));
        assertEquals("Ring Road", info.getString("nextRoadName"));
        assertEquals(800, info.getInt("retainDistance"));
        JSONObject route = new JSONObject((String) update.argument("naviRouteInfo"));
        assertEquals(navigator.getRouteInfo().getRouteId(), route.getString("routeId"));

        // the engine's elevated-road values 1 and 2 are swapped for Flutter
        navigator.dispatch(l -> l.onNotifyElevatedRoad(1));
        // The engine value 1 arrives at Flutter as 2.
        assertEquals("naviCallBack#onSwitchElevatedRoad", last(channel).method);
        assertEquals(2, (int) last(channel).argument("elevatedRoadType"));

        // junction images are encoded off the main thread and sent from it
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A 4x4 junction image is dispatched; await runs the main looper until its encoded image
        // has been sent.
        navigator.dispatch(l -> l.onShowCross(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap)));
        await(() -> "naviCallBack#onShowCrossImage".equals(last(channel).method));
        assertNotNull(last(channel).argument("crossImage"));
        // a junction hidden while its image is still encoded stays hidden
        int sent = channel.sent.size();
        navigator.dispatch(l -> l.onShowCross(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap)));
        navigator.dispatch(l -> l.onHideCross());
        await(() -> channel.sent.size() == sent + 2);
        assertEquals("naviCallBack#onHideCrossImage", last(channel).method);

        // Arrival is sent at once, without waiting for the looper.
        navigator.arrive();
        assertEquals("naviCallBack#onArriveDestination", last(channel).method);
    }
}
