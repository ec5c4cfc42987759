/*
 * Stand-in for the app-update SDK's manager. A version check asks the update server (its
 * stand-in: standin.update.UpdateServer) for the newest release and compares its version code
 * with the installed app's; the answer arrives on the main thread. startUpdate stands for the
 * package download: it tells the listener the progress of a download that needs no transfer.
 */
package com.meituan.android.uptodate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meituan.android.uptodate.interfac.DownloadListener;
import com.meituan.android.uptodate.interfac.UpdateCallback;
import com.meituan.android.uptodate.model.VersionInfo;

import java.util.Map;

import standin.update.UpdateServer;

public final class UpdateManager {

    private static final String TAG = "UpdateManager";
    private static volatile UpdateManager instance;
    private static boolean debug;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int updateMode;
    private String tag;
    private DownloadListener listener;

    private UpdateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UpdateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager(context);
                }
            }
        }
        return instance;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * Asks the update server for the newest release. isUpdated is true when its version code is
     * above the installed app's.
     */
    public void checkVersion(String deviceId, String channel, String appKey, long userId, long cityId,
                             boolean manual, Map<String, String> extras, final UpdateCallback callback) {
        if (debug) {
            Log.d(TAG, "check device=" + deviceId + " channel=" + channel + " user=" + userId + " city=" + cityId);
        }
        final VersionInfo info;
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            UpdateServer.Release latest = UpdateServer.latest();
            info = new VersionInfo();
            if (latest != null) {
                info.currentVersion = latest.versionCode;
                info.versionname = latest.versionName;
                info.changeLog = latest.changeLog;
                info.appurl = latest.packageUrl();
                info.forceupdate = latest.force ? 1 : 0;
                info.isUpdated = latest.versionCode > installed;
            } else {
                info.currentVersion = installed;
            }
        } catch (final PackageManager.NameNotFoundException e) {
            mainHandler.post(() -> callback.onFailure(e));
            return;
        }
        mainHandler.post(() -> callback.onSuccess(info));
    }

    public UpdateManager setUpdateMode(int mode) {
        this.updateMode = mode;
        return this;
    }

    public UpdateManager setTag(String updateTag) {
        this.tag = updateTag;
        return this;
    }

    public UpdateManager setListener(DownloadListener downloadListener) {
        this.listener = downloadListener;
        return this;
    }

    /** Starts the download of the release's package. */
    public void startUpdate(VersionInfo versionInfo, String key) {
        Log.i(TAG, "update " + tag + " mode " + updateMode + " to " + versionInfo.currentVersion + " from " + versionInfo.appurl);
        final DownloadListener downloadListener = listener;
        if (downloadListener != null) {
            mainHandler.post(() -> downloadListener.onDownloadProgress(100));
        }
    }
}
