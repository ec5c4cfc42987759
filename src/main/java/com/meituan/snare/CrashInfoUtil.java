package com.meituan.snare;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The details a crash log carries about the WebView, memory, files and threads.
 */
public final class CrashInfoUtil {

    private CrashInfoUtil() {
    }

    /** The version of the WebView the system uses, or null when there is none. */
    public static String getChromeVersion(Context context) {
        PackageInfo webView = WebView.getCurrentWebViewPackage();
        return webView == null ? null : webView.versionName;
    }

    /** The package of the WebView the system uses, or null when there is none. */
    public static String getWebViewPackageName(Context context) {
        PackageInfo webView = WebView.getCurrentWebViewPackage();
        return webView == null ? null : webView.packageName;
    }

    /** One "key: value" line per entry. */
    public static String formatMrnDetails(Map<String, String> details) {
        StringBuilder builder = new StringBuilder();
        if (details != null) {
            for (Map.Entry<String, String> entry : details.entrySet()) {
                builder.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
            }
        }
        return builder.toString();
    }

    /** The memory lines (Vm*) of /proc/pid/status, or null when it cannot be read. */
    public static String getMemoryInfo(int pid) {
        try {
            StringBuilder builder = new StringBuilder();
            for (String line : Files.readAllLines(new File("/proc/" + pid + "/status").toPath(), StandardCharsets.UTF_8)) {
                if (line.startsWith("Vm")) {
                    builder.append(line).append('\n');
                }
            }
            return builder.toString();
        } catch (IOException e) {
            return null;
        }
    }

    /** How many files the process has open, and what they are. */
    public static String getFdInfo(int pid) {
        File[] fds = new File("/proc/" + pid + "/fd").listFiles();
        if (fds == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder("count: ").append(fds.length).append('\n');
        for (File fd : fds) {
            String target;
            try {
                target = Files.readSymbolicLink(fd.toPath()).toString();
            } catch (IOException | UnsupportedOperationException e) {
                target = "?";
            }
            builder.append(fd.getName()).append(" -> ").append(target).append('\n');
        }
        return builder.toString();
    }

    /** The stacks of the other threads, at most limit of them. */
    public static String getOtherThreadsInfo(Thread crashed, int limit) {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            if (entry.getKey() == crashed) {
                continue;
            }
            if (count++ >= limit) {
                break;
            }
            builder.append("Thread ").append(entry.getKey().getName()).append('\n');
            for (StackTraceElement element : entry.getValue()) {
                builder.append("    at ").append(element).append('\n');
            }
        }
        return builder.toString();
    }
}
