/*
 * Scans the upload directory once on a background thread and hands each regular file to
 * VoiceUploader with no stream id. start does nothing while a scan is still alive, and stop
 * interrupts it.
 */
package com.meituan.mss;

import com.meituan.rtmp.base.RtmpLog;

import java.io.File;

/**
 * Looks through the upload directory once on a background thread and hands every file left there
 * (by an earlier run) to the uploader.
 */
final class UploadWorker {

    private volatile Thread thread;

    synchronized void start(final String dir) {
        // Ignores a repeated start so the same files are not handed over twice.
        if (thread != null && thread.isAlive()) {
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File[] files = new File(dir).listFiles();
                // listFiles returns null when the directory is missing or unreadable.
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    // stop only sets the flag, so the file being handed over finishes and the loop
                    // ends before the next one.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    if (file.isFile()) {
                        RtmpLog.info("[upload] found " + file.getName());
                        VoiceUploader.getInstance().uploadFileAt(null, file.getPath());
                    }
                }
            }
        }, "voice-upload-worker");
        thread.start();
    }

    synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }
}
