package com.meituan.qcs.r.android.moduleconfig.flutter;

import android.content.Context;

import com.meituan.qcs.r.module.flutter.init.IFlutterExceptionConfig;

/**
 * The app's settings for exceptions raised in Flutter pages; keeps the context it is given.
 */
public class FlutterExceptionConfigImpl implements IFlutterExceptionConfig {

    private final Context context;

    public FlutterExceptionConfigImpl(Context context) {
        this.context = context;
    }
}
