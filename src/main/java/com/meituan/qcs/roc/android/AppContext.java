package com.meituan.qcs.roc.android;

import android.text.TextUtils;

import com.meituan.qcs.r.module.toolkit.DeviceIdProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Facts about this app that the modules ask for: the device UUID, whether this is a debug build,
 * its flavor and its agreement pages.
 */
public final class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public String getUuid() {
        return DeviceIdProvider.getUuid();
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * Whether this build is the taxi flavor.
     */
    public boolean isTaxi() {
        return "taxi".equals(BuildConfig.FLAVOR);
    }

    /**
     * The agreement pages the about page lists: those the consent list gives, without the empty
     * ones.
     */
    public List<String> getAboutAgreements() {
        List<String> agreements = new ArrayList<>();
        for (String url : new AgreementProvider().getAgreementUrls()) {
            if (!TextUtils.isEmpty(url)) {
                agreements.add(url);
            }
        }
        return agreements;
    }
}
