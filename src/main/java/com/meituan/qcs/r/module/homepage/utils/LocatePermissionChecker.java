/*
 * Checks, in order, that location permission is granted and that GPS is on, and reports each
 * failure to Sniffer under module_gps_check. When permission is present but GPS is off,
 * isGpsEnabled queues a two-button dialog under the OPEN_GPS tag whose positive button opens the
 * system GPS settings. A later checkLocation that finds GPS on removes that tag from the shared
 * DialogQueue. The activity and queue given at construction are kept in fields for building the
 * dialog and opening settings.
 */
package com.meituan.qcs.r.module.homepage.utils;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.preconditions.Checker;
import com.meituan.qcs.preconditions.Preconditions;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.toolkit.SystemSettingsUtils;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 检测定位权限
 */
public class LocatePermissionChecker {
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "LocatePermissionChecker";
    /**
     * Checker obtained for this class in the constructor; isGpsEnabled passes every GPS result to
     * it.
     */
    public Checker preconditions;
    public DialogQueue dialogQueue;
    private FragmentActivity activity;

    public LocatePermissionChecker(FragmentActivity activity, DialogQueue dialogQueue) {
        Object[] objArr = {activity, dialogQueue};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // If a patch handles the constructor, it returns before any field is assigned, so
        // preconditions, activity and dialogQueue stay null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eb60331d5127a8afb8c12d1817357443", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eb60331d5127a8afb8c12d1817357443");
            return;
        }
        this.preconditions = Preconditions.of(LocatePermissionChecker.class);
        this.activity = activity;
        this.dialogQueue = dialogQueue;
    }

    public final void checkLocation() {
        // Without permission, GPS is never read and no dialog is queued; only the report and a
        // carrier log are written. With permission, isGpsEnabled runs, and it queues the GPS
        // dialog itself when GPS is off, before the no_gps report. Only when both checks pass is
        // the OPEN_GPS entry removed, for example after the user turns GPS on from settings and
        // checkLocation runs again.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0f003a97d43a0db2f891a888e2c95bd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0f003a97d43a0db2f891a888e2c95bd0");
        } else if (!hasLocationPermission()) {
            Sniffer.getInstance().report("qcs_r", "module_gps_check", "type_no_location_permission");
            CarrierLogger.log("home", "gps", "request gps but no permission");
        } else if (!isGpsEnabled()) {
            Sniffer.getInstance().report("qcs_r", "module_gps_check", "type_no_gps");
        } else {
            this.dialogQueue.remove(DialogQueue.DialogTag.OPEN_GPS);
        }
    }

    private boolean isGpsEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e01307dfd6219cc16ead1db405427b6f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e01307dfd6219cc16ead1db405427b6f")).booleanValue();
        }
        // A false result queues a new GPS dialog on every call, so even calling this method only
        // to read the state also prompts the user.
        boolean gpsEnabled = GpsUtils.isGpsEnabled();
        // The result is passed to the checker with this class's tag and the gps_unavailable label,
        // whatever its value.
        this.preconditions.check(gpsEnabled, TAG, "gps_unavailable");
        if (!gpsEnabled) {
            showGpsDialog();
        }
        return gpsEnabled;
    }

    private boolean hasLocationPermission() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // Returns the DangerPermissionChecker singleton's answer unless a patch handles the call.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b422a504ae2b942c2ff39c6647b943a0", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b422a504ae2b942c2ff39c6647b943a0")).booleanValue() : com.meituan.qcs.r.module.homepage.permission.danger.DangerPermissionChecker.Holder.INSTANCE.hasLocationPermission();
    }

    /**
     * Public so callers can queue the prompt directly as well as through checkLocation.
     */
    public final void showGpsDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c83f4773b098869560fe18c3c7ed06e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c83f4773b098869560fe18c3c7ed06e3");
            return;
        }
        com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView contentView = new com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView(this.activity);
        contentView.setContentDetail(R.string.workbench_locate_gps_server_prompt);
        QcsDialog.Builder builder = new QcsDialog.Builder(this.activity, R.string.workbench_dialog_common_title);
        builder.contentView = contentView;
        // Positive shows the i_know text and leads to GPS settings; negative shows i_cancel and
        // only closes the dialog.
        QcsDialog.Builder buttonsBuilder = builder.positiveButton(R.string.i_know).negativeButton(R.string.i_cancel);
        buttonsBuilder.onClickListener = (dialogInterface, which) -> onGpsDialogClicked(dialogInterface, which);
        QcsDialog gpsDialog = buttonsBuilder.build();
        // Queued under OPEN_GPS, the same tag checkLocation removes once GPS is enabled.
        this.dialogQueue.add(gpsDialog, DialogQueue.DialogTag.OPEN_GPS);
    }

    private void onGpsDialogClicked(DialogInterface dialog, int which) {
        Object[] objArr = {dialog, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "afa06477ae1900db14d6022ba5009ba2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "afa06477ae1900db14d6022ba5009ba2");
            return;
        }
        // -1 is DialogInterface.BUTTON_POSITIVE, so only the positive button opens settings; for
        // either button the dialog is dismissed directly rather than removed from the queue.
        if (which == -1) {
            SystemSettingsUtils.openGpsSettings(this.activity);
        }
        dialog.dismiss();
    }
}
