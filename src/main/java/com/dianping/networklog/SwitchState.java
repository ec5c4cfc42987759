/*
 * Keeps a per-day integer state in "sp_encrypt" preferences, keyed by the start-of-today
 * timestamp, and reconciles it with the config provider's isAllowed check. getSwitchState loads
 * the stored value, adjusts it from the argument and the allowance, writes it back and maps it to
 * 1 or 0. reportState also hands that result to StatusReporter. Every key goes through getPrefKey,
 * so all accessors see the same rollover suffix rule. Each method first checks the redirect hook.
 */
package com.dianping.networklog;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SwitchState {
    public static ChangeQuickRedirect redirect;

    /**
     * Computes and persists today's state. With i == 1 it becomes 2 when the day is allowed and
     * the stored value is nonzero, otherwise 0. For any other i the stored value (0 if absent) is
     * kept unless the day is disallowed, which forces 1; for example, i = 0 on a disallowed day
     * saves and returns 1.
     */
    private static int resolveState(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a7f817cbc8856e4510eefa3c8b649330", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a7f817cbc8856e4510eefa3c8b649330")).intValue();
        }
        String key = String.valueOf(NetworkLogUtils.getTodayStartMillis());
        int loadState = loadState(AppContext.getContext(), key);
        if (i == 1) {
            loadState = (isAllowed(key) && loadState != 0) ? 2 : 0;
        } else if (!isAllowed(key)) {
            loadState = 1;
        }
        // Written back on every call, so the first call of a day creates the key.
        saveState(AppContext.getContext(), key, loadState);
        return loadState;
    }

    /**
     * Runs the same logic as resolveState inline, including the same redirect check, then maps the
     * resolved state to 0 when it is 1 and to 1 otherwise. With i == 1 the resolved state can only
     * be 0 or 2, so the result is 1 unless a redirect intervenes.
     */
    public static int getSwitchState(int i) {
        int resolveState;
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5e57c6e503883cc30c316918b95bc6a5", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5e57c6e503883cc30c316918b95bc6a5")).intValue();
        }
        Object[] objArr2 = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = redirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "a7f817cbc8856e4510eefa3c8b649330", 5188146770730811392L)) {
            resolveState = ((Integer) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "a7f817cbc8856e4510eefa3c8b649330")).intValue();
        } else {
            String key = String.valueOf(NetworkLogUtils.getTodayStartMillis());
            int intValue = loadState(AppContext.getContext(), key);
            if (i == 1) {
                intValue = (isAllowed(key) && intValue != 0) ? 2 : 0;
            } else if (!isAllowed(key)) {
                intValue = 1;
            }
            saveState(AppContext.getContext(), key, intValue);
            resolveState = intValue;
        }
        // Example: i = 0 on a disallowed day resolves to 1 and returns 0; i = 0 on an allowed day
        // with nothing stored resolves to 0 and returns 1.
        if (resolveState != 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns exactly what getSwitchState(i) returns, after passing that value to the
     * StatusReporter singleton.
     */
    public static int reportState(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4cd2e22e5e187301787ae1fbe06b4acf", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4cd2e22e5e187301787ae1fbe06b4acf")).intValue();
        }
        int switchState = getSwitchState(i);
        StatusReporter.Holder.INSTANCE.report(switchState);
        return switchState;
    }

    /**
     * Asks the ConfigManager singleton's provider about the day key; this decides which branch of
     * the state update is taken.
     */
    private static boolean isAllowed(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7c61d6358b0f22f5d18bc83b14b6a490", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7c61d6358b0f22f5d18bc83b14b6a490")).booleanValue();
        }
        return ConfigManager.getInstance().provider.isAllowed(str);
    }

    /**
     * Appends ".rollover" while AppContext.rolloverEnabled is set, so the two modes use separate
     * keys and a value written in one mode is not seen in the other.
     */
    private static String getPrefKey(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "51ef0db29f389ef0d311dc6976728d00", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "51ef0db29f389ef0d311dc6976728d00");
        }
        return AppContext.rolloverEnabled ? str + ".rollover" : str;
    }

    /**
     * Returns "3" when the stored int for the key is 0 or absent, and "4" otherwise. It reads
     * the file of the process named str2 (mode 4), where the other accessors here use the file of
     * the current process.
     */
    public static String getStateCode(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3b125611e77bdc245c7f6d5455c6fd03", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3b125611e77bdc245c7f6d5455c6fd03");
        }
        if (NetworkLogUtils.getNamedPreferences(AppContext.getContext(), "sp_encrypt", 4, str2).getInt(getPrefKey(str), 0) == 0) {
            return "3";
        }
        return "4";
    }

    /**
     * Removes the stored state for key str from the same file that saveState and loadState use;
     * apply() writes to disk in the background.
     */
    public static void clearState(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d4f59c5540f0512f2804b28903337713", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d4f59c5540f0512f2804b28903337713");
            return;
        }
        SharedPreferences.Editor edit = NetworkLogUtils.getPreferences(context, "sp_encrypt", 0).edit();
        edit.remove(getPrefKey(str));
        edit.apply();
    }

    /**
     * Stores i under the suffixed key; apply() updates the in-memory preferences at once, so a
     * following loadState in this process sees the new value.
     */
    private static void saveState(Context context, String str, int i) {
        Object[] objArr = {context, str, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "65337746f1e7634a9ee108d1fbe2e8f5", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "65337746f1e7634a9ee108d1fbe2e8f5");
            return;
        }
        SharedPreferences.Editor edit = NetworkLogUtils.getPreferences(context, "sp_encrypt", 0).edit();
        edit.putInt(getPrefKey(str), i);
        edit.apply();
    }

    /**
     * Returns 0 when nothing is stored yet for the key, the same value a cleared entry yields.
     */
    private static int loadState(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "246492c0f2caeee4519d17731476a69e", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "246492c0f2caeee4519d17731476a69e")).intValue();
        }
        return NetworkLogUtils.getPreferences(context, "sp_encrypt", 0).getInt(getPrefKey(str), 0);
    }
}
