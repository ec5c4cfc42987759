/*
 * Sends a socket status to the carrier log through ReportUtil, which turns the key "status" into
 * "xchannel_status".
 */
package com.meituan.qcs.xchannel.report;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the status of the socket.
 */
public final class ReportHelper {

    private ReportHelper() {
    }

    public static void reportStatus(int status) {
        Map<String, Object> fields = new HashMap<>();
        // A status of 2 is logged as {"status":2}.
        fields.put("status", status);
        ReportUtil.report("status", fields);
    }
}
