package com.meituan.banma.bioassay.utils;

/**
 * Where the liveness check keeps its pictures. The host page sets the folder before the check
 * starts; the app's face page names it cacheDir, the library's own page cacheDirPath.
 */
public final class StorageConfig {

    public static String cacheDir;

    public static String cacheDirPath;

    private StorageConfig() {
    }

    /**
     * The folder set by the host page: cacheDir, else cacheDirPath; null when neither is set.
     */
    public static String getCacheDir() {
        return cacheDir != null ? cacheDir : cacheDirPath;
    }
}
