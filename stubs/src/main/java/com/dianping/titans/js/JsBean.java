/*
 * Stand-in for the web container SDK (KNB/Titans): one bridge call as the page sent it.
 */
package com.dianping.titans.js;

import org.json.JSONObject;

/**
 * The method name, its arguments and the id the page waits on for the answer.
 */
public class JsBean {

    public String method;
    /** The page's arguments; an empty object when the page sent none. */
    public JSONObject argsJson;
    public String callbackId;
}
