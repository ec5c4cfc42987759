package com.meituan.qcs.r.module.config.workbenconfig;

import android.content.Context;

import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;

import rx.functions.Action1;

/**
 * Loads WorkbenchConfig from the remote config: the workbench is a Flutter page while the
 * config's enableFlutterPage list holds "workbench". load takes the current config and then
 * every config that follows.
 */
public final class WorkbenchConfigLoader {

    private static final String WORKBENCH_PAGE = "workbench";

    /**
     * The context is taken for the call form; the values come from ConfigManager.
     */
    public WorkbenchConfigLoader(Context context) {
    }

    public void load() {
        apply(ConfigManager.getInstance().getConfig());
        ConfigManager.getInstance().configObservable().subscribe(new Action1<RemoteConfig>() {
            @Override
            public void call(RemoteConfig remoteConfig) {
                apply(remoteConfig);
            }
        });
    }

    private static void apply(RemoteConfig remoteConfig) {
        WorkbenchConfig.setWorkbenchEnabled(remoteConfig.enableFlutterPage != null
                && remoteConfig.enableFlutterPage.contains(WORKBENCH_PAGE));
    }
}
