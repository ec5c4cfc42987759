/*
 * Stands in for the MSS object-storage service (a host) that recorded voice files are uploaded
 * to. Objects are kept in memory by bucket and key. It can be told to fail the next uploads with
 * an HTTP code, as a storage server that is down would.
 */
package com.meituan.android.mss;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class MssClient {

    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    private static final AtomicInteger FAILURES_LEFT = new AtomicInteger();
    private static volatile int failureCode;

    private MssClient() {
    }

    /**
     * The answer of the storage server to one upload.
     */
    public static final class Response {
        public final int httpCode;
        public final int serverCode;
        public final String key;

        Response(int httpCode, int serverCode, String key) {
            this.httpCode = httpCode;
            this.serverCode = serverCode;
            this.key = key;
        }
    }

    /**
     * Stores the file's bytes under bucket/key, or fails while failures are left.
     */
    public static Response putObject(String bucket, String key, File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (FAILURES_LEFT.getAndUpdate(n -> n > 0 ? n - 1 : 0) > 0) {
            return new Response(failureCode, -1, key);
        }
        OBJECTS.put(bucket + "/" + key, bytes);
        return new Response(200, 0, key);
    }

    /**
     * The stored object, or null.
     */
    public static byte[] getObject(String bucket, String key) {
        return OBJECTS.get(bucket + "/" + key);
    }

    /**
     * Makes the next count uploads fail with the HTTP code.
     */
    public static void failNext(int count, int httpCode) {
        failureCode = httpCode;
        FAILURES_LEFT.set(count);
    }
}
