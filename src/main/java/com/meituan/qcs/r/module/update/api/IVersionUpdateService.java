package com.meituan.qcs.r.module.update.api;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.update.api.info.UpdateInfo;
import com.meituan.qcs.r.module.update.api.listener.VersionUpdateListener;

/**
 * The app-update service.
 */
public interface IVersionUpdateService {

    /**
     * Turns the update SDK's debug mode on or off.
     */
    void setDebugMode(boolean debug);

    /**
     * Checks for a newer version; the listener hears of an update it allows, or of an error.
     */
    void checkUpdate(@NonNull Activity activity, @NonNull VersionUpdateListener listener);

    /**
     * Shows the update prompt of the update once.
     */
    void showUpdateDialog(@NonNull Activity activity, @NonNull UpdateInfo updateInfo);

    /**
     * Hands over the update prompt without showing it.
     */
    void getUpdateDialog(@NonNull Activity activity, @NonNull UpdateInfo updateInfo, @NonNull Callback callback);

    /**
     * Frees the views and the check.
     */
    void release();

    /**
     * Receives the update prompt of getUpdateDialog.
     */
    interface Callback {
        void onDialog(@Nullable Dialog dialog);
    }
}
