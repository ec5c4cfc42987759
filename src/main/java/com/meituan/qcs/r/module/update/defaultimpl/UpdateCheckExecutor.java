/*
 * Runs an app version check through the uptodate UpdateManager and acts on its answer. checkUpdate
 * reads the city, uid and app key from the UpdateConfig singleton and records a Sniffer event
 * about the uid. It then passes an UpdateResultCallback that holds the caller's listener and view.
 * When the server reports a newer version and the listener's checker approves it, the callback
 * caches the version info, stores its version code, starts the update with the view as listener
 * and then tells the listener. Failures reach the listener's onError. attach does nothing, so this
 * class holds no activity.
 */
package com.meituan.qcs.r.module.update.defaultimpl;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.uptodate.UpdateManager;
import com.meituan.android.uptodate.interfac.UpdateCallback;
import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.android.uptodate.util.VersionInfoCache;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.module.toolkit.DeviceInfoUtils;
import com.meituan.qcs.r.module.update.UpdateConfig;
import com.meituan.qcs.r.module.update.api.listener.VersionUpdateListener;
import com.meituan.qcs.r.module.update.data.VersionStore;
import com.meituan.qcs.r.module.update.inter.UpdateLifecycle;
import com.meituan.qcs.r.module.update.pojo.UpdateInfoModel;
import com.meituan.qcs.r.module.update.view.UpdateView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UpdateCheckExecutor implements UpdateLifecycle {
    private static final String TAG = "UpdateCheckExecutor";
    /**
     * Robust reads this hook through PatchProxy.isSupport in every method here; when a patch
     * applies, accessDispatch runs the patched code instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.meituan.qcs.r.module.update.inter.UpdateLifecycle
    public final void attach(@NonNull Activity activity) {
    }

    @Override // com.meituan.qcs.r.module.update.inter.UpdateLifecycle
    public final void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Apart from the patch check the body is empty, so without a patch release has no effect.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "93b885eb852e68effc61f7fdb29adef7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "93b885eb852e68effc61f7fdb29adef7");
        }
    }

    public final void checkUpdate(@NonNull final VersionUpdateListener versionUpdateListener, final UpdateView updateView) {
        Object[] objArr = {versionUpdateListener, updateView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2476d173f2da04439c2d718551c114bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2476d173f2da04439c2d718551c114bb");
            // Returning here means a patched method replaces the whole default check, including
            // the tracking events.
            return;
        }
        long cityId = UpdateConfig.getInstance().getCityId();
        String uid = UpdateConfig.getInstance().getUid();
        // An empty uid is sent as "0" and tracked as update_error_uid_empty, so the check still
        // runs without a known user; a non-empty uid is tracked as success.
        if (TextUtils.isEmpty(uid)) {
            uid = "0";
            Sniffer.getInstance().track("qcs_r", "module_update", "update_error_uid_empty", "", "");
        } else {
            Sniffer.getInstance().track("qcs_r", "module_update", "success");
        }
        // uid must be a decimal string, because Long.parseLong throws NumberFormatException
        // otherwise; for example "12345" becomes 12345L and the fallback "0" becomes 0L. The
        // result is not returned here but arrives later on the callback built from this call's
        // listener and view.
        UpdateManager.getInstance(AppContextHolder.getContext()).checkVersion(DeviceInfoUtils.getDeviceId(), ChannelReader.getChannel(AppContextHolder.getContext()), UpdateConfig.getInstance().getAppKey(), Long.parseLong(uid), cityId, false, null, new UpdateResultCallback(versionUpdateListener, updateView));
    }

    /** Receives the result of the version check and starts the update when the listener allows it. */
    static final class UpdateResultCallback implements UpdateCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both are fixed at construction, so each check reports to the listener and view that were
         * given for it.
         */
        private final VersionUpdateListener versionUpdateListener;
        private final UpdateView updateView;

        UpdateResultCallback(VersionUpdateListener versionUpdateListener, UpdateView updateView) {
            this.versionUpdateListener = versionUpdateListener;
            this.updateView = updateView;
        }

        @Override
        public final void onSuccess(VersionInfo versionInfo) {
            Object[] objArr2 = {versionInfo};
            ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "f08ad33999d9fd13de17e8bcd5a2a7b3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "f08ad33999d9fd13de17e8bcd5a2a7b3");
                return;
            }
            UpdateInfoModel updateInfoModel = new UpdateInfoModel(versionInfo);
            String updateTag = UpdateConfig.getInstance().getUpdateTag();
            // A missing update tag falls back to qcs_update before it is handed to UpdateManager.
            if (TextUtils.isEmpty(updateTag)) {
                updateTag = "qcs_update";
            }
            // Three cases end here with only a log line: a null result, a result not flagged as
            // updated, and a veto from the listener's checker. The null test comes first, so
            // isUpdated is never read from null.
            if (versionInfo == null || !versionInfo.isUpdated || !versionUpdateListener.getChecker().canUpdate(updateInfoModel)) {
                CarrierLogger.log("qcs_r", "update_result", "can not update");
                return;
            }
            // The cache and VersionStore are written before the update starts, so the stored
            // version code matches the info being installed.
            VersionInfoCache.getInstance(AppContextHolder.getContext()).save(updateInfoModel.versionInfo);
            VersionStore.setVersionCode(String.valueOf(updateInfoModel.versionInfo.currentVersion));
            // The view is set as the UpdateManager listener, so it receives the update's progress;
            // mode 1 and the key string are passed through unchanged.
            UpdateManager.getInstance(AppContextHolder.getContext()).setUpdateMode(1).setTag(updateTag).setListener(updateView).startUpdate(updateInfoModel.versionInfo, "638c81261479c2104ede3f2518e91725");
            // The listener gets a new model built from the same VersionInfo, not the instance its
            // checker approved.
            versionUpdateListener.onUpdate(new UpdateInfoModel(versionInfo));
            // The log line records the force flag, for example "can update force:true".
            StringBuilder sb2 = new StringBuilder("can update force:");
            sb2.append(versionInfo.forceupdate);
            CarrierLogger.log("qcs_r", "update_result", sb2.toString());
        }

        @Override
        public final void onFailure(Exception exc) {
            Object[] objArr2 = {exc};
            ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "3f2b84b6288ce06d79706e035bcb597a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "3f2b84b6288ce06d79706e035bcb597a");
                return;
            }
            // A null exception becomes an empty message, and onError always receives code 0, so
            // callers cannot tell failure kinds apart by code.
            String message = exc == null ? "" : exc.getLocalizedMessage();
            CarrierLogger.log("qcs_r", "update_result", "error:" + message);
            versionUpdateListener.onError(0, message);
        }
    }
}
