package com.meituan.qcs.r.module.flutter.init;

/**
 * The app's settings for showing Flutter pages.
 */
public interface IFlutterShowConfig {
}
