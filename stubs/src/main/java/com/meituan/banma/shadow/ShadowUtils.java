/*
 * Stand-in for the Shadow device-risk SDK's helpers: the name of the running process, read from
 * /proc/self/cmdline as on a device.
 */
package com.meituan.banma.shadow;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class ShadowUtils {

    private ShadowUtils() {
    }

    /**
     * The name of this process, or "" when it cannot be read.
     */
    public static String myProcessName() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }
}
