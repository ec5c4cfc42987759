/*
 * Stand-in for the map SDK's map view. Nothing is drawn: the view holds a StandInMap, which keeps
 * what the app asked the map to show. The lifecycle calls the SDK needs are accepted and recorded.
 */
package com.meituan.qcs.android.map;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.meituan.qcs.android.map.interfaces.QcsMap;

public class QcsMapView extends FrameLayout {

    /** The map vendor the view was made for (the app's map type). */
    public final int mapType;
    /** The last lifecycle call, e.g. "onResume". */
    public String lifecycleState = "new";
    private final StandInMap map = new StandInMap();

    public QcsMapView(Context context, int mapType) {
        super(context);
        this.mapType = mapType;
    }

    public QcsMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        lifecycleState = "onCreate";
        map.loaded();
    }

    public void onStart() {
        lifecycleState = "onStart";
    }

    public void onRestart() {
        lifecycleState = "onRestart";
    }

    public void onResume() {
        lifecycleState = "onResume";
    }

    public void onPause() {
        lifecycleState = "onPause";
    }

    public void onStop() {
        lifecycleState = "onStop";
    }

    public void onDestroy() {
        lifecycleState = "onDestroy";
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
