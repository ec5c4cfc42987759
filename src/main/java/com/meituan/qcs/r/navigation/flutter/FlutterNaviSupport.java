package com.meituan.qcs.r.navigation.flutter;

import com.meituan.qcs.android.navi.NaviEngine;

import io.flutter.plugin.common.MethodChannel;
import xservicekit.handler.c_2;

/**
 * The Flutter map and navigation plugin: serves the map calls of its channel on the map view that
 * the Flutter pages show, and sends that view's navigation events back to Flutter. Registered in
 * the ServiceLoader table (FlutterNaviSupportImpl); FlutterManager adds it to the PluginRegistry.
 */
public interface FlutterNaviSupport extends c_2<Object> {

    /**
     * The map view that the Flutter engine shows in its pages.
     */
    NaviEngine getNaviView();

    /**
     * The channel on which the map and navigation events go to the Flutter side.
     */
    MethodChannel getChannel();
}
