package com.meituan.qcs.r.android.module.setting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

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

    /** The text of the about row. */
    String getAboutText();

    String getProfileUrl();

    String getAccountSafeUrl();

    String getContactUrl();

    String getBlacklistUrl();

    String getSosContactUrl();
}
