package com.meituan.qcs.xchannel.report;

import com.meituan.qcs.carrier.CarrierLogger;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reports an event of the channel with its fields to the carrier log.
 */
public final class ReportUtil {

    private static final String TYPE = "SocketModel";

    private ReportUtil() {
    }

    public static void report(String key, Map<String, Object> fields) {
        CarrierLogger.log("xchannel_" + key, TYPE, new JSONObject(fields).toString());
    }
}
