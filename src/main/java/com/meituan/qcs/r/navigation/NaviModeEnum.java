package com.meituan.qcs.r.navigation;

/**
 * Mode of a navigation screen: nothing shown, the light overview with the card, or full guidance.
 */
public enum NaviModeEnum {
    Empty,
    Light,
    Professional
}
