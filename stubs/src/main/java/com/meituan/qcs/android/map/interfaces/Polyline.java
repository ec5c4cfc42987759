/*
 * Stand-in for the map SDK's drawn polyline.
 */
package com.meituan.qcs.android.map.interfaces;

public interface Polyline {

    String getId();

    void remove();
}
