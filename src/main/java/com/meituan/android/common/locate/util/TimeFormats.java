package com.meituan.android.common.locate.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats of the locate SDK's logs.
 */
public final class TimeFormats {
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private TimeFormats() {
    }
}
