/*
 * Stand-in for the metricx SDK's logcat reader: the last lines the process logged, read with the
 * logcat tool; empty where there is no such tool.
 */
package com.meituan.android.common.metricx.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LogcatUtil {

    private LogcatUtil() {
    }

    public static String getLogcat(int pid, int lines) {
        try {
            Process process = new ProcessBuilder("logcat", "-d", "-t", String.valueOf(lines), "--pid=" + pid)
                    .redirectErrorStream(true).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
