package com.meituan.qcs.r.module.update.api;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.update.api.info.UpdateInfo;
import com.meituan.qcs.r.module.update.api.listener.UpdateChecker;
import com.meituan.qcs.r.module.update.api.listener.UpdateListener;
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
     * The check of {@link #checkUpdate(Activity, VersionUpdateListener)} told to the listener of
     * the main page: its interceptor decides, an allowed update is its result, an error its error.
     */
    default void checkUpdate(@NonNull Activity activity, @NonNull final UpdateListener listener) {
        checkUpdate(activity, new VersionUpdateListener() {
            @NonNull
            @Override
            public UpdateChecker getChecker() {
                return listener.getInterceptor();
            }

            @Override
            public void onUpdate(@NonNull UpdateInfo updateInfo) {
                listener.onResultCanUpdate(updateInfo);
            }

            @Override
            public void onError(int code, String message) {
                listener.onResultUpdateError(code, message);
            }
        });
    }

    /**
     * Shows the update prompt of the update once.
     */
    void showUpdateDialog(@NonNull Activity activity, @NonNull UpdateInfo updateInfo);

    /**
     * Builds the dialog that offers the update and hands it to the callback to show; see
     * {@link #getUpdateDialog}.
     */
    default void showUpdateDialog(@NonNull Activity activity, @NonNull UpdateInfo updateInfo,
            @NonNull final DialogCallback<Dialog> callback) {
        getUpdateDialog(activity, updateInfo, callback::onResult);
    }

    /**
     * Hands over the update prompt without showing it.
     */
    void getUpdateDialog(@NonNull Activity activity, @NonNull UpdateInfo updateInfo, @NonNull Callback callback);

    /**
     * Frees the views and the check.
     */
    void release();

    /**
     * Stops a check under way; see {@link #release()}.
     */
    default void cancel() {
        release();
    }

    /**
     * Receives the update prompt of getUpdateDialog.
     */
    interface Callback {
        void onDialog(@Nullable Dialog dialog);
    }

    /**
     * Receives what the service built.
     */
    interface DialogCallback<T> {

        void onResult(T result);
    }
}
