/*
 * Stand-in for the navigation engine's vendor type; the stand-in engine has none.
 */
package com.meituan.qcs.android.navi.base.enums;

public enum NaviSDKType {
}
