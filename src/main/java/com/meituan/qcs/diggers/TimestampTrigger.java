/*
 * Runs a background looper thread that samples environment data about once per second and hands
 * each sample to the LogReporter. On each tick, every registered SampleSource fills one
 * EnvironmentLog's environment map, and the result is wrapped in an Event carrying the app key,
 * session id and sample time. The instance lock guards the source set for add, remove, the
 * sampling loop and quit(). quit() sets a flag, drops pending ticks and clears the sources before
 * stopping the looper.
 */
package com.meituan.qcs.diggers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;

import com.meituan.qcs.diggers.util.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.Set;

/**
 * 时间戳触发器. 工作线程在 start() 方法被调用后开始按固定间隔采样, 在 quit() 方法被调用后终止.
 */
public final class TimestampTrigger extends HandlerThread implements Handler.Callback {

    /**
     * 采样间隔时长.
     */
    private static final long INTERVAL_MS = 1000L;

    private static final int MSG_SAMPLE = 1;
    private static final String TAG = "TimestampTrigger";
    private static final String THREAD_NAME = "diggers-" + TAG;

    private final LogCreator creator;
    private final Set<SampleSource> sampleSources = new ArraySet<>();
    private final LogReporter reporter;

    /**
     * Volatile so the worker thread sees a flag set by quit() from another thread.
     */
    private volatile boolean quitting = false;
    private Handler handler;
    /**
     * Starts at construction time, so getLastSampleTime() has a value before the first sample.
     */
    volatile long lastSampleTime = com.meituan.android.time.SyncedClock.currentTimeMillis();

    TimestampTrigger(@NonNull LogReporter reporter, @NonNull LogCreator creator) {
        // Background priority, and a daemon so this thread alone never keeps the process alive.
        super(THREAD_NAME, android.os.Process.THREAD_PRIORITY_BACKGROUND);
        this.reporter = reporter;
        this.creator = creator;
        setDaemon(true);
    }

    @Override
    protected final void onLooperPrepared() {
        super.onLooperPrepared();

        handler = new Handler(getLooper(), this);
        // The first sample runs at once; every later one is scheduled by handleMessage itself,
        // forming the loop.
        handler.sendEmptyMessage(MSG_SAMPLE);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Returning false here schedules no further message, so sampling stops for good.
        if (quitting) {
            return false;
        }

        final DiggersManager instance = DiggersManager.getInstance();
        if (!instance.enabled) {
            return false;
        }

        try {
            final long now = com.meituan.android.time.SyncedClock.currentTimeMillis();
            lastSampleTime = now;

            final EnvironmentLog environmentLog;
            final Event timestampLog;

            timestampLog = creator.create(Event.class);
            environmentLog = creator.create(EnvironmentLog.class);

            int topic;
            // 采样源集合由 this 保护, 与 add/remove 同步
            synchronized (this) {
                for (SampleSource sampleSource : sampleSources) {
                    // Every source is called with TYPE_DEFAULT; this loop never passes
                    // TYPE_SECONDARY.
                    topic = SampleSource.TYPE_DEFAULT;
                    sampleSource.sample(topic, environmentLog.mEnvironment);
                }
            }
            timestampLog.body = environmentLog;

            timestampLog.source = "diggers";
            timestampLog.type = "environment";
            timestampLog.appKey = instance.config.appKey;
            timestampLog.timestamp = lastSampleTime;
            timestampLog.sessionId = instance.getDiggersRuntime().sessionId;

            // Example: if a sample took 300 ms, the next runs in 700 ms; if it took 1200 ms,
            // Math.max gives 0 and the next runs immediately.
            final long cost = com.meituan.android.time.SyncedClock.currentTimeMillis() - now;

            reporter.report(timestampLog, true);
            // 扣除本次采样耗时, 保持固定的采样间隔
            handler.sendEmptyMessageDelayed(MSG_SAMPLE, Math.max(0, INTERVAL_MS - cost));
        } catch (Throwable e) {
            LogUtil.error(TAG, "handling message error:", e);
            // After a failure, the next tick uses the full interval, so an exception does not end
            // the loop.
            handler.sendEmptyMessageDelayed(MSG_SAMPLE, INTERVAL_MS);
        }

        return true;
    }

    synchronized final void addSampleSource(@NonNull SampleSource sampleSource) {
        sampleSources.add(sampleSource);
    }

    synchronized final void removeSampleSource(@NonNull SampleSource sampleSource) {
        sampleSources.remove(sampleSource);
    }

    final long getLastSampleTime() {
        return lastSampleTime;
    }

    @Override
    public final boolean quit() {
        // Takes the same lock as the sampling loop, so clearing sources cannot overlap an
        // iteration. handler is null if quit() precedes looper preparation.
        synchronized (this) {
            quitting = true;

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            sampleSources.clear();
        }

        return super.quit();
    }

    /**
     * All sources write into one shared map per tick, so a later source's value replaces an
     * earlier one's for the same key.
     */
    interface SampleSource {
        int TYPE_DEFAULT = 0x0;   // 默认采样
        int TYPE_SECONDARY = 0x1; // 次要采样

        /**
         * 将采样数据写入 <tt>bizData</tt>.
         *
         * @param topic   采样主题, 参见{@link SampleSource#TYPE_DEFAULT}
         * @param bizData 采样数据域
         */
        void sample(
                @Topic int topic,
                @NonNull Map<String, Object> bizData);

        /**
         * 采样的主要业务类型
         */
        @IntDef({TYPE_DEFAULT, TYPE_SECONDARY})
        @Retention(RetentionPolicy.SOURCE)
        @interface Topic {
        }
    }
}
