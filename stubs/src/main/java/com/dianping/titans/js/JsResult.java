/*
 * Stand-in for the web container SDK (KNB/Titans): a free-form bridge result, a set of named
 * values that the page receives as one JSON object.
 */
package com.dianping.titans.js;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bridge result built from named values.
 */
public class JsResult {

    private final JSONObject data = new JSONObject();

    /**
     * Sets the value under the given name, replacing an earlier one; a null value removes it.
     */
    public void put(String name, Object value) {
        try {
            data.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The JSON text the page receives, e.g. {"lat":39.9,"lng":116.4}.
     */
    @Override
    public String toString() {
        return data.toString();
    }
}
