package com.meituan.qcs.qcsfluttermap;

import io.flutter.plugin.common.MethodChannel;

/**
 * The method channel from the map and navigation bridges to the Flutter side.
 */
public class MapMethodChannel {
    private final MethodChannel channel;

    public MapMethodChannel(MethodChannel channel) {
        this.channel = channel;
    }

    public void invokeMethod(String method, Object arguments) {
        MapLog.log("invokeMethod " + method);
        channel.invokeMethod(method, arguments);
    }
}
