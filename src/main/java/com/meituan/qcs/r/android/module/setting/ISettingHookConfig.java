package com.meituan.qcs.r.android.module.setting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.meituan.qcs.r.android.module.settings.R;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.roc.android.BuildConfig;
import com.meituan.qcs.roc.android.RocConstants;

import java.util.List;

/**
 * What the app gives the settings pages: the pages opened from the settings rows, the about
 * page's agreements and launcher icon, and the developer tools entry. Registered in the
 * ServiceLoader table (SettingHookConfigImpl).
 */
public interface ISettingHookConfig {

    /** The agreements the about page lists when the app gives none. */
    @NonNull
    List<String> getDefaultAboutAgreements();

    /** The agreements the about page lists. */
    @NonNull
    List<String> getAboutAgreements();

    /** The intent of the developer tools. */
    @NonNull
    Intent getDevIntent(@NonNull Context context);

    boolean isHookEnabled();

    /** Whether the about page shows the developer tools entry. */
    boolean isDevEnabled();

    boolean setDevEnabled(boolean enabled);

    int getLauncherIcon();

    /** The text of the about row: "About" with the version of this build. */
    default String getAboutText() {
        return AppContextHolder.context.getString(R.string.setting_about_text, BuildConfig.VERSION_NAME);
    }

    default String getProfileUrl() {
        return RocConstants.H5Urls.getFeUrl() + "driverInfo";
    }

    default String getAccountSafeUrl() {
        return RocConstants.H5Urls.getFeUrl() + "accountSafe";
    }

    default String getContactUrl() {
        return RocConstants.H5Urls.getFeUrl() + "contact";
    }

    default String getBlacklistUrl() {
        return RocConstants.H5Urls.getFeUrl() + "blacklist";
    }

    default String getSosContactUrl() {
        return RocConstants.H5Urls.getFeUrl() + "sosContact";
    }
}
