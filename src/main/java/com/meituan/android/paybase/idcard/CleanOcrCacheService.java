package com.meituan.android.paybase.idcard;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;

/**
 * Deletes the photos that the id-card check left in the cache (taken and compressed), once the
 * flow is over.
 */
public class CleanOcrCacheService extends IntentService {

    /** Folder under the app cache that holds every file of the id-card check. */
    public static final String CACHE_DIR = "meituan_idcard_ocr";

    public CleanOcrCacheService() {
        super("CleanOcrCacheService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        delete(new File(getCacheDir(), CACHE_DIR));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
