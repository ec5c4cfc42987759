/*
 * Stand-in for the web container SDK (KNB): a module's entry in the container's debug panel.
 */
package com.sankuai.meituan.android.knb.debug.panel;

public interface DebugListener {

    /** Told when the panel's row of the given kind is used. */
    void onEvent(int type, DebugEvent event);

    /** The text the panel shows in its row of the given kind. */
    String getValue(int type);
}
