package com.meituan.qcs.r.android.module.setting.utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The check of the account status before the profile page opens. SettingsActivity runs the check
 * itself; a patch set here takes it over.
 */
public final class AccountStatusChecker {

    public static ChangeQuickRedirect changeRedirect;

    private AccountStatusChecker() {
    }
}
