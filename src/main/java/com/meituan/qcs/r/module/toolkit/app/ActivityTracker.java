package com.meituan.qcs.r.module.toolkit.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the activities of the app: which one is on top, and whether the app is in the
 * foreground (at least one activity started) or in the background. The Application registers the
 * one instance as its activity lifecycle callbacks at start; until then the app counts as in the
 * background.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /** True while at least one activity of the app is started. */
    public volatile boolean isForeground;

    /** The opposite of isForeground. */
    public volatile boolean isBackground = true;

    private final List<AppStateListener> listeners = new CopyOnWriteArrayList<>();

    /** Callbacks registered with {@link #register}; each activity event is handed on to them. */
    private final List<Application.ActivityLifecycleCallbacks> lifecycles = new CopyOnWriteArrayList<>();

    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    private int startedCount;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The activity created or resumed last, or null when there is none (or it was destroyed).
     */
    public Activity getTopActivity() {
        return topActivity.get();
    }

    public void addListener(AppStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Hands every later activity event on to callbacks, as the Application would. */
    public void register(Application.ActivityLifecycleCallbacks callbacks) {
        if (callbacks != null && !lifecycles.contains(callbacks)) {
            lifecycles.add(callbacks);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
        for (Application.ActivityLifecycleCallbacks callbacks : lifecycles) {
            callbacks.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callbacks : lifecycles) {
            callbacks.onActivityStarted(activity);
        }
        startedCount++;
        if (startedCount == 1) {
            setForeground(true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callbacks : lifecycles) {
            callbacks.onActivityResumed(activity);
        }
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callbacks : lifecycles) {
            callbacks.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callbacks : lifecycles) {
            callbacks.onActivityStopped(activity);
        }
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                setForeground(false);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks callbacks : lifecycles) {
            callbacks.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callbacks : lifecycles) {
            callbacks.onActivityDestroyed(activity);
        }
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }

    private void setForeground(boolean foreground) {
        isForeground = foreground;
        isBackground = !foreground;
        for (AppStateListener listener : listeners) {
            if (foreground) {
                listener.onForeground();
            } else {
                listener.onBackground();
            }
        }
    }

    /** Lifecycle callbacks with every method empty, to override only the events one needs. */
    public abstract static class SimpleActivityLifecycle implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
