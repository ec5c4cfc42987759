/*
 * Writes fixed connect milestones to the carrier log, each as its own key under the type
 * "SocketModel" with a short fixed text. The methods keep no state and can be called in any order.
 */
package com.meituan.qcs.xchannel.report;

import com.meituan.qcs.carrier.CarrierLogger;

/**
 * Tells the carrier log the steps of the socket's connects.
 */
public final class CarrierReporter {

    private static final String TYPE = "SocketModel";

    public void onConnectStart() {
        CarrierLogger.log("ws_connect_start", TYPE, "ws connecting");
    }

    public void onReconnectImmediately() {
        CarrierLogger.log("ws_reconnect_immediately", TYPE, "ws reconnecting now");
    }

    public void onTokenMissing() {
        CarrierLogger.log("ws_token_missing", TYPE, "ws connecting without a token");
    }
}
