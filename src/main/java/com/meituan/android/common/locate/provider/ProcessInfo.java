/*
 * Works out which Android process the code runs in and whether that is the app's main process, and
 * caches the answer in one shared instance. getInstance builds that instance lazily with
 * double-checked locking. The constructor asks ActivityManager for the running app processes and
 * takes the name of the entry whose pid matches the current one. It then derives a short name and
 * a main-process flag from that name. Each method first offers the call to PatchProxy; when
 * isSupport is true, the dispatched result is used and the normal body is skipped.
 */
package com.meituan.android.common.locate.provider;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ProcessInfo {
    public static ChangeQuickRedirect redirect;
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * object.
     */
    private static volatile ProcessInfo instance;
    private String processName;
    public String processShortName;
    /**
     * True only when the process name equals the package name, which is the name Android gives an
     * app's default process.
     */
    public boolean mainProcess;

    public static ProcessInfo getInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4c849d5e71f264604ea8e6c9a83d9250", 4611686018427387904L)) {
            return (ProcessInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4c849d5e71f264604ea8e6c9a83d9250");
        }
        // The outer check avoids taking the lock once the instance exists, and the inner check
        // stops two racing threads from each building one. The context passed on later calls is
        // ignored.
        if (instance == null) {
            synchronized (ProcessInfo.class) {
                if (instance == null) {
                    instance = new ProcessInfo(context);
                }
            }
        }
        return instance;
    }

    public final boolean isMainProcess() {
        return this.mainProcess;
    }

    public final String getProcessName() {
        return this.processName;
    }

    public final String getProcessShortName() {
        return this.processShortName;
    }

    public ProcessInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d504bd227e95e1b88422149a7a00b527", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d504bd227e95e1b88422149a7a00b527");
            return;
        }
        String findCurrentProcessName = findCurrentProcessName(context);
        this.processName = findCurrentProcessName;
        // A null name, from lookup failure or no matching pid, becomes an empty string so the
        // replace and equals below do not fail. mainProcess is then false unless the package name
        // is also empty.
        if (findCurrentProcessName == null) {
            this.processName = "";
        }
        // Every colon is removed, not just the separator, so a name like "com.example.app:push"
        // becomes "com.example.apppush".
        this.processShortName = this.processName.replace(":", "");
        this.mainProcess = TextUtils.equals(context.getPackageName(), this.processName);
    }

    private static String findCurrentProcessName(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4b1ae882a9037a5d369cea7191f30837", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4b1ae882a9037a5d369cea7191f30837");
        }
        try {
            // "activity" is the ActivityManager service name. A missing service, a null list or
            // any thrown error leads to null rather than an exception.
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                // The first entry with a matching pid wins.
                if (runningAppProcessInfo.pid == android.os.Process.myPid()) {
                    return runningAppProcessInfo.processName;
                }
            }
            return null;
        } catch (Throwable th) {
            LogUtils.log(ProcessInfo.class, th);
            return null;
        }
    }
}
