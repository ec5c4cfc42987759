package com.meituan.android.common.locate.platform.babel;

import android.os.Handler;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A named timing record of the locate SDK: values are recorded under their keys on the monitors'
 * thread; values recorded here go to the linked monitors too. Data handed over at the end
 * ({@link #addData}) is logged under the monitor's name.
 */
public class TimeMonitor {
    private final Handler handler;
    private final String name;
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<TimeMonitor> linkedMonitors = new CopyOnWriteArrayList<>();

    public TimeMonitor(Handler handler, String name) {
        this.handler = handler;
        this.name = name;
    }

    public void record(final String key, final String value) {
        if (key == null || value == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                values.put(key, value);
                for (TimeMonitor linked : linkedMonitors) {
                    linked.record(key, value);
                }
            }
        };
        if (handler == null) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public void put(String key, String value) {
        record(key, value);
    }

    public void putValue(String key, String value) {
        record(key, value);
    }

    public void addLinkedMonitor(TimeMonitor monitor) {
        if (monitor != null && monitor != this) {
            linkedMonitors.addIfAbsent(monitor);
        }
    }

    public void addData(final Map<String, Object> data) {
        if (data == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            record(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Log.i("TimeMonitor", name + " " + data);
    }
}
