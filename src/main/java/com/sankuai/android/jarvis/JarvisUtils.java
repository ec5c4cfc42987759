/*
 * Static helpers that print tagged messages to standard error and count the threads of the current
 * process. The count lists /proc/<pid>/task, where Linux keeps one entry per thread named by its
 * id, and counts only all-digit names. It returns 0 when that directory is missing or cannot be
 * listed.
 */
package com.sankuai.android.jarvis;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FilenameFilter;

public final class JarvisUtils {

    public static ChangeQuickRedirect quickRedirect;

    private static final String LOG_TAG = "JarvisLogger";


    public static void log(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, quickRedirect, true, "64a3d27352a32da3ccb4298759feb10e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, null, quickRedirect, true, "64a3d27352a32da3ccb4298759feb10e");
            return;
        }
        // Each message is printed with the prefix "JarvisLogger>>> ".
        System.err.println(LOG_TAG + ">>> " + message);
    }

    /**
     * Returns the number of threads of the current process.
     */
    public final static int getThreadCount() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "480ae736007ddad7496a081ee4ded2e6", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "480ae736007ddad7496a081ee4ded2e6")).intValue();
        }
        // Counts threads for this process's own pid.
        return countThreads(android.os.Process.myPid());
    }

    private static int countThreads(int pid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pid)}, null, quickRedirect, true, "45831ce91a3aff294f5b497c5b85dbbf", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(pid)}, null, quickRedirect, true, "45831ce91a3aff294f5b497c5b85dbbf")).intValue();
        }
        // Each thread of the process appears here as a subdirectory named by its thread id.
        final File taskDir = new File("/proc/" + pid + "/task");
        if (taskDir.exists() && taskDir.isDirectory()) {
            final File[] files = taskDir.listFiles(new FilenameFilter() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final boolean accept(File dir, String filename) {
                    if (PatchProxy.isSupport(new Object[]{dir, filename}, this, quickRedirect, false, "350252485416908afe61ec1bf350f1d5", 4611686018427387904L)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{dir, filename}, this, quickRedirect, false, "350252485416908afe61ec1bf350f1d5")).booleanValue();
                    }

                    // Only numeric names pass, so entries that are not thread ids are left out of
                    // the count.
                    return TextUtils.isDigitsOnly(filename);
                }
            });
            // listFiles returns null when the listing fails; null and an empty result both give 0.
            return (null == files || files.length == 0) ? 0 : files.length;
        } else {
            return 0;
        }
    }
}
