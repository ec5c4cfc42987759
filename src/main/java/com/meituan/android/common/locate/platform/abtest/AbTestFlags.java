/*
 * Reads a boolean experiment switch from the locate reporter's SharedPreferences, and yields true
 * when the preferences are unavailable or the key is absent. The static fields are shared by both
 * classes. LocateV2V3Flags sets switchKey before it calls the base reader, or returns defaultValue
 * once switchLoaded is true. isAbTestEnabled reads with whatever key is current at the time.
 */
package com.meituan.android.common.locate.platform.abtest;

import android.content.SharedPreferences;

import com.meituan.android.common.locate.reporter.LocateReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AbTestFlags {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 是否已加载过了
    public static boolean switchLoaded;
    /**
     * Returned by LocateV2V3Flags.readCachedSwitch in place of the stored preference once
     * switchLoaded is true; it starts as true and no code here changes it.
     */
    public static boolean defaultValue = true;
    /**
     * Key used by the base reader; it stays null until LocateV2V3Flags.readCachedSwitch assigns
     * it.
     */
    public static String switchKey;

    public static boolean isAbTestEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy reports a redirect for this method, accessDispatch runs and its Boolean is
        // returned; otherwise the base reader runs. The same guard opens the other methods here.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a0ebd47d97bc116403939f09194aa79c", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a0ebd47d97bc116403939f09194aa79c")).booleanValue() : readCachedSwitch();
    }

    private static boolean readCachedSwitch() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a0ebd47d97bc116403939f09194aa79c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a0ebd47d97bc116403939f09194aa79c")).booleanValue();
        }
        SharedPreferences b = LocateReporter.getPreferences();
        if (b != null) {
            // getBoolean falls back to true when the key is missing, so the switch reads as on
            // unless it was stored as false.
            return b.getBoolean(switchKey, true);
        }
        return true;
    }

    public static final class LocateV2V3Flags extends AbTestFlags {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static boolean readCachedSwitch() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "636236031a2989db53c86125b8394f6a", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "636236031a2989db53c86125b8394f6a")).booleanValue();
            } else if (switchLoaded) {
                return defaultValue;
            } else {
                // The key is written to the shared static field before delegating, so later
                // isAbTestEnabled calls read this same key.
                switchKey = "locate_V2_V3";
                return AbTestFlags.readCachedSwitch();
            }
        }
    }
}
