package com.meituan.android.common.horn;

import android.content.Context;

/**
 * Settings of the Horn client: debug output, whether it runs against production, where its
 * fetch logs are posted and who gives the device's UUID.
 */
public final class GlobalConfig {

    public static volatile boolean debug;
    public static volatile boolean isProd = true;
    /** The address the fetch logs are posted to; none is set in this build, so nothing is sent. */
    public static volatile String logUploadUrl;
    public static volatile UuidHolder uuidHolder;

    private GlobalConfig() {
    }

    public interface UuidHolder {
        UuidProvider getUuidProvider();
    }

    public interface UuidProvider {
        String getUuid(Context context);
    }
}
