/*
 * Static entry points that forward log calls and time queries to LogSwitch and NetworkLogUtils,
 * keeping no state of their own. Each method first offers the call to PatchProxy and otherwise
 * delegates in a single statement.
 */
package com.dianping.networklog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NetworkLog {
    /**
     * Static methods pass null in place of this and true for the static flag when they consult
     * PatchProxy with this field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Deprecated
    public static void logMessage(String value) {
        Object[] objArr = new Object[]{value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "40beb109f761322bd686dbcfb88db575", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "40beb109f761322bd686dbcfb88db575");
            return;
        }
        // The message is passed to LogSwitch.log with the fixed level argument 4.
        LogSwitch.log(value, 4);
    }

    @Deprecated
    public static void logTagged(String tag, String location, String action) {
        Object[] objArr = {tag, location, action};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c421e861c80da442e5689092b628eb6d", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c421e861c80da442e5689092b628eb6d");
            return;
        }
        // Only tag reaches LogSwitch: it is wrapped in a one-element array and sent with an empty
        // string as the second argument.
        String[] strArr = {tag};
        LogSwitch.logTags(strArr, "");
    }

    public static void logRange(String tag, int limit, long start, long end) {
        Object[] objArr = {tag, Integer.valueOf(5), Long.valueOf(start), Long.valueOf(end)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8628d6c49018ae1ab22d83b3d20c2d51", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8628d6c49018ae1ab22d83b3d20c2d51");
            return;
        }
        // LogSwitch.logRange receives the tag and the start/end pair, together with the fixed
        // values 5 and 1 and a null fourth argument.
        LogSwitch.logRange(tag, 5, 1, null, start, end);
    }

    public static long getCurrentTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f97d25908ffefebf557754b4ff266cd1", 5188146770730811392L)) {
            // The patched result is cast to Long and unboxed, so a replacement must return a
            // non-null Long or this line throws.
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f97d25908ffefebf557754b4ff266cd1")).longValue();
        }
        // The returned value comes from NetworkLogUtils.getServerTime.
        return NetworkLogUtils.getServerTime();
    }

    public static long getServerTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f8ebbcec5dfd00b0ad617ce371da519e", 5188146770730811392L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f8ebbcec5dfd00b0ad617ce371da519e")).longValue();
        }
        // The returned value comes from NetworkLogUtils.getCurrentTimeMillis, so this method and
        // getCurrentTime read different sources.
        return NetworkLogUtils.getCurrentTimeMillis();
    }
}
