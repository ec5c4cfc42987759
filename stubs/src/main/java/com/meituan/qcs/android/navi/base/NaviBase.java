/*
 * Stand-in for the navigation engine's route guidance. There is no routing: a started route is
 * the straight line to the destination, and the guidance events (distance, time, road names,
 * arrival ...) come from whoever drives the stand-in through dispatch and arrive. Switches to the
 * elevated road or the side road are counted.
 */
package com.meituan.qcs.android.navi.base;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.callback.INavigationListener;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NaviBase {
    private final List<INavigationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean started;
    private volatile NaviRouteInfo routeInfo;
    private int routeCount;
    /** How often the app asked to switch between the elevated road and the road below. */
    public volatile int elevateCalls;
    /** How often the app asked to switch between the main road and the side road. */
    public volatile int toSideCalls;

    public void addNavigationListener(INavigationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeNavigationListener(INavigationListener listener) {
        listeners.remove(listener);
    }

    /** Plans the route from start to destination and starts guidance on it. */
    public void startNavigation(LatLng start, LatLng destination) {
        List<LatLng> points = new ArrayList<>();
        if (start != null) {
            points.add(start);
        }
        points.add(destination);
        int length = start == null ? 0 : (int) distance(start, destination);
        routeInfo = new NaviRouteInfo("route_" + (++routeCount), points, length);
        started = true;
        for (INavigationListener l : listeners) {
            l.onStartNavigation();
        }
    }

    public void stopNavigation() {
        started = false;
    }

    /** The car reaches the destination: guidance ends and the listeners are told. */
    public void arrive() {
        started = false;
        for (INavigationListener l : listeners) {
            l.onArriveDestination();
        }
    }

    /** Hands one guidance event to every listener. */
    public void dispatch(Event event) {
        for (INavigationListener l : listeners) {
            event.deliver(l);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isAvailable() {
        return true;
    }

    public void elevate() {
        elevateCalls++;
    }

    public void toSide() {
        toSideCalls++;
    }

    public NaviRouteInfo getRouteInfo() {
        return routeInfo;
    }

    public NaviRouteInfo getCurrentRoute() {
        return routeInfo;
    }

    private static double distance(LatLng a, LatLng b) {
        double r = 6371000d;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    /** One guidance event. */
    public interface Event {
        void deliver(INavigationListener listener);
    }
}
