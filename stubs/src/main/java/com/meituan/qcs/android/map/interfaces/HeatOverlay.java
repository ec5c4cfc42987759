/*
 * Stand-in for the map SDK's heat overlay drawn on a map.
 */
package com.meituan.qcs.android.map.interfaces;

public interface HeatOverlay {

    void remove();
}
