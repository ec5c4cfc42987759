package com.meituan.qcs.r.navigation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of the app's navigation.
 */
public final class NavigationManager {
    private static final NavigationManager INSTANCE = new NavigationManager();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private NavigationManager() {
    }

    public static NavigationManager getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A listener of the app's navigation.
     */
    public interface Listener {
    }
}
