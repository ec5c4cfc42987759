package com.dianping.networklog;

import org.json.JSONObject;

/**
 * Gives the network log its switch config as JSON, or null when there is none. It has no
 * readable name in the code.
 */
public interface b {

    JSONObject a();
}
