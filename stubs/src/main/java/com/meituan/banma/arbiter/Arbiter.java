/*
 * Stand-in for the Arbiter device-environment probe of the device-risk SDK. Root, hook and
 * emulator checks are not rebuilt; sniff reports the device model, brand and OS level as JSON.
 */
package com.meituan.banma.arbiter;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class Arbiter {

    private Arbiter() {
    }

    public static String sniff(Context context, List<String> items, int mode) {
        JSONObject env = new JSONObject();
        try {
            env.put("model", Build.MODEL);
            env.put("brand", Build.BRAND);
            env.put("sdk", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            return "";
        }
        return env.toString();
    }
}
