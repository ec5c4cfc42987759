/*
 * Stand-in for the channel SDK, which reads the channel and its extra values from the signed APK.
 * This build has no such block, so the values come from the <meta-data> of the app's package
 * info: the channel under "channel", an extra value under its own key, "" when absent.
 */
package com.meituan.android.common.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ChannelReader {

    private static final String KEY_CHANNEL = "channel";

    private ChannelReader() {
    }

    public static String getChannel(Context context) {
        return getExtra(context, KEY_CHANNEL);
    }

    public static String getExtra(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
