/*
 * Static helpers for network logging: turning the app's version name into a number, converting
 * between epoch millis and yyyy-MM-dd day strings, reading the server-synced and device clocks,
 * scaling byte counts to kilobytes, and opening SharedPreferences whose file name carries a
 * suffix. All date parsing and formatting goes through one SimpleDateFormat per thread, kept in a
 * ThreadLocal, because that class is not thread-safe. The version name is read once from
 * PackageManager and cached in a static field under the class lock. Every method first checks
 * PatchProxy and returns the dispatched result when a redirect exists.
 */
package com.dianping.networklog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NetworkLogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by getVersionName; an empty value counts as not loaded, so a failed lookup is retried
     * on the next call.
     */
    private static String cachedVersionName;
    /**
     * Lazily filled per thread by getDateFormat, so no SimpleDateFormat is ever shared between
     * threads.
     */
    private static final ThreadLocal<DateFormat> dateFormatCache = new ThreadLocal<>();

    public static int getVersionCode(Context context) {
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "2035a3b312335319e08c8d12c5e49979", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, redirect, true, "2035a3b312335319e08c8d12c5e49979");
        } else {
            try {
                String versionName = getVersionName(context);
                // Takes the first run of digits with optional dots: "10.12.3-beta" matches
                // "10.12.3", and removing the dots gives 10123.
                Matcher m = Pattern.compile("(\\d+\\.?)+").matcher(versionName);
                if (m.find()) {
                    String vCode = m.group();
                    return Integer.parseInt(vCode.replace(".", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when the name contains no digits (including an empty name) or parseInt
            // fails, for example on a digit string too long for an int.
            return 0;
        }
    }

    public static long getTodayStartMillis() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "5d450729a699979b807bd660ea58a5d9", 5188146770730811392L)) {
            return (Long) PatchProxy.accessDispatch(objArr, null, redirect, true, "5d450729a699979b807bd660ea58a5d9");
        } else {
            // Uses the server-synced clock rather than the device clock, so "today" is determined
            // by server time.
            long serverTime = com.meituan.android.time.ServerTimeSync.currentTimeMillis();
            DateFormat format = getDateFormat();
            try {
                String today = format.format(new Date(serverTime));
                // Formatting and then reparsing through yyyy-MM-dd drops the time of day, giving
                // midnight of that date in the device's default time zone.
                return format.parse(today).getTime();
            } catch (Exception ignore) {
                // A format or parse failure returns 0 instead of throwing.
                return 0L;
            }
        }
    }

    /**
     * "yyyy-MM-dd" -> Timestamp
     */
    public static long parseDateMillis(String yyyyMMdd) {
        Object[] objArr = new Object[]{yyyyMMdd};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "15f730fb96d01cdeeeea120d9ee6fc23", 5188146770730811392L)) {
            return (Long) PatchProxy.accessDispatch(objArr, null, redirect, true, "15f730fb96d01cdeeeea120d9ee6fc23");
        } else {
            try {
                // Any exception from parsing, such as text that does not start with a valid date,
                // is swallowed, and the method falls through to return 0.
                Date date = getDateFormat().parse(yyyyMMdd);
                if (date != null) {
                    return date.getTime();
                }
            } catch (Exception ignore) {
            }
            return 0L;
        }
    }

    public static SharedPreferences getPreferences(Context context, String name, int mode) {
        Object[] objArr = new Object[]{context, name, Integer.valueOf(mode)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "bbd023b930ddbc45cf4461d7245941a2", 5188146770730811392L)) {
            return (SharedPreferences) PatchProxy.accessDispatch(objArr, null, redirect, true, "bbd023b930ddbc45cf4461d7245941a2");
        } else {
            // Passes the value from ProcessUtils.getProcessName to getNamedPreferences, where it
            // becomes the file-name suffix.
            String launchedUserName = ProcessUtils.getProcessName(context);
            return getNamedPreferences(context, name, mode, launchedUserName);
        }
    }

    public static SharedPreferences getNamedPreferences(Context context, String name, int mode, String launchedUserName) {
        Object[] objArr = new Object[]{context, name, Integer.valueOf(mode), launchedUserName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "d11b08fa0c512f208b0a853fed83b445", 5188146770730811392L)) {
            return (SharedPreferences) PatchProxy.accessDispatch(objArr, null, redirect, true, "d11b08fa0c512f208b0a853fed83b445");
        } else {
            // "main" and empty suffixes share the base preferences file
            String fullName;
            // For example, name "log" with suffix "push" opens "log.push", while a null, "", or
            // "main" suffix opens "log".
            if (!TextUtils.isEmpty(launchedUserName) && !"main".equals(launchedUserName)) {
                fullName = name + "." + launchedUserName;
            } else {
                fullName = name;
            }
            return context.getSharedPreferences(fullName, mode);
        }
    }

    public static String formatDate(long timestamp) {
        Object[] objArr = new Object[]{timestamp};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "19add5c499f1e6b562944cd9eed61005", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, true, "19add5c499f1e6b562944cd9eed61005");
        } else {
            // Uses the per-thread format in the default time zone, so the same instant can yield a
            // different day string on devices in other zones.
            return getDateFormat().format(new Date(timestamp));
        }
    }

    public static double bytesToKb(long size) {
        Object[] objArr = new Object[]{size};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "d114918bc8fbbc1707a29e624a33adad", 5188146770730811392L)) {
            return (Double) PatchProxy.accessDispatch(objArr, null, redirect, true, "d114918bc8fbbc1707a29e624a33adad");
        } else {
            // For example, 1536 bytes gives 1.5, and 1000 bytes gives 0.9765625, which rounds
            // HALF_UP to two places as 0.98.
            double max = size / 1024.0;
            BigDecimal bg = BigDecimal.valueOf(max);
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    public static long getServerTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "98032c89c9151f9786c72e69b9d58fb2", 5188146770730811392L)) {
            return (Long) PatchProxy.accessDispatch(objArr, null, redirect, true, "98032c89c9151f9786c72e69b9d58fb2");
        } else {
            // Server-synced clock; getCurrentTimeMillis is the device-clock alternative.
            return com.meituan.android.time.ServerTimeSync.currentTimeMillis();
        }
    }

    /**
     * Class-level synchronization keeps concurrent first calls from both querying PackageManager
     * and writing the cache at the same time.
     */
    private synchronized static String getVersionName(Context context) {
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "37ace5e11341e661b9a23788e2770e75", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, true, "37ace5e11341e661b9a23788e2770e75");
        } else {
            if (TextUtils.isEmpty(cachedVersionName)) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    cachedVersionName = packageInfo.versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // versionName can be null, or the lookup may have thrown. Normalizing to "" means
            // callers never receive null, and because "" counts as empty, the next call tries the
            // lookup again.
            if (cachedVersionName == null) {
                cachedVersionName = "";
            }
            return cachedVersionName;
        }
    }

    public static String substringBeforeDot(String s) {
        Object[] objArr = new Object[]{s};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "5b04b4ee8b7f88da03b4768fd0bdad2e", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, true, "5b04b4ee8b7f88da03b4768fd0bdad2e");
        } else if (s == null) {
            return "";
        } else {
            // Keeps only the text before the first dot: "12.5.1" becomes "12", and a string with
            // no dot is returned unchanged.
            int dot = s.indexOf('.');
            return dot >= 0 ? s.substring(0, dot) : s;
        }
    }

    public static long getCurrentTimeMillis() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "a8790b85586001fbbcccb0ded5d94a85", 5188146770730811392L)) {
            return (Long) PatchProxy.accessDispatch(objArr, null, redirect, true, "a8790b85586001fbbcccb0ded5d94a85");
        } else {
            // Reads the device wall clock, which can differ from getServerTime.
            return System.currentTimeMillis();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static DateFormat getDateFormat() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "23a71df4c1e5ec5e2417062582a83d4e", 5188146770730811392L)) {
            return (DateFormat) PatchProxy.accessDispatch(objArr, null, redirect, true, "23a71df4c1e5ec5e2417062582a83d4e");
        } else {
            // Each thread builds its format once and reuses it. The pattern has no time component,
            // so parsed values land on midnight in local time.
            DateFormat format = dateFormatCache.get();
            if (format == null) {
                format = new SimpleDateFormat("yyyy-MM-dd");
                dateFormatCache.set(format);
            }
            return format;
        }
    }
}
