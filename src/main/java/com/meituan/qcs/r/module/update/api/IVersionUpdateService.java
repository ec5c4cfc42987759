package com.meituan.qcs.r.module.update.api;

import android.app.Activity;

import com.meituan.qcs.r.module.update.api.info.UpdateInfo;
import com.meituan.qcs.r.module.update.api.listener.UpdateListener;

/**
 * The app-update service.
 */
public interface IVersionUpdateService {

    /**
     * Turns the update SDK's debug mode on or off.
     */
    void setDebugMode(boolean debug);

    /**
     * Asks whether a newer version exists; the listener is told the result.
     */
    void checkUpdate(Activity activity, UpdateListener listener);

    /**
     * Builds the dialog that offers the update and hands it to the callback to show.
     */
    void showUpdateDialog(Activity activity, UpdateInfo updateInfo, DialogCallback<android.app.Dialog> callback);

    /**
     * Stops a check under way.
     */
    void cancel();

    /**
     * Receives what the service built.
     */
    interface DialogCallback<T> {

        void onResult(T result);
    }
}
