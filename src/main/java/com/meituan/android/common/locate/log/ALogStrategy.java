/*
 * Keeps the daily quotas and pacing rules for uploading location log files, with its counters
 * persisted in the reporter's SharedPreferences. The constructor loads the last report time, the
 * file and data counters and the last reset time, then calls checkDailyReset so counters from an
 * earlier calendar day start at zero. Callers query isUploadAllowed, hasDataQuotaLeft and
 * isFileCountWithinLimit before sending. After each sent file they call onReportFileSuccess, which
 * changes only the in-memory counters, and onReportBatchSuccess writes them back to preferences.
 * Every method first offers its call to PatchProxy and skips its own body when that call is taken
 * over.
 */
package com.meituan.android.common.locate.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.reporter.LocateReporter;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

public final class ALogStrategy {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "ALogStrategy ";

    /**
     * Builds the strategy from stored values; counters start at zero so a missing preference entry
     * leaves a defined state.
     */
    public ALogStrategy(Context context) {
        // If PatchProxy.isSupport reports a redirect for this call, PatchProxy.accessDispatch
        // handles it and the body below does not run; the other methods follow the same pattern.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d91a83ed774b7dfdf95999e83bbd5605", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d91a83ed774b7dfdf95999e83bbd5605");
            return;
        }
        writeEnabled = false;
        mobileDataVolumn = 0;
        lastReportTime = 0;
        hasConsumeMobileDataSize = 0;
        hasReportFileNumber = 0;
        lastResetCounterTime = 0;
        this.context = context;
        // Every limit check below reads from these preferences, and several of them return false
        // while the field is null.
        preferences = LocateReporter.getPreferences();
        // The stored value is multiplied by 1024, so the default of 256 becomes a quota of 262144
        // in the same units as the lengths passed to onReportFileSuccess.
        mobileDataVolumn = preferences.getLong("alog_mobile_data_volumn", 256L) * 1024;
        lastResetCounterTime = preferences.getLong(KEY_LAST_RESET_COUNTER_TIME, 0);
        lastReportTime = preferences.getLong(KEY_LAST_REPORT_STAMP, 0);
        hasReportFileNumber = preferences.getLong(KEY_HAS_REPORT_FILE_NUMBER_COUNT, 0);
        hasConsumeMobileDataSize = preferences.getLong(KEY_HAS_REPORT_DATA, 0);
        // Runs after the counters are loaded, so counters saved on an earlier day are zeroed and
        // saved again before any limit check sees them.
        checkDailyReset();
        LogUtils.d("ALogStrategy init result:" + toString());
    }

    /**
     * Minimum gap between uploads in milliseconds: 3600000 is one hour.
     */
    public static long reportIntervalMillis = 3600000L;
    /**
     * Fallback file limit used by isFileCountWithinLimit when the preferences hold no
     * alog_upload_limit entry.
     */
    public static int uploadLimit = 100;
    public static int maxFileCount = 30;
    public static long defaultDataQuota = 50 * 1024;
    public static int defaultUploadLimit = 100;
    public static int maxBatchSize = 200;
    public static int batchSize = 1;

    private static final String KEY_LAST_REPORT_STAMP = "locate_alog_last_report_stample";
    private static final String KEY_HAS_REPORT_DATA = "PREF_KEY_HAS_REPORT_DATA";
    private static final String KEY_HAS_REPORT_FILE_NUMBER_COUNT = "PREF_KEY_HAS_REPORT_FILE_NUMBER_COUNT";
    private static final String KEY_LAST_RESET_COUNTER_TIME = "PREF_KEY_LAST_RESET_COUNTER_TIME";

    private Context context;

    private boolean writeEnabled;

    /**
     * Data quota for one day, already scaled by 1024 in the constructor.
     */
    private long mobileDataVolumn;
    long lastReportTime;//最后上报时间
    long hasConsumeMobileDataSize;//流量
    long hasReportFileNumber;
    private long lastResetCounterTime; //用来控制是否计数清零

    SharedPreferences preferences;

    /**
     * Zeroes the file and data counters once per calendar day and saves them together with the new
     * reset time in a single apply.
     */
    public final void checkDailyReset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b14a0c0350df7da297379f5ae5ae1082", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b14a0c0350df7da297379f5ae5ae1082");
            return;
        }
        // Without a context or preferences nothing is reset or stored.
        if (context == null || preferences == null) return;
        try {
            // A zero reset time is never the same day, so the very first run always resets.
            final boolean newDate = !isSameDay(lastResetCounterTime);
            if (!newDate) return;
        } catch (Throwable e) {
            // If the calendar comparison throws, falls back to elapsed time: 24 * 60 * 60 * 1000 =
            // 86400000 ms, so a reset 23 hours ago is kept and one 25 hours ago is cleared.
            final boolean newDate = (System.currentTimeMillis() - lastResetCounterTime) >= 24 * 60 * 60 * 1000;
            if (!newDate) return;
        }
        LogUtils.d(LOG_TAG + "is new day,reset counter");
        hasConsumeMobileDataSize = 0;
        hasReportFileNumber = 0;
        lastResetCounterTime = System.currentTimeMillis();
        preferences.edit().putLong(KEY_HAS_REPORT_DATA, hasConsumeMobileDataSize)
                .putLong(KEY_HAS_REPORT_FILE_NUMBER_COUNT, hasReportFileNumber)
                .putLong(KEY_LAST_RESET_COUNTER_TIME, lastResetCounterTime)
                .apply();
    }

    /**
     * True only when uploading is switched on in preferences and, unless Alog.c is set, at least
     * reportIntervalMillis has passed since the last successful file.
     */
    public final boolean isUploadAllowed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f38783856af97e78ad872e327896706d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f38783856af97e78ad872e327896706d");
        }
        if (!isUploadEnabled()) {
            return false;
        }
        // When Alog.c is set, the interval check is skipped.
        if (!Alog.c) {
            if (!isUploadTimeGapLongEnough()) {
                return false;
            }
        }
        return true;
    }

    private boolean isUploadTimeGapLongEnough() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0e39a2957a82a37bac3cfb12b66252d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0e39a2957a82a37bac3cfb12b66252d");
        }
        // The comparison is strict: with the last report at T, a call at T + 3600000 returns false
        // and one at T + 3600001 returns true.
        final boolean isTimeReached = (System.currentTimeMillis() - lastReportTime) > reportIntervalMillis;
        LogUtils.d(LOG_TAG + "isUploadTimeGapLongEnough " + isTimeReached);
        return isTimeReached;
    }

    /**
     * Re-reads enable_alog_write on every call, so a changed preference takes effect at once; a
     * missing entry counts as enabled.
     */
    public final boolean isWriteEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9b6dff83a70001b33ce1b923c5cd4ad", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9b6dff83a70001b33ce1b923c5cd4ad");
        }
        if (preferences == null) return false;
        writeEnabled = preferences.getBoolean("enable_alog_write", true);
        return writeEnabled;
    }

    /**
     * A missing enable_alog_upload entry counts as enabled; missing preferences count as disabled.
     */
    private boolean isUploadEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96c7e93907e1e5e21004b5c7f2960235", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96c7e93907e1e5e21004b5c7f2960235");
        }
        if (preferences == null) return false;
        return preferences.getBoolean("enable_alog_upload", true);
    }

    /**
     * Compares data counted so far today with the scaled quota; with the default 262144, a count
     * of 262143 still passes and 262144 does not.
     */
    public final boolean hasDataQuotaLeft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30c9b9eff10ba57917c18d8c654bfbac", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30c9b9eff10ba57917c18d8c654bfbac");
        }
        LogUtils.d(LOG_TAG + "configed data:" + mobileDataVolumn + " has consume:" + hasConsumeMobileDataSize);
        final boolean hasQuota = hasConsumeMobileDataSize < mobileDataVolumn;
        return hasQuota;
    }


    /**
     * The limit comes from alog_upload_limit each time, falling back to uploadLimit.
     */
    public final boolean isFileCountWithinLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab4319b4c78669f4ef4b097a631bf6c3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab4319b4c78669f4ef4b097a631bf6c3");
        }
        final int limit = preferences.getInt("alog_upload_limit", uploadLimit);
        LogUtils.d(LOG_TAG + "report file count:" + hasReportFileNumber + " limit:" + limit);
        // Uses <=, so with a limit of 100 a count of exactly 100 still passes and 101 fails.
        return hasReportFileNumber <= limit;
    }

    /**
     * Records one uploaded file in memory only; nothing is saved until onReportBatchSuccess.
     */
    public final void onReportFileSuccess(long length, boolean needCountMobileData) {
        if (PatchProxy.isSupport(new Object[]{length, needCountMobileData ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "922ae38a74843e74e7e672141ab95397", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{length, needCountMobileData ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "922ae38a74843e74e7e672141ab95397");
            return;
        }
        LogUtils.d(LOG_TAG + "onReportOneFileSuccess");
        // Sets the start of the interval that isUploadTimeGapLongEnough measures against.
        lastReportTime = System.currentTimeMillis();
        hasReportFileNumber++;
        if (needCountMobileData) {
            // Only files flagged for counting add to the data total: files of 1000 and 2000 with
            // flags true and false give 2 files and 1000 units.
            hasConsumeMobileDataSize += length;
            LogUtils.d(LOG_TAG + "mHasConsumeMobileDataSize " + hasConsumeMobileDataSize);

        }
    }

    /**
     * Saves the counters and the last report time gathered by onReportFileSuccess; calls since the
     * last save are lost if this never runs.
     */
    public final void onReportBatchSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "681ce4f8b293443cc5a0db5966e472f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "681ce4f8b293443cc5a0db5966e472f6");
            return;
        }
        LogUtils.d(LOG_TAG + "onReportBatchFilesOK" + this.toString());
        preferences.edit()
                .putLong(KEY_HAS_REPORT_DATA, hasConsumeMobileDataSize)
                .putLong(KEY_HAS_REPORT_FILE_NUMBER_COUNT, hasReportFileNumber)
                .putLong(KEY_LAST_REPORT_STAMP, lastReportTime).apply();
    }

    /**
     * Compares YEAR and DAY_OF_YEAR in the default time zone, so 23:59 and 00:01 on the next date
     * count as different days even though they are two minutes apart.
     */
    private static boolean isSameDay(long timeStamp) {
        if (PatchProxy.isSupport(new Object[]{timeStamp}, null, changeQuickRedirect, true, "fcca7b52143640b45dfee8270e01de7a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{timeStamp}, null, changeQuickRedirect, true, "fcca7b52143640b45dfee8270e01de7a");
        }
        // Zero marks a time that has never been stored, and is never treated as today.
        if (timeStamp == 0) return false;
        final Calendar currentCalendar = Calendar.getInstance();
        Calendar anotherDayCalendar = Calendar.getInstance();
        anotherDayCalendar.setTimeInMillis(timeStamp);
        return (currentCalendar.get(Calendar.YEAR) == anotherDayCalendar.get(Calendar.YEAR)
                && currentCalendar.get(Calendar.DAY_OF_YEAR) == anotherDayCalendar.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Prints the four persisted values for the debug lines written by the constructor and
     * onReportBatchSuccess.
     */
    @Override
    public final String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1648f26bb1d506699d1c87e31db09f8a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1648f26bb1d506699d1c87e31db09f8a");
        }
        return "ALogStrategy{" +
                "mLastReportTimeStample=" + lastReportTime +
                ", mHasConsumeMobileDataSize=" + hasConsumeMobileDataSize +
                ", mHasReportFileNumber=" + hasReportFileNumber +
                ", mLastTimeResetCounter=" + lastResetCounterTime +
                '}';
    }
}
