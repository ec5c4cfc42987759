/*
 * Runs one shared uploader for recorded voice files: once started it creates a directory-polling
 * worker and a fixed thread pool, and records reaching scheduleUpload from uploadFileAt, the
 * static helpers or the callback are submitted to the pool. Each pool task passes its record to
 * the upload manager with one shared callback. That callback deletes the file after a success,
 * resubmits it while its fail count stays within the limit, and otherwise parks it in a retry
 * queue that retryFailedUploads drains later. The executor, enabled and running state decide
 * whether scheduling does anything, so setDirPath and startWithDirectory must run first.
 */
package com.meituan.mss;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.rtmp.base.RtmpLog;
import com.meituan.rtmp.base.config.ConfigCenter;
import com.meituan.rtmp.base.config.MssConfig;
import com.meituan.rtmp.base.report.StatReporter;
import com.meituan.rtmp.base.report.UploadVolumeReporter;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/*VoiceUploader : 上传主类*/
public final class VoiceUploader implements Uploader {

    /**
     * Hot-patch hook shared by most methods below: when it is set and reports support for a
     * method, the call is dispatched to the patch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ExecutorService executor;
    /**
     * Must be set through setDirPath before startWithDirectory, which refuses to start while this
     * is empty and passes it to the worker.
     */
    public String dirPath; // 上传目录路径
    UploadManager.UploadCallback callback;
    /**
     * Set to true only in initExecutor and to false in stop; scheduleUpload reads it from any
     * thread, so it is volatile.
     */
    public volatile boolean running;
    /**
     * Checked only in scheduleUpload, so disabling drops new submissions without stopping the
     * worker or tasks already in the pool.
     */
    private volatile boolean enabled = true;
    /**
     * Read only when the executor is first created, so changing it after the first start does not
     * resize the pool.
     */
    public int threadCount = 1;
    /**
     * A record is resubmitted at once while its fail count is at most this value; with the default
     * 2, failures 1 and 2 resubmit and failure 3 moves it to the retry queue.
     */
    public int maxRetryCount = 2;
    ConcurrentLinkedQueue<UploadRecord> retryQueue = new ConcurrentLinkedQueue<>();
    /**
     * Tracks the retry queue's length separately so retryFailedUploads can take a count without
     * walking the queue; it is incremented before each offer and decremented after each successful
     * poll.
     */
    AtomicInteger retryCounter = new AtomicInteger(0);
    /**
     * Filled from the remote config in startWithDirectory and then copied into threadCount and
     * maxRetryCount by initExecutor.
     */
    UploadConfig config = new UploadConfig();
    // 目录轮询 worker
    public UploadWorker worker;

