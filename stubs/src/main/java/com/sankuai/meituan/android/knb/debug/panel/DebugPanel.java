/*
 * Stand-in for the web container SDK (KNB): its debug panel, a screen of rows whose texts come
 * from the listeners the container registers. The stand-in has no screen; it keeps the listeners
 * and gives a row's text as the panel would show it.
 */
package com.sankuai.meituan.android.knb.debug.panel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DebugPanel {

    /** The row of the container's config. */
    public static final int TYPE_CONFIG = 1;

    private static final List<DebugListener> listeners = new CopyOnWriteArrayList<>();

    private DebugPanel() {
    }

    public static void register(DebugListener listener) {
        listeners.add(listener);
    }

    /**
     * The text of a row: what the most recently registered listener gives for it.
     */
    public static String getValue(int type) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            String value = listeners.get(i).getValue(type);
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
