/*
 * Stand-in for the app-update SDK's callback of a version check.
 */
package com.meituan.android.uptodate.interfac;

import com.meituan.android.uptodate.model.VersionInfo;

public interface UpdateCallback {

    void onSuccess(VersionInfo versionInfo);

    void onFailure(Exception exception);
}
