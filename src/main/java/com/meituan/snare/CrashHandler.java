/*
 * Captures uncaught Java exceptions in a crash file, then passes them to the default handler that
 * was installed before this one. init stores the context and config, saves the previous default
 * handler and installs this singleton in its place. It also subscribes to foreground and
 * background events, which keep a shared state string current. On a crash, the first thread to
 * arrive writes the file through writeCrashLog, which uses writeField and writeEntry for key and
 * value records; later crashing threads poll until the static crashDumped flag shows the file is
 * done. Apart from getInstance and the two state callbacks, each method first asks PatchProxy
 * whether to dispatch the call elsewhere, and if so returns without running its own body.
 */
package com.meituan.snare;

import android.content.Context;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.meituan.android.common.metricx.MetricxEnvironment;
import com.meituan.android.common.metricx.helpers.AppLaunchMonitor;
import com.meituan.android.common.metricx.helpers.appstate.AppStateDispatcher;
import com.meituan.android.common.metricx.helpers.appstate.BackgroundListener;
import com.meituan.android.common.metricx.helpers.appstate.ForegroundListener;
import com.meituan.android.common.metricx.utils.LogcatUtil;
import com.meituan.android.common.metricx.utils.MetricxLogger;
import com.meituan.crashreporter.CrashReporterEnvironment;
import com.meituan.metrics.MetricsManager;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.Date;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

// 处理Java崩溃堆栈信息
public final class CrashHandler implements BackgroundListener, ForegroundListener, Thread.UncaughtExceptionHandler {
    /**
     * Passed to each PatchProxy check in this class; when PatchProxy.isSupport reports support for
     * a call, the arguments go to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true (set in the static block). The first crashing thread flips it to false with
     * compareAndSet and becomes the only writer of the crash file. Nothing here sets it back, so
     * later crashes in the same process only wait.
     */
    public static final AtomicBoolean crashHandled;
    private static final String FOREGROUND_STATE = "onForeground";
    private static final CrashHandler INSTANCE = new CrashHandler();
    // 表示是否是后台
    private static String appState = "onBackground";
    private static final String BACKGROUND_STATE = "onBackground";
    /**
     * Set by init and used only while dumping details, for memory and WebView lookups.
     */
    Context context;
    /**
     * Set by init; writeCrashLog reads its flags and limits, so init must run before a crash is
     * handled.
     */
    SnareConfig config;
    //原应用默认的UncaughtExceptionHandler，即Thread.getDefaultUncaughtExceptionHandler()
    Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Volatile so the polling loop in uncaughtException sees the write made by the writing thread;
     * set true at the end of writeCrashLog after the file is closed, whether or not writing hit an
     * error.
     */
    public static volatile boolean crashDumped;

    static {
        crashHandled = new AtomicBoolean(true);
        crashDumped = false;
    }

