package com.meituan.qcs.r.module.flutter.init;

import android.app.Application;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * What the app tells the Flutter module about itself.
 */
public interface IFlutterEnv {

    @NonNull
    Application getApplication();

    String schemeHost();

    String appName();

    boolean isDebug();

    String getBuildType();

    /**
     * Schemes of the pages that show a loading page while Flutter starts.
     */
    @NonNull
    List<String> loadingPageScheme();

    int businessType();

    @NonNull
    IFlutterExceptionConfig flutterExceptionConfig();

    IFlutterShowConfig flutterShowConfig();
}
