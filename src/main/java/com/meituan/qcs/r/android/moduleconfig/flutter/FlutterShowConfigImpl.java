package com.meituan.qcs.r.android.moduleconfig.flutter;

import com.meituan.qcs.r.module.flutter.init.IFlutterShowConfig;

/**
 * The app's settings for showing Flutter pages.
 */
public class FlutterShowConfigImpl implements IFlutterShowConfig {
}