    private VoiceUploader() {
        if (changeQuickRedirect != null) {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1f20f43a4aa9e20671ca001fcc77e0f9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f20f43a4aa9e20671ca001fcc77e0f9");
                return;
            }
        }
        // Single callback instance shared by every upload, whether submitted through the pool or
        // directly through submitUpload.
        callback = new UploadManager.UploadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String token, UploadRecord record) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{token, record}, this, changeQuickRedirect, false, "8405bbc901e9d530935136f6bbf4ea5c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{token, record}, this, changeQuickRedirect, false, "8405bbc901e9d530935136f6bbf4ea5c");
                    return;
                }
                if (record == null) {
                    return;
                }
                // Stats are reported before the file is touched, using the record's stream id and
                // time range.
                UploadStats.getInstance().report(token, record.streamId, record.startTime, record.endTime);
                String filePath = record.filePath;
                File file = new File(filePath);
                StatReporter.reportResult(1, 200, 0);
                // The length is read before the delete below, since a deleted file reports length
                // 0; startTime is scaled by 1000 before reporting.
                UploadVolumeReporter.getInstance().reportUpload(file.length(), 0, record.streamId, record.startTime * 1000, 1);
                if (file.exists()) {
                    file.delete();
                }
            }


            @Override
            public void onFailure(String token, UploadRecord record, boolean code, UploadManager.UploadResult result) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{token, record, Byte.valueOf(code ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, "cf1ac308499eeda7a4fe6e754c598d63", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{token, record, Byte.valueOf(code ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, "cf1ac308499eeda7a4fe6e754c598d63");
                    return;
                }
                if (record == null) {
                    return;
                }
                // failCount lives on the record, so it accumulates across every resubmission of
                // the same record until addToRetryQueue resets it.
                record.failCount++;
                // Strictly greater: with maxRetryCount 2, counts 1 and 2 go to the else branch and
                // count 3 lands here.
                if (record.failCount > maxRetryCount) {
                    UploadReporter.reportFailMaxTime(record.streamId, record.filePath, record.failCount);
                    addToRetryQueue(record);
                } else {
                    UploadReporter.reportUploadRetry(record.streamId, record.filePath, record.failCount);
                    // Resubmits immediately; scheduleUpload still drops the record if the file has
                    // vanished, uploads are disabled or the uploader was stopped.
                    scheduleUpload(record);
                }
                // The retry decision above runs regardless of this flag; it only controls the
                // extra failure reporting below.
                if (code) {
                    // Server detail is reported only when an HTTP status was actually received,
                    // i.e. httpCode above 0.
                    if (result != null && result.httpCode > 0){
                        StatReporter.reportResult(1,result.httpCode, 0);
                        HashMap sc = new HashMap();
                        sc.put("httpcode", result.httpCode);
                        sc.put("scode",result.serverCode);
                        sc.put("sfile",result.serverFile);
                        StatReporter.reportEvent("xvoice_common", 2006, sc);
                    }

                    File file = new File(record.filePath);
                    // Volume is reported here with the file still on disk, since failures never
                    // delete it.
                    UploadVolumeReporter.getInstance().reportUpload(file.length(), 0, record.streamId, record.startTime * 1000, 1);
                }
            }
        };
    }

    public static VoiceUploader getInstance() {
        if (changeQuickRedirect != null) {
            Object[] objArr = {};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "67ef0d041338d7c30c0c6363d6d89a6d", 4611686018427387904L)) {
                return (VoiceUploader) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "67ef0d041338d7c30c0c6363d6d89a6d");
            }
        }
        // The holder class is initialised on first use, and the JVM's class initialisation makes
        // that single construction thread-safe without locking.
        return SingletonHolder.getInstance();
    }

    public final void setDirPath(String dirPath) {
        if (changeQuickRedirect != null) {
            Object[] objArr = {dirPath};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4a1b695cee4b3ab227d46106a0a37b92", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{dirPath}, this, changeQuickRedirect, false, "4a1b695cee4b3ab227d46106a0a37b92");
                return;
            }
        }
        this.dirPath = dirPath;
        // Mirrored into the stats singleton so its reports use the same directory.
        UploadStats.getInstance().dirPath = dirPath;
    }

    @Override
    public final void uploadWithStreamId(String streamId, String path) {
        if (changeQuickRedirect != null) {
            Object[] objArr = {streamId, path};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fce0165683fe776818d534484c90b188", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{streamId, path}, this, changeQuickRedirect, false, "fce0165683fe776818d534484c90b188");
                return;
            }
        }
        // Plain delegation; all checks happen in uploadFileAt and scheduleUpload.
        uploadFileAt(streamId, path);
    }


    @Override
    public final void retryFailedUploads() {
        if (changeQuickRedirect != null) {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6d0a56675444cc8a8b9fb27387726560", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d0a56675444cc8a8b9fb27387726560");
                return;
            }
        }
        try {
            // Snapshot of the count: records re-queued while this loop runs, for example by
            // failures of uploads it just scheduled, wait for the next call instead of looping
            // forever.
            int size = retryCounter.get();
            if (size > 0) {
                RtmpLog.info("[fup] begin to query cnt:" + size);
                // 统计上报
                UploadReporter.reportReupload(size);
                for (int i = 0; i < size; i++) {
                    UploadRecord record = retryQueue.poll();
                    // Stops early if the queue holds fewer records than the counter claimed.
                    if (record == null) {
                        break;
                    }
                    retryCounter.getAndDecrement();
                    // Each drained record starts again with failCount 0, so it gets a full set of
                    // immediate retries.
                    scheduleUpload(record);
                }
            }
        } catch (Exception ignored) {

        }
    }

    private void addToRetryQueue(UploadRecord record) {
        if (changeQuickRedirect != null) {
            Object[] objArr = {record};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ebed9772deaa8b48828e6e4ead37bc12", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{record}, this, changeQuickRedirect, false, "ebed9772deaa8b48828e6e4ead37bc12");
                return;
            }
        }
        try {
            // Resetting here gives a parked record a fresh set of retries when it is drained
            // later.
            record.failCount = 0;
            retryCounter.getAndIncrement();
            retryQueue.offer(record);
        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e) {
        } catch (Exception e) {
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 启动上传：读取配置，启动目录轮询和上传线程池。需先通过 setDirPath 设置目录
     */

    @Override
    public final void startWithDirectory(String dir) {
        // Note that the emptiness check below tests the stored dirPath, while the argument is only
        // handed to the reporter.
        if (changeQuickRedirect != null) {
            Object[] objArr = {dir};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "375a12c7338a30e74e4fe5e63bf365be", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{dir}, this, changeQuickRedirect, false, "375a12c7338a30e74e4fe5e63bf365be");
                return;
            }
        }
        if (TextUtils.isEmpty(dirPath)) {
            RtmpLog.error("[upload] dir path is empty");
            return;
        }
        UploadReporter.dirPath = dir;
        MssConfig config = ConfigCenter.getInstance().mssConfig;
        // Each remote value is applied only when positive, so a missing or zero entry keeps the
        // current default.
        if (config != null) {
            if (config.threadCount > 0) {
                this.config.threadCount = config.threadCount;
            }
            if (config.maxRetryCount > 0) {
                this.config.maxRetryCount = config.maxRetryCount;
            }
            if (config.maxSize > 0) {
                UploadStats.getInstance().maxSize = config.maxSize;
            }
        }
        // 保存 dirPath
        UploadStats.getInstance().dirPath = dirPath;
        // 创建轮询 worker
        if (worker == null) {
            // The worker is created once and reused across restarts; it must exist before
            // initExecutor, which starts it.
            worker = new UploadWorker();
        }
        // 启动上传线程池
        initExecutor(this.config);
    }

    private void initExecutor(UploadConfig config) {
        if (changeQuickRedirect != null) {
            Object[] objArr = {config};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9602c62e788823f35d756297eb1d293b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "9602c62e788823f35d756297eb1d293b");
                return;
            }
        }
        // The pool is created only on the first start; later starts reuse it even after stop, and
        // only maxRetryCount is refreshed.
        if (executor == null) {
            RtmpLog.info("[upload] init executor");
            if (config != null && config.threadCount > 0) {
                threadCount = config.threadCount;
            }
            executor = Executors.newFixedThreadPool(threadCount);
        }
        if (config != null && config.maxRetryCount > 0) {
            maxRetryCount = config.maxRetryCount;
        }
        // running is set before the worker starts, so anything the worker schedules right away is
        // accepted rather than reported as not running.
        running = true;

        worker.start(dirPath); // 目录轮询
    }

    public final void uploadFileAt(String streamId, String path) {
        if (changeQuickRedirect != null) {
            Object[] objArr = {streamId, path};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b11721b71a76eb59a3bef4fafdb298dc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{streamId, path}, this, changeQuickRedirect, false, "b11721b71a76eb59a3bef4fafdb298dc");
                return;
            }
        }
        // Null or empty paths are ignored without any report, unlike a path whose file is missing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File targetFile = new File(path);
        if (targetFile.exists()) {
            UploadRecord record = UploadRecord.create(streamId, path, targetFile.getName());
            // create may return null, in which case nothing is scheduled or reported.
            if (record != null) {
                scheduleUpload(record);
            }
        } else {
            UploadReporter.reportMissingFile(streamId, path);
        }
    }

    public final void submitUpload(UploadRecord record) {
        if (changeQuickRedirect != null) {
            Object[] objArr = {record};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "686f81c38cec96752e55dda40d3e69c5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{record}, this, changeQuickRedirect, false, "686f81c38cec96752e55dda40d3e69c5");
                return;
            }
        }
        // Uploads on the caller's thread, bypassing the executor and every enabled, running and
        // file check that scheduleUpload applies.
        UploadManager.getInstance().upload(record, callback);
    }

    public void scheduleUpload(UploadRecord record) {
        if (changeQuickRedirect != null) {
            Object[] objArr = {record};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6dc696766bcd7fbebbce4f5895bbbb78", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{record}, this, changeQuickRedirect, false, "6dc696766bcd7fbebbce4f5895bbbb78");
                return;
            }
        }
        // Before the first start the executor is null, so records scheduled then are dropped
        // silently rather than queued.
        if (record == null || executor == null) {
            return;
        }
        if (TextUtils.isEmpty(record.filePath)) {
            return;
        }
        File file = new File(record.filePath);
        if (!file.exists()) {
            // file not exist
            return;
        }
        // Only the not-running case is reported; every earlier exit, including this disabled one,
        // drops the record without a trace.
        if (!this.enabled) {
            return;
        }
        if (!this.running) {
            // 未启动时只上报，不上传
            UploadReporter.reportNotRunning();
            return;
        }
        // 交给线程池处理
        executor.submit(new ReuploadTask(record));
    }

    @Override
    public final void stop() {
        if (changeQuickRedirect != null) {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c76bf02f72d3032b416dadea04b87bcf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c76bf02f72d3032b416dadea04b87bcf");
                return;
            }
        }
        // Stop leaves the executor alive, so tasks already submitted still run and their callbacks
        // may try to resubmit, which scheduleUpload then rejects as not running.
        UploadReporter.reportStop();
        this.running = false;
        if (this.worker != null) {
            this.worker.stop();
        }
    }

    /*提交到线程池的上传任务*/
    final class ReuploadTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The record carried into the pool; its failCount is updated by the callback after each
         * attempt.
         */
        private UploadRecord task;

        public ReuploadTask(UploadRecord record) {
            if (changeQuickRedirect != null) {
                Object[] objArr = {VoiceUploader.this, record};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ab70cb034480d8ea158fd2e6e32319fb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{VoiceUploader.this, record}, this, changeQuickRedirect, false, "ab70cb034480d8ea158fd2e6e32319fb");
                    return;
                }
            }
            this.task = record;
        }

        @Override
        public final void run() {
            if (changeQuickRedirect != null) {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3c1e7ee87950f30297836ce8b4cd51d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3c1e7ee87950f30297836ce8b4cd51d");
                    return;
                }
            }
            // Uses the outer uploader's shared callback, which decides between deleting,
            // resubmitting and parking the record.
            UploadManager.getInstance().upload(this.task, callback);
        }
    }

    /*单例持有类*/
    static final class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built when the holder class is first loaded, which happens on the first getInstance
         * call.
         */
        private static VoiceUploader INSTANCE = new VoiceUploader();

        public SingletonHolder() {}

        public static VoiceUploader getInstance() {
            return INSTANCE;
        }
    }

    /*获得最大的重试的数量*/
    public static int getMaxRetryCount(VoiceUploader voiceUploader) {
        // Static accessors like this one let other classes reach this instance's fields and
        // private methods without widening their visibility.
        return voiceUploader.maxRetryCount;
    }

    /*重新放到重试队列*/
    public static void requeue(VoiceUploader voiceUploader, UploadRecord record) {
        // The only outside route into the private retry queue; it also resets the record's
        // failCount.
        voiceUploader.addToRetryQueue(record);
    }

    /*获得回调函数*/
    public static UploadManager.UploadCallback getCallback(VoiceUploader voiceUploader) {
        return voiceUploader.callback;
    }

    /*调度任务的上传*/
    public static void dispatchUpload(VoiceUploader voiceUploader, UploadRecord record) {
        // Goes through every gate in scheduleUpload, so it does nothing before start, after stop
        // or while disabled.
        voiceUploader.scheduleUpload(record);
    }
}
