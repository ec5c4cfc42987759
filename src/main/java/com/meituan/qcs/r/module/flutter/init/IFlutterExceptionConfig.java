package com.meituan.qcs.r.module.flutter.init;

/**
 * The app's settings for exceptions raised in Flutter pages.
 */
public interface IFlutterExceptionConfig {
}
