package com.meituan.snare;

import android.content.Context;

import java.io.File;
import java.util.UUID;

/**
 * Where crash files go: the directory "snare" in the app's files, one file per crash named by
 * time, the process's crash UUID and the crash type.
 */
public final class CrashFileManager {

    private static final String DIR = "snare";
    private static final CrashFileManager INSTANCE = new CrashFileManager();

    private final String crashUuid = UUID.randomUUID().toString();
    private volatile File directory;

    private CrashFileManager() {
    }

    public static CrashFileManager getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        directory = new File(context.getFilesDir(), DIR);
    }

    /**
     * The id of this process's crash; the same for every crash file it writes.
     */
    public String getCrashUuid() {
        return crashUuid;
    }

    /**
     * A new file path for a crash of the given type, e.g. ".../snare/1700000000000_<uuid>_Java-crash".
     */
    public String createCrashFilePath(String type) {
        File dir = directory;
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"), DIR);
        }
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + crashUuid + "_" + type).getPath();
    }
}
