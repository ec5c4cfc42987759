/*
 * Queues JSON log payloads in memory and posts them to a log endpoint, alongside helpers that read
 * UTC timestamps in the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z'. addLog appends to the shared
 * pendingLogs list unless the uploading flag is set. flushLogs later walks that list under the
 * same lock, calls uploadLogs on each entry and removes only the entries it reports as sent.
 * uploadLogs encodes the string through AppInfo, builds a JSON request body and executes a cloned
 * call up to three times, reporting each attempt.
 */
package com.meituan.android.common.horn;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HornLogUploader {
    private static final String CONTENT_TYPE_JSON = "application/json";
    public static final boolean ENABLED = true;
    /**
     * Read by addLog: while true, new payloads are dropped rather than queued. It is volatile, so
     * a change made on one thread is visible to callers on others.
     */
    public static volatile boolean uploading = false;
    public static volatile boolean stopped = false;
    public static volatile boolean isForeground;
    /**
     * Shared queue of unsent payloads. Every access is inside synchronized(pendingLogs), which
     * also serializes addLog against a running flushLogs.
     */
    private static List<String> pendingLogs = new ArrayList<String>();
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns epoch milliseconds for a UTC timestamp. It returns -1 for empty input, for the
     * literal N/A, or for text the UTC pattern cannot parse.
     */
    private static long parseTime(String str) {
        Object[] objArr = {str};
        // When PatchProxy reports a redirect for this method through changeQuickRedirect, the
        // dispatched result is returned and the body below is skipped. The same guard opens every
        // method here except init.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a47ae9182d64abb12ce3e2599fc1713b", 5188146770730811392L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a47ae9182d64abb12ce3e2599fc1713b")).longValue();
        }
        long j = -1;
        if (TextUtils.isEmpty(str) || str.equals("N/A")) {
            return -1;
        }
        try {
            // A fresh formatter per call means no SimpleDateFormat instance is shared across
            // threads. If parsing throws, the error is swallowed and j keeps its -1.
            j = createUtcFormat().parse(str).getTime();
        } catch (Throwable th) {
            if (GlobalConfig.debug) {
                th.printStackTrace();
            }
        }
        return j;
    }

    /**
     * Re-renders a UTC timestamp in Asia/Shanghai time with English weekday names and a numeric
     * offset such as +0800. Empty input, N/A and anything that fails to parse come back unchanged.
     */
    private static String formatTime(String str) {
        Object[] objArr = {str};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3b76241d366525974536c7e2dc0067dd", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3b76241d366525974536c7e2dc0067dd");
        }
        if (TextUtils.isEmpty(str) || str.equals("N/A")) {
            return str;
        }
        try {
            Date parse = createUtcFormat().parse(str);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE MM dd yyyy HH:mm:ss Z", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            return simpleDateFormat.format(parse);
        } catch (Throwable th) {
            if (GlobalConfig.debug) {
                th.printStackTrace();
                return str;
            }
            return str;
        }
    }

    @NonNull
    private static SimpleDateFormat createUtcFormat() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "715606197b2d988279b8a32a9f0c32ad", 5188146770730811392L)) {
            return (SimpleDateFormat) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "715606197b2d988279b8a32a9f0c32ad");
        }
        // The quoted 'Z' is matched as literal text, not read as a zone, so the explicit UTC zone
        // below is what makes parsed values UTC instants.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat;
    }

    /**
     * True when the stored time for configSet's own key, converted to a long, is at or before the
     * instant in str; equal instants count. It is false for empty input, N/A, unparseable text, or
     * any exception from the lookup or conversion.
     */
    private static boolean isBefore(ConfigSet configSet, String str) {
        Object[] objArr = {configSet, str};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d1cee231b3cae78d1921232ef0f6e5dc", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d1cee231b3cae78d1921232ef0f6e5dc")).booleanValue();
        }
        if (TextUtils.isEmpty(str) || str.equals("N/A")) {
            return false;
        }
        try {
            Date date = createUtcFormat().parse(str);
            return Long.valueOf(configSet.getTime(configSet.getKey())).longValue() <= date.getTime();
        } catch (Throwable th) {
            if (!GlobalConfig.debug) {
                return false;
            }
            th.printStackTrace();
            return false;
        }
    }

    public static boolean init(Context context, String str) {
        return false;
    }

    public static void addLog(String str) {
        Object[] objArr = {str};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "632ee06257f8da9e2cd1f7e89533ea91", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "632ee06257f8da9e2cd1f7e89533ea91");
            return;
        }
        // Payloads that arrive while uploading is set are discarded, not deferred.
        if (uploading) {
            return;
        }
        try {
            // Locking the list itself pairs with flushLogs, so an add waits until any flush in
            // progress finishes.
            synchronized (pendingLogs) {
                pendingLogs.add(str);
            }
        } catch (Throwable th) {
            if (GlobalConfig.debug) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Returns true once the pass completes, even if some entries failed and stay queued. It
     * returns false only if an exception escapes the loop, leaving the unvisited entries in place.
     * The lock is held across every network call, so addLog blocks for the whole flush.
     */
    public static boolean flushLogs() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a623f40039bda50c7bc22fb7663b0c07", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a623f40039bda50c7bc22fb7663b0c07")).booleanValue();
        }
        try {
            synchronized (pendingLogs) {
                Iterator<String> it = pendingLogs.iterator();
                while (it.hasNext()) {
                    if (uploadLogs(it.next())) {
                        // Removing through the iterator drops the element mid-loop without a
                        // ConcurrentModificationException. An entry whose upload failed stays for
                        // the next flush.
                        it.remove();
                    }
                }
            }
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Returns true only when a response with code 200 and a non-null body arrives. Empty input, a
     * null encoding, a null call, a null response or any thrown error give false, with no further
     * attempts.
     */
    public static boolean uploadLogs(String str) {
        Object[] objArr = {str};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5761914b256ae44dd049a51a758e55c8", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5761914b256ae44dd049a51a758e55c8")).booleanValue();
        }
        // In debug builds, prints the count and config names of the entries under the logs key. A
        // parse error here is printed and does not stop the upload.
        if (GlobalConfig.debug) {
            try {
                JSONArray jSONArray = new JSONObject(str).getJSONArray("logs");
                System.out.println("HornDebug>>上报 size:" + jSONArray.length() + "\n");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < jSONArray.length(); i++) {
                    sb.append(HornLogger2.getConfigName(jSONArray.getJSONObject(i)));
                    if (i != jSONArray.length() - 1) {
                        sb.append(",");
                    }
                }
                System.out.println("HornDebug>>上报 详情:" + sb.toString() + "\n");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // A null result from the encoder aborts the upload before any request is built.
        byte[] data = AppInfo.encode(str);
        if (data == null) {
            return false;
        }
        RequestBody build = RequestBodyBuilder.build(data, "application/json");
        Call<ResponseBody> postLogData = AppInfo.getService().postLogData(build);
        if (postLogData == null) {
            return false;
        }
        // Up to three attempts; only a non-200 response leads to another attempt.
        int i2 = 3;
        do {
            try {
                // Each attempt executes a fresh clone, because a retrofit Call can be executed
                // only once. The first pass clones the original as well.
                postLogData = postLogData.clone();
                Response<ResponseBody> execute = postLogData.execute();
                if (execute == null) {
                    return false;
                }
                int code = execute.code();
                HornLogger.debug("HORN_DEBUG", "loguploader url:" + execute.url());
                HornLogger.debug("HORN_DEBUG", "loguploader httpCode:" + code);
                HornLogger.debug("HORN_DEBUG", "loguploader message:" + execute.message());
                if (code == 200) {
                    if (execute.body() == null) {
                        return false;
                    }
                    // Reading the body with string() consumes it; the text is only logged, and
                    // success is returned.
                    HornLogger.debug("HORN_DEBUG", "batch logconfig network data: " + execute.body().string());
                    return true;
                }
            } catch (Throwable th) {
                if (GlobalConfig.debug) {
                    th.printStackTrace();
                    return false;
                }
                return false;
            } finally {
                // Runs after every attempt, including early returns, and receives the attempts
                // still counted: 3 on the first, then 2, then 1.
                AppInfo.reportUploadAttempt(i2);
            }
            // After a non-200 code the counter drops 3, 2, 1; reaching 0 ends the loop, and the
            // method returns false.
            i2--;
        } while (i2 > 0);
        return false;
    }

    /**
     * Returns the elapsed difference j2 minus j; for example, j = 1500 and j2 = 4000 give 2500.
     */
    private static long diffMillis(long j, long j2) {
        Object[] objArr = {new Long(j), new Long(j2)};
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "055177b3a1f08b5b4d1adfe9f8d5c72d", 5188146770730811392L) ? ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "055177b3a1f08b5b4d1adfe9f8d5c72d")).longValue() : j2 - j;
    }
}
