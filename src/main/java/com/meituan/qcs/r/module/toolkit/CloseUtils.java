package com.meituan.qcs.r.module.toolkit;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing of streams and cursors whose close failure does not matter.
 */
public final class CloseUtils {

    private CloseUtils() {
    }

    /**
     * Closes the closeable; null is ignored and a failure to close is dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
