/*
 * Stand-in for the map SDK's custom style: the style file of the map and of its traffic layer.
 */
package com.meituan.qcs.android.map.model;

public final class CustomMapStyleOptions {
    public final String stylePath;
    public final String trafficStylePath;

    public CustomMapStyleOptions(String stylePath, String trafficStylePath) {
        this.stylePath = stylePath;
        this.trafficStylePath = trafficStylePath;
    }
}
