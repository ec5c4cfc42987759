package com.meituan.qcs.r.android.hack;

import android.database.sqlite.SQLiteDatabase;

/**
 * Gives back memory that the process holds but does not need, before the app's own start work.
 */
public final class MemoryReleaser {

    private MemoryReleaser() {
    }

    /**
     * Frees the memory SQLite keeps in its caches beyond what its open databases need.
     */
    public static void release() {
        SQLiteDatabase.releaseMemory();
    }
}
