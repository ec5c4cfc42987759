package com.dianping.networklog;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sankuai.android.jarvis.ExecutorProvider;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * Entry of the network log: log calls become lines of the day's log file (through
 * NetworkLogManager), and upload posts the file of a day. Tagged lines are written only while the
 * log-report switch of each tag is on. The app hands it the provider of its switch config at
 * start; the config's "host" is where uploads go.
 */
public final class LogSwitch {

    private static final String TAG = "NetworkLog";

    private static final String LOG_DIR = "networklog_v3";
    private static final int MAX_SIZE_MB = 10;
    private static final int LOG_VERSION = 3;
    private static final String UPLOAD_PATH = "logan/upload";
    /** The type NetworkLog gives a plain message; tagged lines and events use it too. */
    private static final int DEFAULT_TYPE = 4;

    /** The CLogan file writer may be used. */
    public static volatile boolean cloganEnabled = true;
    /** Uploads must be of encrypted files. */
    public static volatile boolean encryptionRequired;

    private static volatile SwitchConfigProvider configProvider;
    private static volatile String channel;
    private static volatile String version;
    private static final LogSwitch2 switcher = new LogSwitchImpl();

    /**
     * Told the result of an upload task.
     */
    public interface Listener {
        void onUploadFinished(String taskId, boolean success);
    }

    private LogSwitch() {
    }

    public static void setConfigProvider(SwitchConfigProvider provider) {
        configProvider = provider;
    }

    /**
     * The switch config from the app's provider, or null when there is none.
     */
    static JSONObject getConfig() {
        SwitchConfigProvider provider = configProvider;
        return provider == null ? null : provider.getConfig();
    }

    /**
     * Opens the log files of the app (once a process: the writer keeps its first directory) and
     * listens for connectivity changes, which send the uploads that wait. A later call with the
     * same application does nothing.
     */
    public static synchronized void init(Context context, String appChannel, String appVersion) {
        Context appContext = context.getApplicationContext();
        if (appContext == AppContext.getContext()) {
            return;
        }
        AppContext.init(appContext);
        channel = appChannel;
        version = appVersion;
        File dir = ConfigManager.getInstance().storage.getDir(LOG_DIR);
        File cacheDir = new File(appContext.getCacheDir(), LOG_DIR);
        NetworkLogManager.getInstance().initialize(dir.getPath(), cacheDir.getPath(), MAX_SIZE_MB, "", LOG_VERSION);
        appContext.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Writes a line of the given log type to the network log.
     */
    public static void log(String msg, int type) {
        long now = NetworkLogUtils.getServerTime();
        write(type, msg, now, now, "");
    }

    /**
     * Writes a line with tags.
     */
    public static void logTags(String[] tags, String msg) {
        if (!isEnabled(tags)) {
            return;
        }
        long now = NetworkLogUtils.getServerTime();
        write(DEFAULT_TYPE, msg, now, now, TextUtils.join("&", tags));
    }

    /**
     * Writes a line of something that ran from startTime to endTime. The level is the caller's
     * priority of the range; lines carry no level, so it is not written.
     */
    public static void logRange(String tag, int type, int level, String msg, long startTime, long endTime) {
        if (!isEnabled(new String[]{tag})) {
            return;
        }
        write(type, msg, startTime, endTime, tag);
    }

    /**
     * Writes an event of the tag with its values, e.g. "networkstatus" with the ip.
     */
    public static void logEvent(String tag, String msg, Map<String, String> extras) {
        if (!isEnabled(new String[]{tag})) {
            return;
        }
        String content = extras == null || extras.isEmpty() ? msg : msg + " " + new JSONObject(extras);
        long now = NetworkLogUtils.getServerTime();
        write(DEFAULT_TYPE, content, now, now, tag);
    }

    /**
     * Posts the log of the date ("yyyy-MM-dd") on the executor. The upload waits for a connection
     * when it cannot be sent now.
     */
    public static void upload(String date, String userId, String taskId, String source, String category, boolean manual, String reason, String extra) {
        Context context = AppContext.getContext();
        if (context == null) {
            Log.w(TAG, "upload before init: " + taskId);
            return;
        }
        NetworkLogManager manager = NetworkLogManager.getInstance();
        manager.flush();
        String day = String.valueOf(NetworkLogUtils.parseDateMillis(date));
        JSONObject config = getConfig();

        LogRecord logRecord = new LogRecord();
        logRecord.path = UPLOAD_PATH;
        logRecord.fallbackPath = UPLOAD_PATH;
        logRecord.host = config == null ? "" : config.optString("host");
        logRecord.token = day;
        logRecord.salt = ProcessUtils.getProcessName(context);
        logRecord.fileName = new File(manager.getLogPath(), day).getPath();
        logRecord.source = source;
        logRecord.category = category;
        logRecord.manual = manual;
        logRecord.extra = extra;
        logRecord.version = version;
        logRecord.channel = channel;
        logRecord.timestamp = NetworkLogUtils.getCurrentTimeMillis();

        ReportRecord record = new ReportRecord(date, userId, taskId, source, category, reason, extra);
        ExecutorProvider.getExecutor().execute(new LogUploadTask(logRecord, record));
    }

    private static boolean isEnabled(String[] tags) {
        for (String tag : tags) {
            if (!switcher.isEnabled(tag)) {
                return false;
            }
        }
        return true;
    }

    private static void write(int type, String msg, long startTime, long endTime, String tags) {
        Thread thread = Thread.currentThread();
        boolean isMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().getThread() == thread;
        NetworkLogManager.getInstance().logEvent(type, msg, startTime, endTime, thread.getName(), thread.getId(), isMainThread, tags);
    }
}
