/*
 * Keeps the most recent scanned devices in a bounded queue, can skip repeats, and uses the main
 * handler to post errors and the whole collected list to the listener. addDevice only fills the
 * queue, so the listener sees devices only after notifyResults is called.
 */
package com.android.scancenter.scan.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.scancenter.scan.api.ScanApi;
import com.android.scancenter.scan.data.BleDevice;
import com.android.scancenter.scan.setting.ScanSetting;
import com.android.scancenter.scan.util.BoundedQueue;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects scanned devices and dispatches them to the listener on the main thread.
 *
 */
public final class ScanResultDispatcher implements ScanResultHandler {

    public static final int DEFAULT_CAPACITY = 50;
    private static final int MAX_CAPACITY = 200;
    BoundedQueue<BleDevice> queue;
    @Nullable
    ScanListener listener;
    @NonNull
    private ScanApi.MainHandler handler;
    private ScanSetting.ResultOptions options;

    public ScanResultDispatcher(@Nullable ScanListener listener, @NonNull ScanApi.MainHandler handler,
            ScanSetting.ResultOptions options) {
        this.listener = listener;
        this.handler = handler;
        this.options = options;
        final int capacity = options.getCapacity();
        // A capacity of zero or less falls back to 50, and larger values are capped at 200: 0
        // gives 50, 120 stays 120, 500 gives 200.
        int c = capacity <= 0 ? DEFAULT_CAPACITY : Math.min(MAX_CAPACITY, capacity);
        queue = new BoundedQueue<>(c);
    }

    @Override
    public final int getDeviceCount() {
        return queue.items.size();
    }

    @Override
    public final void addDevice(BleDevice device) {
        if (device == null) {
            return;
        }
        // 需要判断对象是否用地址重复
        if (options.isDedupe()) {
            // contains relies on BleDevice.equals, which compares addresses ignoring case. Devices
            // without an address never match, so they are always added.
            final AtomicBoolean existedTracker = new AtomicBoolean(false);
            existedTracker.getAndSet(queue.items.contains(device));
            if (existedTracker.get()) {
                return;
            }
        }
        // drop the oldest device once the queue is full
        if (queue.items.size() >= queue.capacity) {
            // Removing the head before offering keeps the size at or below capacity: with capacity
            // 50 and 50 held, the oldest device goes and the new one becomes the 50th.
            queue.items.remove();
        }
        queue.items.offer(device);
        if (listener != null) {
            handler.post(new Runnable() {
                public void run() {
                    // single devices are not dispatched to the listener
                }
            });
        }
    }

    @Override
    public final void reportError(final Exception error) {
        if (listener != null) {
            handler.post(new Runnable() {
                public void run() {
                    // The listener is checked again inside the task because the field can change
                    // between posting and running.
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });
        }
    }

    @Override
    public final void notifyResults() {
        if (listener != null) {
            handler.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        // The listener gets the queue's own item list rather than a snapshot, so
                        // devices added later show up through it.
                        listener.onScanResult(queue.items);
                    }
                }
            });
        }
    }

}
