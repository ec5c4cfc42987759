package com.dianping.networklog;

import org.json.JSONObject;

/**
 * Gives the network log its switch config as JSON, or null when there is none.
 */
public interface SwitchConfigProvider {

    JSONObject getConfig();
}
