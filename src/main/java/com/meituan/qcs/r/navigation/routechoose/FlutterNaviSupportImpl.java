package com.meituan.qcs.r.navigation.routechoose;

import com.meituan.qcs.android.navi.NaviEngine;
import com.meituan.qcs.qcsfluttermap.MapMethodChannel;
import com.meituan.qcs.qcsfluttermap.controller.PolylinesController;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.navigation.flutter.FlutterNaviSupport;
import com.meituan.qcsflutternavi.callback.NavigationListenerImpl;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import xservicekit.handler.e;

/**
 * The app's {@link FlutterNaviSupport}, registered in the ServiceLoader table: one map view for
 * the Flutter pages. The "polylines#update" calls of the "QcsFlutterMap" channel go to its
 * PolylinesController; its navigation events go back over the same channel through
 * NavigationListenerImpl ("naviCallBack#...").
 */
public final class FlutterNaviSupportImpl implements FlutterNaviSupport {

    private static final String CHANNEL = "QcsFlutterMap";

    private final NaviEngine naviView = new NaviEngine(AppContextHolder.getContext());

    private final MethodChannel channel = new MethodChannel(CHANNEL);

    private final PolylinesController polylinesController = new PolylinesController(naviView.getQcsMap());

    public FlutterNaviSupportImpl() {
        naviView.getNavigator().addNavigationListener(new NavigationListenerImpl(new MapMethodChannel(channel), naviView));
    }

    @Override
    public String c() {
        return CHANNEL;
    }

    @Override
    public List<String> b() {
        return Collections.singletonList("polylines#update");
    }

    @Override
    public boolean a(String method, Map args, e<Object> result) {
        polylinesController.handleMethodCall(new MethodCall(method, args));
        result.a(null);
        return true;
    }

    @Override
    public NaviEngine getNaviView() {
        return naviView;
    }

    @Override
    public MethodChannel getChannel() {
        return channel;
    }
}
