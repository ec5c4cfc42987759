package com.dianping.networklog;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The file writer of the network log: one file per day in the log directory, named by the
 * day's start in milliseconds, one JSON object per line. Lines are kept in memory until 4 KB
 * gather, the day changes or flush() is called. The lines are written as they are: the key and
 * file version of initialize are not used.
 */
public final class CLoganProtocol implements LogWriter {

    private static final int BUFFER_SIZE = 4096;
    private static final long MB = 1024L * 1024L;

    private static final CLoganProtocol INSTANCE = new CLoganProtocol();

    private File dir;
    private long limit;
    private boolean enabled = true;
    private String sessionId;
    private LogListener listener;

    private final StringBuilder buffer = new StringBuilder();
    private long bufferedBytes;
    private long bufferedDay;

    private CLoganProtocol() {
    }

    /**
     * The writer needs no native library, so it is always there.
     */
    public static boolean isAvailable() {
        return true;
    }

    public static CLoganProtocol getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void initialize(String dir, String cacheDir, int maxSize, String key, int version) {
        File logDir = new File(dir);
        if (!logDir.isDirectory() && !logDir.mkdirs()) {
            notifyStatus("initialize", -1);
            return;
        }
        this.dir = logDir;
        this.limit = maxSize * MB;
    }

    @Override
    public synchronized int report(String name, String value) {
        if (dir == null) {
            return -1;
        }
        JSONObject line = new JSONObject();
        try {
            line.put("report", name);
            line.put("value", value);
        } catch (JSONException e) {
            return -2;
        }
        return append(line) ? 0 : -3;
    }

    /**
     * The native writer's own console output level; this writer prints nothing.
     */
    @Override
    public void setLogLevel(int level) {
    }

    @Override
    public synchronized void logEvent(int type, String log, long startTime, long endTime, String threadName, long threadId, boolean isMainThread, String tags) {
        if (dir == null || !enabled) {
            return;
        }
        JSONObject line = new JSONObject();
        try {
            line.put("type", type);
            line.put("content", log == null ? "" : log);
            line.put("startTime", startTime);
            line.put("endTime", endTime);
            line.put("thread", threadName);
            line.put("threadId", threadId);
            line.put("mainThread", isMainThread);
            if (!TextUtils.isEmpty(tags)) {
                line.put("tags", tags);
            }
            if (sessionId != null) {
                line.put("session", sessionId);
            }
        } catch (JSONException e) {
            notifyStatus("write", -2);
            return;
        }
        append(line);
    }

    @Override
    public synchronized void setLimit(long limit) {
        this.limit = limit;
    }

    @Override
    public synchronized void setListener(LogListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public synchronized String getLogPath() {
        return dir == null ? "" : dir.getPath();
    }

    @Override
    public synchronized void flush() {
        if (dir == null || buffer.length() == 0) {
            return;
        }
        FileOutputStream out = null;
        try {
            // The directory is made again if something removed it since initialize.
            dir.mkdirs();
            out = new FileOutputStream(new File(dir, String.valueOf(bufferedDay)), true);
            out.write(buffer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            notifyStatus("flush", -1);
        } finally {
            FileUtils.closeQuietly(out);
        }
        buffer.setLength(0);
        bufferedBytes = 0;
    }

    /**
     * The size of today's log, with the lines not written yet.
     */
    @Override
    public synchronized long getLogSize() {
        if (dir == null) {
            return 0;
        }
        long today = NetworkLogUtils.getTodayStartMillis();
        long size = new File(dir, String.valueOf(today)).length();
        return bufferedDay == today ? size + bufferedBytes : size;
    }

    private boolean append(JSONObject line) {
        long day = NetworkLogUtils.getTodayStartMillis();
        if (day != bufferedDay) {
            flush();
            bufferedDay = day;
        }
        String text = line.toString() + "\n";
        long bytes = text.getBytes(StandardCharsets.UTF_8).length;
        if (new File(dir, String.valueOf(day)).length() + bufferedBytes + bytes > limit) {
            notifyStatus("limit", -1);
            return false;
        }
        buffer.append(text);
        bufferedBytes += bytes;
        if (bufferedBytes >= BUFFER_SIZE) {
            flush();
        }
        return true;
    }

    private void notifyStatus(String action, int code) {
        LogListener logListener = listener;
        if (logListener != null) {
            logListener.onStatus(action, code);
        }
    }
}
