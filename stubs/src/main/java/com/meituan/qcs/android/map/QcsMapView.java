/*
 * Stand-in for the map SDK's map view. Nothing is drawn: the view holds a StandInMap, which keeps
 * what the app asked the map to show. The lifecycle calls the SDK needs are accepted.
 */
package com.meituan.qcs.android.map;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.meituan.qcs.android.map.interfaces.QcsMap;

public class QcsMapView extends FrameLayout {

    private final StandInMap map = new StandInMap();

    public QcsMapView(Context context, int mapType) {
        super(context);
    }

    public QcsMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        map.loaded();
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
