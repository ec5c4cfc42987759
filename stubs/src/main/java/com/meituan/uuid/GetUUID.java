/*
 * Stand-in for the device UUID SDK. The SDK hands out one UUID per install; this stand-in makes a
 * random UUID the first time one is asked for and keeps it in SharedPreferences, so the same UUID
 * comes back for the life of the install.
 */
package com.meituan.uuid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class GetUUID {

    private static final String PREFS_NAME = "uuid_sdk";

    private static final String KEY_UUID = "uuid";

    private static final GetUUID INSTANCE = new GetUUID();

    private volatile String uuid;

    private GetUUID() {
    }

    public static GetUUID getInstance() {
        return INSTANCE;
    }

    /**
     * The UUID of this install, made and stored on the first call.
     */
    public synchronized String getUUID(Context context) {
        String stored = loadUUIDFromLocalCacheInstant(context);
        if (TextUtils.isEmpty(stored)) {
            stored = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString(KEY_UUID, stored).apply();
            uuid = stored;
        }
        return stored;
    }

    /**
     * The stored UUID, or "" while none has been made yet. Makes none itself.
     */
    public String loadUUIDFromLocalCacheInstant(Context context) {
        if (TextUtils.isEmpty(uuid)) {
            uuid = prefs(context).getString(KEY_UUID, "");
        }
        return uuid;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
