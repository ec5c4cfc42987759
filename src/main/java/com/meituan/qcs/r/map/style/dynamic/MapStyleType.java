package com.meituan.qcs.r.map.style.dynamic;

/**
 * The custom map styles the app may have: the day style of the map and of its traffic layer.
 */
public enum MapStyleType {
    mapStyleDay,
    mapTrafficStyleDay
}
