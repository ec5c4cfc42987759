package com.meituan.qcs.r.android.moduleconfig.popup;

/**
 * The app's settings for the float window popups.
 */
public class PopupConfig {
}
