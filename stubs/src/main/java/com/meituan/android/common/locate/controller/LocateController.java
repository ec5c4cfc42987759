/*
 * Stand-in for the locate SDK's locate controller, which keeps the phone's recent track and adds
 * it to the locate requests.
 */
package com.meituan.android.common.locate.controller;

import com.meituan.android.common.locate.model.LocationModel;

import java.util.ArrayDeque;
import java.util.Deque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last {@link #MAX_TRACK_POINTS} points of the track (the server's answers) and puts
 * them into each request as "track_points".
 */
public final class LocateController {
    static final int MAX_TRACK_POINTS = 10;

    private static final LocateController INSTANCE = new LocateController();

    private final Deque<LocationModel.LocationModelEntry> track = new ArrayDeque<>();

    private LocateController() {
    }

    public static LocateController getInstance() {
        return INSTANCE;
    }

    public synchronized void recordLocation(LocationModel.LocationModelEntry entry) {
        track.addLast(entry);
        while (track.size() > MAX_TRACK_POINTS) {
            track.removeFirst();
        }
    }

    /**
     * The control fields of a request; none are set here.
     */
    public void addControlParams(JSONObject request) {
    }

    public synchronized void addTrackPoints(JSONObject request) throws JSONException {
        if (track.isEmpty()) {
            return;
        }
        JSONArray points = new JSONArray();
        for (LocationModel.LocationModelEntry entry : track) {
            JSONObject point = new JSONObject();
            point.put("time", entry.time);
            point.put("lat", entry.latitude);
            point.put("lng", entry.longitude);
            point.put("accuracy", entry.accuracy);
            point.put("from", entry.from);
            points.put(point);
        }
        request.put("track_points", points);
    }
}
