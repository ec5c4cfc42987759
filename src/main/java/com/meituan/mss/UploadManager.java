package com.meituan.mss;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The single upload manager of the MSS upload client.
 */
public final class UploadManager {

    /**
     * Read by callers that inline this class's methods behind a hot-patch check; null unless a
     * patch is loaded.
     */
    public static ChangeQuickRedirect quickRedirect;

    private static final UploadManager INSTANCE = new UploadManager();

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }
}
