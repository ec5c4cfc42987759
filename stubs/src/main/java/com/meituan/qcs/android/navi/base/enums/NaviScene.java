/*
 * Stand-in for the navigation engine's scene of a trip: none, to the pick-up, to the drop-off.
 */
package com.meituan.qcs.android.navi.base.enums;

public enum NaviScene {
    NONE,
    PICK,
    SEND
}
