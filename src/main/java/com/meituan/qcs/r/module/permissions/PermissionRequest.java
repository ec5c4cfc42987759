package com.meituan.qcs.r.module.permissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ActivityCompat;

import com.meituan.qcs.r.module.toolkit.SystemSettingsUtils;

import rx.Observable;

/**
 * Runtime permission requests. An instance asks one permission for a screen: granted at once, or
 * asked from the system; when the driver has refused it for good, a dialog offers the app's
 * settings page.
 */
public final class PermissionRequest {

    private static final String FRAGMENT_TAG = "PermissionRequest";
    static final int REQUEST_CODE = 0x5051;

    private final FragmentActivity activity;
    private final String permission;

    /**
     * The answer to a request.
     */
    public interface PermissionCallback {

        void onPermissionGranted();

        /** Refused this time; the system may ask again. */
        void onPermissionDenied();

        /** Refused for good ("don't ask again"), and the driver did not go to the settings. */
        void onPermissionStronglyDenied();
    }

    public PermissionRequest(FragmentActivity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    /** For {@link #request(String)}, which names the permission itself. */
    public PermissionRequest(FragmentActivity activity) {
        this(activity, null);
    }

    /**
     * Emits whether the permission is granted. When it is not, the system is asked for it and
     * false is emitted; the answer reaches the activity's onRequestPermissionsResult.
     */
    public Observable<Boolean> request(String permission) {
        return Observable.fromCallable(() -> {
            if (hasPermission(activity, permission)) {
                return true;
            }
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
            return false;
        });
    }

    /**
     * True when the given permission (a Manifest.permission name) is granted to the app.
     */
    public static boolean hasPermission(Context context, String permission) {
        return PermissionUtils.hasPermission(context, permission);
    }

    /**
     * Asks the permission. The four strings make the dialog shown when it was refused for good:
     * its message, title, the button to the settings page and the cancel button.
     */
    public void request(int messageRes, int titleRes, int settingsRes, int cancelRes, @NonNull PermissionCallback callback) {
        if (hasPermission(activity, permission)) {
            callback.onPermissionGranted();
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.ask(this, new int[]{messageRes, titleRes, settingsRes, cancelRes}, callback);
    }

    void onResult(final int[] texts, final PermissionCallback callback) {
        if (hasPermission(activity, permission)) {
            callback.onPermissionGranted();
        } else if (activity.shouldShowRequestPermissionRationale(permission)) {
            callback.onPermissionDenied();
        } else {
            showSettingsDialog(texts, callback);
        }
    }

    private void showSettingsDialog(int[] texts, final PermissionCallback callback) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(texts[1])
                .setMessage(texts[0])
                .setCancelable(false)
                .setPositiveButton(texts[2], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemSettingsUtils.openAppSettings(activity);
                    }
                })
                .setNegativeButton(texts[3], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onPermissionStronglyDenied();
                    }
                })
                .show();
    }

    /**
     * Headless fragment that receives the system's answer.
     */
    public static final class RequestFragment extends Fragment {

        private PermissionRequest request;
        private int[] texts;
        private PermissionCallback callback;
        private boolean asking;

        void ask(PermissionRequest request, int[] texts, PermissionCallback callback) {
            this.request = request;
            this.texts = texts;
            this.callback = callback;
            if (!asking) {
                asking = true;
                requestPermissions(new String[]{request.permission}, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            asking = false;
            if (request != null) {
                request.onResult(texts, callback);
            }
        }
    }
}
