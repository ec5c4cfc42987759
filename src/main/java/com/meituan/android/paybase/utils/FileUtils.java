/*
 * Reads a whole file into memory and returns its bytes as one line of base64 text for request
 * bodies.
 */
package com.meituan.android.paybase.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The file's bytes as base64 text without line breaks, for a request body.
     */
    public static String encodeFile(String path) throws IOException {
        // try-with-resources closes the stream on success and on failure; a missing or unreadable
        // file throws an IOException to the caller.
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // NO_WRAP leaves out the line breaks that Android's default base64 inserts every 76
            // characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }
}
