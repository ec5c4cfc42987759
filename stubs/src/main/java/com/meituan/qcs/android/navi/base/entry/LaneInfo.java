/*
 * Stand-in for the navigation engine's lane guidance at the next junction.
 */
package com.meituan.qcs.android.navi.base.entry;

public class LaneInfo {
}
