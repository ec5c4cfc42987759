/*
 * Stand-in for the web container SDK (KNB): what happened in a row of its debug panel.
 */
package com.sankuai.meituan.android.knb.debug.panel;

public class DebugEvent {
}