    /**
     * Leaves defaultHandler null so the first init call captures and replaces the process-wide
     * default handler.
     */
    public CrashHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b84c6856e49e472751da15665622b21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b84c6856e49e472751da15665622b21");
            return;
        }
        this.defaultHandler = null;
    }

    /**
     * Returns the same instance on every call; init must be called on it before it can record
     * crashes.
     */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    // 初始化
    public final void init(Context context, SnareConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, config}, this, changeQuickRedirect, false, "eb48e72e7ccd640e6f76c29191949623", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, config}, this, changeQuickRedirect, false, "eb48e72e7ccd640e6f76c29191949623");
            return;
        }
        this.context = context;
        this.config = config;
        // Read before the check so that the handler in place at the first init is the one crashes
        // are later forwarded to.
        Thread.UncaughtExceptionHandler defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Only the first init installs this handler. A later call updates context and config and
        // registers the listeners again, but it keeps the handler captured first, so this instance
        // never captures itself and forwards to itself.
        if (this.defaultHandler == null) {
            this.defaultHandler = defaultCrashHandler;
            //当抛出uncaught exception时，自定义CrashHandler将取代系统默认的错误处理器报告崩溃信息
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        // Registering under both interfaces lets onBackground and onForeground keep appState
        // current for the crash file.
        AppStateDispatcher.INSTANCE.register((BackgroundListener) this);
        AppStateDispatcher.INSTANCE.register((ForegroundListener) this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Object[] uncaughtExceptionArgument = {thread, throwable};
        if (PatchProxy.isSupport(uncaughtExceptionArgument, this, changeQuickRedirect, false, "c74c038c9aaff25f06282fac807656df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(uncaughtExceptionArgument, this, changeQuickRedirect, false, "c74c038c9aaff25f06282fac807656df");
            return;
        }
        // A TimeoutException on FinalizerWatchdogDaemon is dropped here: nothing is written and
        // the previous handler never sees it.
        if (TextUtils.equals(thread.getName(), "FinalizerWatchdogDaemon") && (throwable instanceof TimeoutException)) {
            return;
        }
        try {
            // Exactly one thread wins this compareAndSet and writes the file. Every other thread
            // that crashes at the same time or later takes the else branch.
            if (crashHandled.compareAndSet(true, false)) {
                this.writeCrashLog(thread, throwable);
            } else {
                // 其他线程已在写崩溃日志，等待其写完
                while (!crashDumped) {
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }
            }
        } catch (Throwable uncaughtThrowable) {
            // A failure while writing or waiting is only logged, so the exception still reaches
            // defaultHandler below.
            MetricxLogger.getInstance().error("java handleException crash", uncaughtThrowable);
        }
        // Forwarding last lets the previously installed handler run only after the crash file is
        // complete; the call is skipped if no default handler existed at init.
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Builds the crash file in one pass. It writes the tombstone header with the throwable's
     * stack, then, when config.dumpDetails is set, device and process fields, the main thread's
     * stack, optional memory map, logcat, fd and thread dumps, and CrashRecorder's extra info.
     */
    private void writeCrashLog(Thread thread, Throwable throwable) {
        Object[] writeCrashLogArgument = {thread, throwable};
        if (PatchProxy.isSupport(writeCrashLogArgument, this, changeQuickRedirect, false, "5b591c090c25df7884926bfeb6fcc59b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(writeCrashLogArgument, this, changeQuickRedirect, false, "5b591c090c25df7884926bfeb6fcc59b");
            return;
        }
        System.out.println("Crash GUID: " + CrashFileManager.getInstance().getCrashUuid());
        // Taken here so that Crash time records when handling began, not when the details section
        // is reached.
        Date date = new Date();
        String logFilePath = CrashFileManager.getInstance().createCrashFilePath("Java-crash");
        File logFile = new File(logFilePath);
        StringWriter stackTraceWriter = new StringWriter();
        // The stack is rendered once and reused for the header, buildExtraInfo and onCrashDumped.
        throwable.printStackTrace(new PrintWriter(stackTraceWriter));
        String stackTrace = stackTraceWriter.toString();
        RandomAccessFile logFileWriter = null;
        FileInputStream mapsInputStream = null;
        // 崩溃头部信息是否已写入
        boolean headerWritten = false;
        try {
            // Mode rws writes each change to storage synchronously, so whatever was written
            // survives even if the process dies midway.
            logFileWriter = new RandomAccessFile(logFile, "rws");
            logFileWriter.write("****************Tombstone****************".getBytes("UTF-8"));
            logFileWriter.write("\n".getBytes("UTF-8"));
            logFileWriter.write(stackTrace.getBytes("UTF-8"));
            // Set only after the marker and stack are written. If opening the file or writing
            // those fails, it stays false and onCrashDumped is told so.
            headerWritten = true;
            // Callbacks are notified once the essential header is on disk, before the slower
            // detail dump.
            CrashCallbackManager.getInstance().notifyCrash();
            if (config.dumpDetails) {
                logFileWriter.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---".getBytes("UTF-8"));
                logFileWriter.write("\n".getBytes("UTF-8"));
                // The pid is reused below for /proc/<pid>/maps, logcat, memory info and fd info.
                int pid = Process.myPid();
                int tid = Process.myTid();
                String threadName = thread.getName();
                String crashTime = CrashRecorder.getInstance().dateFormat.format(date);
                this.writeField(logFileWriter, "Crash type", "java");
                this.writeField(logFileWriter, "Crash UUID", CrashFileManager.getInstance().getCrashUuid());
                this.writeField(logFileWriter, "Start time", CrashRecorder.getInstance().startTime);
                this.writeField(logFileWriter, "Crash time", crashTime);
                this.writeEntry(logFileWriter, "Pid", pid);
                this.writeField(logFileWriter, "Process name", config.processName);
                this.writeEntry(logFileWriter, "Tid", tid);
                this.writeField(logFileWriter, "Thread name", threadName);
                this.writeField(logFileWriter, "App version", MetricxEnvironment.getInstance().getAppVersion());
                this.writeField(logFileWriter, "dfpid", CrashReporterEnvironment.getInstance().getDfpId());
                this.writeField(logFileWriter, "maxMemApp", DeviceUtil.getMaxMemory(context));
                this.writeField(logFileWriter, "totalMemPhone", DeviceUtil.getTotalMemory(context));
                this.writeField(logFileWriter, "totalMemApp", DeviceUtil.getAppTotalMemory(context));
                this.writeField(logFileWriter, "App state", appState);
                this.writeField(logFileWriter, "Chrome version", CrashInfoUtil.getChromeVersion(context));
                this.writeField(logFileWriter, "WebView PackageName", CrashInfoUtil.getWebViewPackageName(context));
                this.writeField(logFileWriter, "APK Hash", config.apkHash);
                this.writeEntry(logFileWriter, "Rooted", DeviceUtil.isRooted());
                this.writeEntry(logFileWriter, "API level", VERSION.SDK_INT);
                this.writeField(logFileWriter, "OS version", VERSION.RELEASE);
                this.writeField(logFileWriter, "ABI list", DeviceUtil.getAbiList());
                this.writeField(logFileWriter, "Manufacturer", Build.MANUFACTURER);
                this.writeField(logFileWriter, "Brand", Build.BRAND);
                this.writeField(logFileWriter, "Model", Build.MODEL);
                this.writeField(logFileWriter, "Build fingerprint", Build.FINGERPRINT);
                this.writeField(logFileWriter, "Android Id", MetricxEnvironment.getInstance().getAndroidId());
                this.writeField(logFileWriter, "MRN JS Details", CrashInfoUtil.formatMrnDetails(MetricsManager.getInstance().getMrnInfo()));
                this.writeField(logFileWriter, "OOMPage", AppLaunchMonitor.getInstance().getOomPage());
                this.writeEntry(logFileWriter, "appLaunched", AppLaunchMonitor.getInstance().appLaunched);
                Thread mainThread = Looper.getMainLooper().getThread();
                // The main thread's stack is added only when another thread crashed, because a
                // main-thread crash is already in the header trace. Each frame becomes one line:
                // four spaces, "at", then the frame text.
                if (thread.getId() != mainThread.getId()) {
                    StringBuilder mainThreadStackTrace = new StringBuilder();
                    StackTraceElement[] mainThreadTrace = mainThread.getStackTrace();
                    int mainThreadTraceLen = mainThreadTrace.length;
                    for (int currentTraceIdx = 0; currentTraceIdx < mainThreadTraceLen; currentTraceIdx++) {
                        StackTraceElement thisTraceElement = mainThreadTrace[currentTraceIdx];
                        mainThreadStackTrace.append("    at ").append(thisTraceElement.toString()).append("\n");
                    }
                    logFileWriter.write("Main thread".getBytes("UTF-8"));
                    logFileWriter.write("\n".getBytes("UTF-8"));
                    logFileWriter.write(mainThreadStackTrace.toString().getBytes("UTF-8"));
                    logFileWriter.write("\n".getBytes("UTF-8"));
                }
                // For OutOfMemoryError the memory map is copied in chunks of up to 1024 bytes
                // until read returns -1. A 5000-byte map, for example, can take writes of 1024,
                // 1024, 1024, 1024 and 904 bytes.
                if (throwable instanceof OutOfMemoryError) {
                    logFileWriter.write("Memory map".getBytes("UTF-8"));
                    logFileWriter.write("\n".getBytes("UTF-8"));
                    try {
                        mapsInputStream = new FileInputStream("/proc/" + pid + "/maps");
                        byte[] bytes = new byte[1024];
                        int len;
                        while ((len = mapsInputStream.read(bytes)) > 0) {
                            logFileWriter.write(bytes, 0, len);
                        }
                    } catch (IOException e1) {
                        // If the map cannot be opened or read, the word IOException is written in
                        // place of the rest of the map.
                        logFileWriter.write("IOException".getBytes("UTF-8"));
                    } finally {
                        if (mapsInputStream != null) {
                            mapsInputStream.close();
                        }
                        logFileWriter.write("\n".getBytes("UTF-8"));
                    }
                }
                // A zero or negative logcatLines skips logcat collection entirely.
                if (config.logcatLines > 0) {
                    this.writeField(logFileWriter, "Logcat", LogcatUtil.getLogcat(pid, config.logcatLines));
                }
                this.writeField(logFileWriter, "Memory info", CrashInfoUtil.getMemoryInfo(pid));
                if (config.dumpFdInfo) {
                    this.writeField(logFileWriter, "FD info", CrashInfoUtil.getFdInfo(pid));
                }
                if (config.dumpOtherThreads) {
                    this.writeField(logFileWriter, "Other threads", CrashInfoUtil.getOtherThreadsInfo(thread, config.otherThreadsLimit));
                }
                logFileWriter.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---".getBytes("UTF-8"));
                logFileWriter.write("\n".getBytes("UTF-8"));
                // Closes with CrashRecorder's extra info, built from the same stack string as the
                // header.
                logFileWriter.write(CrashRecorder.getInstance().buildExtraInfo(stackTrace, true).getBytes("UTF-8"));
            }
        } catch (Throwable writeThrowable) {
            try {
                // 捕获写入过程中的异常信息
                this.writeField(logFileWriter, "Catch Throwable", writeThrowable.toString());
            } catch (Throwable writeFieldThrowable) {
                //donothing;
            }
            // 上报写入文件过程中的异常信息
            MetricxLogger.getInstance().error("java handleException crash when write file", writeThrowable);
        } finally {
            // Closing happens in finally, so the file handle is released on both the success and
            // error paths.
            if (logFileWriter != null) {
                try {
                    logFileWriter.close();
                } catch (Exception e2) {
                    //donothing;
                }
            }
        }
        // Runs after the file is closed, even when writing failed, and headerWritten tells whether
        // at least the stack made it into the file.
        CrashRecorder.getInstance().onCrashDumped(stackTrace, headerWritten, true);
        // Set last, which releases threads waiting in uncaughtException.
        crashDumped = true;
    }

    /**
     * Converts any value by string concatenation, so numbers, booleans and null all pass through
     * writeField; writeEntry(w, "Pid", 1234) writes Pid and 1234 on two lines.
     */
    private void writeEntry(RandomAccessFile logFileWriter, String key, Object value) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{logFileWriter, key, value}, this, changeQuickRedirect, false, "d51718d2e39c18c6f2e54f6a7348aa2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{logFileWriter, key, value}, this, changeQuickRedirect, false, "d51718d2e39c18c6f2e54f6a7348aa2b");
            return;
        }
        this.writeField(logFileWriter, key, "" + value);
    }

    /**
     * Writes a two-line record, the key and then the value, both in UTF-8 and each ending in a
     * newline. A null value is written as the text null, so a missing field still takes its line.
     */
    private void writeField(RandomAccessFile logFileWriter, String key, String value) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{logFileWriter, key, value}, this, changeQuickRedirect, false, "1884e0559c19f74573f7cd966d41e4e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{logFileWriter, key, value}, this, changeQuickRedirect, false, "1884e0559c19f74573f7cd966d41e4e6");
            return;
        }
        logFileWriter.write(key.getBytes("UTF-8"));
        logFileWriter.write("\n".getBytes("UTF-8"));
        logFileWriter.write(value == null ? "null".getBytes("UTF-8") : value.getBytes("UTF-8"));
        logFileWriter.write("\n".getBytes("UTF-8"));
    }


    @Override
    public final void onBackground() {
        // Called through AppStateDispatcher; the value appears in the App state field of any later
        // crash file.
        appState = "onBackground";
    }

    @Override
    public final void onForeground() {
        appState = "onForeground";
    }
}
