/*
 * Carries one PermissionHelper request. PermissionHelper fills the package-private fields before
 * adding the fragment. onCreate then asks the system only for the denied permissions, and
 * onRequestPermissionsResult builds the result over all of them, removes the fragment and calls
 * back.
 */
package com.meituan.qcs.r.plugins.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.List;
import java.util.Map;

/**
 * A fragment without a view that asks for the permissions of one PermissionHelper request and
 * removes itself once the driver has answered.
 */
public final class PermissionFragment extends Fragment {

    /**
     * Checked on the answer, so answers to other permission requests of the host are ignored.
     */
    private static final int REQUEST_CODE = 0x51;

    List<String> permissions;
    List<String> denied;
    boolean forceAllow;
    PermissionHelper.ResultCallback callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Re-created by the system without its request: nothing to ask.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        // Re-checks every permission asked for, not just the denied ones, so permissions that were
        // already granted map to true as well.
        Map<String, Object> result = PermissionHelper.result(getContext(), permissions);
        if (forceAllow && result.containsValue(Boolean.FALSE)) {
            Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getContext().getPackageName(), null));
            startActivity(settings);
        }
        // The callback is cleared before removal and the call, so a repeated answer stops at the
        // null check and the caller is told only once.
        PermissionHelper.ResultCallback resultCallback = callback;
        callback = null;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        resultCallback.onResult(result);
    }
}
