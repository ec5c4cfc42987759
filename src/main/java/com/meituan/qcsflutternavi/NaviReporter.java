/*
 * Logs navigation milestones to the carrier log under the category "QCSFlutterNavi", passing the
 * category first, the event name second and the details third. Init failures and reroute errors
 * append the error's code and message, reroute events carry their type, and the other milestones
 * send empty details.
 */
package com.meituan.qcsflutternavi;

import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.carrier.CarrierLogger;

/**
 * Reports the engine's milestones seen by the Flutter navigation bridge to the navigation log.
 */
public final class NaviReporter {
    private static final String CATEGORY = "QCSFlutterNavi";

    private NaviReporter() {
    }

    public static void onInitNaviSuccess() {
        CarrierLogger.log(CATEGORY, "initNaviSuccess", "");
    }

    public static void onInitNaviFailed(NaviError error) {
        CarrierLogger.log(CATEGORY, "initNaviFailed", describe(error));
    }

    public static void onStartNavigation() {
        CarrierLogger.log(CATEGORY, "startNavigation", "");
    }

    public static void onArriveDestination() {
        CarrierLogger.log(CATEGORY, "arriveDestination", "");
    }

    public static void onShowCross() {
        CarrierLogger.log(CATEGORY, "showCross", "");
    }

    public static void onHideCross() {
        CarrierLogger.log(CATEGORY, "hideCross", "");
    }

    public static void onReCalculateRouteStart(int type) {
        // A reroute of type 2 logs "type:2".
        CarrierLogger.log(CATEGORY, "rerouteStart", "type:" + type);
    }

    public static void onReCalculateRouteComplete(int type) {
        CarrierLogger.log(CATEGORY, "rerouteComplete", "type:" + type);
    }

    public static void onReCalculateRouteError(int type, NaviError error) {
        // With type 1 and an error of code 5 and message "timeout", the details read "type:1
        // code:5 message:timeout". A null error leaves "type:1 " with a trailing space.
        CarrierLogger.log(CATEGORY, "rerouteError", "type:" + type + " " + describe(error));
    }

    private static String describe(NaviError error) {
        // A null error yields an empty string instead of a NullPointerException.
        return error == null ? "" : "code:" + error.code + " message:" + error.message;
    }
}
