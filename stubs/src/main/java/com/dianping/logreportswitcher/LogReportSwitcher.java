/*
 * Stand-in for the log-report switch SDK, which turns the network log's tags on and off as its
 * switch server says. There is no switch server: every tag is on until setEnabled turns it off.
 */
package com.dianping.logreportswitcher;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LogReportSwitcher {

    public static final class Holder {
        public static final LogReportSwitcher INSTANCE = new LogReportSwitcher();

        private Holder() {
        }
    }

    private final Map<String, Boolean> switches = new ConcurrentHashMap<>();

    private LogReportSwitcher() {
    }

    /** Sets the switch of a tag, as the switch server would. */
    public void setEnabled(String tag, boolean enabled) {
        switches.put(tag, enabled);
    }

    public boolean isEnabled(String tag) {
        Boolean enabled = tag == null ? null : switches.get(tag);
        return enabled == null || enabled;
    }

    /** The switches set so far, as JSON: tag to on/off. */
    public String getSwitchStatus() {
        return new JSONObject(switches).toString();
    }
}
