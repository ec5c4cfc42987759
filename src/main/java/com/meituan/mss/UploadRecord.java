package com.meituan.mss;

import android.support.annotation.Nullable;

/**
 * One recorded voice file to upload. The recorder names a file
 * {@code <streamId>_<startSecs>_<endSecs>.<ext>}, with the times in seconds.
 */
public final class UploadRecord {

    public String streamId;
    public String filePath;
    public String fileName;
    /**
     * Seconds.
     */
    public long startTime;
    /**
     * Seconds.
     */
    public long endTime;
    /**
     * Failed uploads since the record was last scheduled from the retry queue.
     */
    public int failCount;

    /**
     * The record of the file, or null when its name does not carry the times. A null streamId is
     * taken from the name.
     */
    @Nullable
    public static UploadRecord create(@Nullable String streamId, String path, String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        int endSep = base.lastIndexOf('_');
        int startSep = endSep > 0 ? base.lastIndexOf('_', endSep - 1) : -1;
        if (startSep <= 0) {
            return null;
        }
        UploadRecord record = new UploadRecord();
        try {
            record.startTime = Long.parseLong(base.substring(startSep + 1, endSep));
            record.endTime = Long.parseLong(base.substring(endSep + 1));
        } catch (NumberFormatException e) {
            return null;
        }
        record.streamId = streamId != null ? streamId : base.substring(0, startSep);
        record.filePath = path;
        record.fileName = fileName;
        return record;
    }
}
