/*
 * Contract for per-tag log enablement and a textual switch status.
 */
package com.dianping.networklog;

public interface LogSwitch2 {

    boolean isEnabled(String tag);

    String getSwitchStatus();
}
