/*
 * Implements the version update service by pairing one UpdateCheckExecutor with one UpdateView,
 * both created in the constructor and kept for the object's life. checkUpdate first attaches the
 * activity to the view and then starts the check, so the view is ready for the result that arrives
 * later. showUpdateDialog and getUpdateDialog both build a dialog through the view's UpdateDialog.
 * The first shows it at most once and only while the host activity is alive; the second only hands
 * it to a callback. release frees the view and then the executor, and setDebugMode only forwards a
 * flag to UpdateManager.
 */
package com.meituan.qcs.r.module.update.defaultimpl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.annotation.NonNull;

import com.meituan.android.uptodate.UpdateManager;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.update.api.IVersionUpdateService;
import com.meituan.qcs.r.module.update.api.info.UpdateInfo;
import com.meituan.qcs.r.module.update.api.listener.VersionUpdateListener;
import com.meituan.qcs.r.module.update.pojo.UpdateInfoModel;
import com.meituan.qcs.r.module.update.view.UpdateDialog;
import com.meituan.qcs.r.module.update.view.UpdateView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VersionUpdateServiceImpl implements IVersionUpdateService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private UpdateCheckExecutor checkExecutor;
    private UpdateView updateView;

    public VersionUpdateServiceImpl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "39f4923c6b5dc86f8c083cc20550f9b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "39f4923c6b5dc86f8c083cc20550f9b6");
            // When a patch replaces the constructor, both fields stay null; the null checks in the
            // other methods cover that case.
            return;
        }
        this.checkExecutor = new UpdateCheckExecutor();
        this.updateView = new UpdateView();
    }

    @Override // com.meituan.qcs.r.module.update.api.IVersionUpdateService
    public final void setDebugMode(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9a899a8145c8cdd3ef1e7c34aa4975d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9a899a8145c8cdd3ef1e7c34aa4975d6");
        } else {
            // The flag goes to UpdateManager through a static call, not to any state held by this
            // instance.
            UpdateManager.setDebug(z);
        }
    }

    @Override // com.meituan.qcs.r.module.update.api.IVersionUpdateService
    public final void checkUpdate(@NonNull Activity activity, @NonNull VersionUpdateListener versionUpdateListener) {
        Object[] objArr = {activity, versionUpdateListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7b6d11b6b907a5d456f1787b7c12d95e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7b6d11b6b907a5d456f1787b7c12d95e");
            return;
        }
        // Attaching comes first so the view already has its activity when the asynchronous result
        // of the check reaches it.
        if (this.updateView != null) {
            this.updateView.attach(activity);
        }
        if (this.checkExecutor != null) {
            this.checkExecutor.checkUpdate(versionUpdateListener, this.updateView);
        }
    }

    @Override // com.meituan.qcs.r.module.update.api.IVersionUpdateService
    public final void showUpdateDialog(@NonNull Activity activity, @NonNull UpdateInfo updateInfo) {
        Object[] objArr = {activity, updateInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2d7a27744fabb4b3d8e3006034683324", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2d7a27744fabb4b3d8e3006034683324");
            return;
        }
        if (this.updateView != null) {
            // The activity argument is not used here; the dialog is built on the activity that the
            // view's UpdateDialog holds.
            UpdateDialog updateDialog = this.updateView.updateDialog;
            // updateInfo must be an UpdateInfoModel, since the cast throws ClassCastException for
            // any other UpdateInfo implementation.
            UpdateInfoModel updateInfoModel = (UpdateInfoModel) updateInfo;
            Object[] objArr2 = {updateInfoModel};
            ChangeQuickRedirect changeQuickRedirect3 = UpdateDialog.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, updateDialog, changeQuickRedirect3, false, "acb6e2ae7000780950ec2fd96f0adf72", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, updateDialog, changeQuickRedirect3, false, "acb6e2ae7000780950ec2fd96f0adf72");
                return;
            }
            // The shown flag blocks a second dialog once one has been shown, and the refusal is
            // only logged.
            if (updateDialog.shown) {
                Logger.log("UpdateDialog", "cannot show Alert because is already show");
            } else {
                Dialog createDialog = updateDialog.createDialog(updateDialog.activity, updateInfoModel);
                // createDialog may return null, in which case nothing is shown and shown stays
                // false.
                if (createDialog != null) {
                    Object[] objArr3 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect4 = UpdateDialog.changeQuickRedirect;
                    // Decides whether the activity can still host a dialog. Activity.isDestroyed
                    // only exists from API 17, so below that only isFinishing is tested; from API
                    // 17 on, the activity must be neither destroyed nor finishing. Example: on API
                    // 16 a finishing activity gives false, and the dialog is dropped.
                    boolean booleanValue = PatchProxy.isSupport(objArr3, updateDialog, changeQuickRedirect4, false, "a2fd802527c9dc36e32886a069e0ca5a", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr3, updateDialog, changeQuickRedirect4, false, "a2fd802527c9dc36e32886a069e0ca5a")).booleanValue() : Build.VERSION.SDK_INT < 17 ? !updateDialog.activity.isFinishing() : (updateDialog.activity.isDestroyed() || updateDialog.activity.isFinishing()) ? false : true;
                    if (booleanValue) {
                        createDialog.show();
                        // The flag is set only after show, so a skipped show leaves later calls
                        // free to try again.
                        updateDialog.shown = true;
                    }
                }
            }
        }
    }

    @Override // com.meituan.qcs.r.module.update.api.IVersionUpdateService
    public final void getUpdateDialog(@NonNull Activity activity, @NonNull UpdateInfo updateInfo, @NonNull IVersionUpdateService.Callback callback) {
        Object[] objArr = {activity, updateInfo, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8906239022e0ec2be9834ea0e813c6f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8906239022e0ec2be9834ea0e813c6f3");
        } else if (this.updateView != null) {
            UpdateDialog updateDialog = this.updateView.updateDialog;
            UpdateInfoModel updateInfoModel = (UpdateInfoModel) updateInfo;
            Object[] objArr2 = {updateInfoModel};
            ChangeQuickRedirect changeQuickRedirect3 = UpdateDialog.changeQuickRedirect;
            // The dialog may be null and goes to the callback unshown, without reading or setting
            // the shown flag, so the caller decides when to display it.
            callback.onDialog(PatchProxy.isSupport(objArr2, updateDialog, changeQuickRedirect3, false, "5ffd281e1b023b0383f83d497e50dd58", 4611686018427387904L) ? (Dialog) PatchProxy.accessDispatch(objArr2, updateDialog, changeQuickRedirect3, false, "5ffd281e1b023b0383f83d497e50dd58") : updateDialog.createDialog(updateDialog.activity, updateInfoModel));
        }
    }

    @Override // com.meituan.qcs.r.module.update.api.IVersionUpdateService
    public final void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ae330f27f40daf305a03202098fce894", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ae330f27f40daf305a03202098fce894");
            return;
        }
        if (this.updateView != null) {
            // The view is released before the executor, the reverse of checkUpdate, which attaches
            // the view and then starts the executor.
            this.updateView.release();
        }
        if (this.checkExecutor != null) {
            this.checkExecutor.release();
        }
    }
}
