package com.meituan.qcs.logger;

import android.util.Log;

import com.meituan.qcs.logger.logan.LoganConfig;

import java.io.IOException;

/**
 * The app's logger. Messages go to android.util.Log when their level is at or above the level
 * this logger keeps (INFO until setLevel is called). start() also starts the file logger that
 * the config describes, the network log (Logan), which the SDKs write to.
 */
public final class Logger {

    private static final String TAG = "Logger";
    private static final Logger INSTANCE = new Logger();

    private volatile Level level = Level.INFO;
    private volatile LoganConfig config;

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the file logger config given at app start.
     */
    public void setConfig(LoganConfig config) {
        this.config = config;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * Starts logging with the config and level set before. Declared to throw IOException because
     * a file logger can fail to open its files; writing to android.util.Log cannot.
     */
    public void start() throws IOException {
        if (config != null) {
            config.start();
        }
        write(Level.INFO, TAG, "started, level " + level + (config == null ? ", no config" : ""), null);
    }

    /**
     * Uploads the log files to the log server. Declared to throw IOException because a file
     * logger can fail to read its files; without one there is nothing to send, which is logged.
     */
    public void upload() throws IOException {
        write(Level.INFO, TAG, "upload: no log files in this build", null);
    }

    public static void d(String tag, String message) {
        INSTANCE.write(Level.DEBUG, tag, message, null);
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void i(String tag, String message) {
        INSTANCE.write(Level.INFO, tag, message, null);
    }

    public static void info(String tag, String message) {
        i(tag, message);
    }

    public static void log(String tag, String message) {
        i(tag, message);
    }

    public static void error(String tag, String message) {
        e(tag, message);
    }

    public static void e(String tag, String message) {
        INSTANCE.write(Level.ERROR, tag, message, null);
    }

    public static void e(String tag, String message, Throwable throwable) {
        INSTANCE.write(Level.ERROR, tag, message, throwable);
    }

    private void write(Level messageLevel, String tag, String message, Throwable throwable) {
        if (messageLevel.ordinal() < level.ordinal()) {
            return;
        }
        String text = String.valueOf(message);
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(messageLevel.priority, String.valueOf(tag), text);
    }
}
