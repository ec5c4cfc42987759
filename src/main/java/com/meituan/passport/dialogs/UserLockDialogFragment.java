/*
 * Shows a non-cancellable-by-outside-tap alert for a login error code read from the fragment
 * arguments ("code", "message", and for 403 also "username"), and turns the user's response into
 * an Rx result. Button clicks and cancellation are pushed into a PublishSubject; resultObservable
 * is that subject flat-mapped through a mapper from ResultMapperFactory. handleLockCode maps a
 * chosen code to the next flow: opening login, adding a UserUnlockFragment, or opening the service
 * phone URI. Callers must subscribe to resultObservable before the user acts, because a
 * PublishSubject does not replay earlier values.
 */
package com.meituan.passport.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.passport.R;
import com.meituan.passport.SessionManager;
import com.meituan.passport.UserCenter;
import com.meituan.passport.UserUnlockFragment;
import com.meituan.passport.exception.skyeyemonitor.SkyeyeMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.LoginErrorModule;
import com.meituan.passport.utils.ToastUtils2;
import com.meituan.passport.utils.SpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UserLockDialogFragment extends DialogFragment {
    /**
     * Values compared against the "code" argument; only 401, 403 and 404 get their own branches
     * below, so every other value, including 402 and 405, takes the default branches.
     */
    public static final int CODE_UNAUTHORIZED = 401;
    public static final int CODE_402 = 402;
    public static final int CODE_ACCOUNT_LOCKED = 403;
    public static final int CODE_404 = 404;
    public static final int CODE_405 = 405;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Once it has received onCompleted or onError, the subject ignores later signals, so only the
     * first button press or cancel reaches subscribers.
     */
    private rx.subjects.PublishSubject<Integer> resultSubject;
    public Observable<String> resultObservable;

    public static class UserUnlockAbortedException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UserUnlockAbortedException(String message) {
            super(message);
        }

        public UserUnlockAbortedException() {
        }
    }

    // Turns the code chosen in the dialog into the follow-up flow
    public static Observable handleLockCode(UserLockDialogFragment dialog, Integer code) {
        // When a Robust patch is registered for this method, the call is handed to it and the body
        // below is skipped; the same guard opens most methods here.
        if (PatchProxy.isSupport(new Object[]{dialog, code}, null, changeQuickRedirect, true, "9e2c8513544332b30d232c4074eb32fd", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{dialog, code}, null, changeQuickRedirect, true, "9e2c8513544332b30d232c4074eb32fd");
        }
        // The Integer is unboxed for the switch, so a null code throws NullPointerException.
        switch (code) {
            case CODE_UNAUTHORIZED: {
                // The login intent is limited to this app's package and started only if something
                // resolves it; either way the empty Observable completes without emitting.
                Intent intent = new Intent("com.meituan.android.intent.action.login");
                intent.setPackage(dialog.getActivity().getPackageName());
                if (intent.resolveActivity(dialog.getActivity().getPackageManager()) != null) {
                    dialog.getActivity().startActivity(intent);
                }
                return Observable.empty();
            }
            case CODE_ACCOUNT_LOCKED: {
                // Without a username no unlock screen is opened: for example code 403 with
                // username "" fails at once with UserUnlockAbortedException carrying the server
                // message.
                if (TextUtils.isEmpty(dialog.getArguments().getString("username"))) {
                    return Observable.error(new UserUnlockAbortedException(dialog.getArguments().getString("message")));
                }
                UserUnlockFragment fragment = new UserUnlockFragment();
                // A copy of the arguments gives the unlock fragment the same code, message and
                // username without sharing this fragment's Bundle.
                fragment.setArguments(new Bundle(dialog.getArguments()));
                // Added by tag with no container, and committed allowing state loss so the add
                // does not throw if the activity state was already saved; the caller then follows
                // the unlock fragment's own result stream.
                dialog.getActivity().getSupportFragmentManager().beginTransaction().add(fragment, "unlock").commitAllowingStateLoss();
                return fragment.resultObservable;
            }
            default:
                // Codes such as 402 or 405 open the service phone URI and still end the stream in
                // failure, so subscribers never see a success here.
                dialog.callServicePhone();
                return Observable.error(new UserUnlockAbortedException(dialog.getArguments().getString("message")));
        }
    }

    public UserLockDialogFragment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "eaf1775254688af80dd5642ff97a174d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "eaf1775254688af80dd5642ff97a174d");
            return;
        }
        // Built in the constructor so resultObservable exists as soon as the fragment is created,
        // before the dialog is shown.
        resultSubject = rx.subjects.PublishSubject.create();
        resultObservable = resultSubject.flatMap(ResultMapperFactory.create(this));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7ddee88023ab518ee5f5f735bad35049", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7ddee88023ab518ee5f5f735bad35049");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // getInt returns 0 when "code" is missing, which falls to the default branch: the raw
        // message with a phone-call button.
        int code = getArguments().getInt("code");
        String message = getArguments().getString("message");

        DialogInterface.OnClickListener lockCodeListener = LockCodeListenerFactory.create(this, code);
        DialogInterface.OnClickListener errorListener = ErrorListenerFactory.create(this, code, message);

        //统计接口错误情况
        Map<String, Object> trackMap = new HashMap<>();
        trackMap.put("code", code);
        trackMap.put("message", message);
        // The cast relies on the "login_error" module being a LoginErrorModule; analyzeErrorCode
        // receives the code and message for every dialog shown.
        LoginErrorModule module = (LoginErrorModule) SkyeyeMonitor.getInstance().createModule("login_error");
        module.analyzeErrorCode(code, trackMap);

        switch (code) {
            case CODE_UNAUTHORIZED: {
                Map<String, Object> valLab = new HashMap<String, Object>();
                valLab.put("code", CODE_UNAUTHORIZED);
                valLab.put("msg", message);
                // Only the 401 case reports an event at the moment the dialog is built.
                SpHelper.trackClick(this, "b_ishbbb3n", "c_4zobz6dy", valLab);
                // Unlike the other cases, the positive button here wraps lockCodeListener in a
                // listener from LoginListenerFactory instead of using it directly.
                builder.setMessage(getString(R.string.passport_token_invalid_please_relogin))
                        .setPositiveButton(R.string.passport_login, LoginListenerFactory.create(this, lockCodeListener))
                        .setNegativeButton(R.string.passport_cancel, errorListener);
                break;
            }
            case CODE_ACCOUNT_LOCKED:
                builder.setMessage(R.string.passport_detect_account_anomaly_locked)
                        .setPositiveButton(R.string.passport_goto_unlock, lockCodeListener)
                        .setNegativeButton(R.string.passport_cancel, errorListener);
                break;
            case CODE_404:
                // Only an acknowledgement button is offered, bound to errorListener, so a 404
                // dialog can only end in failure or cancellation.
                builder.setMessage(message).setNegativeButton(R.string.passport_known, errorListener);
                break;
            default:
                builder.setMessage(message).setPositiveButton(R.string.passport_phone_call, lockCodeListener).setNegativeButton(R.string.passport_cancel, errorListener);
                break;
        }
        AlertDialog dialog = builder.create();
        // Outside taps no longer dismiss the dialog; the back key can still cancel it and reach
        // onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void emitCode(UserLockDialogFragment dialog, int code, DialogInterface d, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, code, d, which}, null, changeQuickRedirect, true, "8e72446dec07df578b090886c76edf21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, code, d, which}, null, changeQuickRedirect, true, "8e72446dec07df578b090886c76edf21");
            return;
        }
        // Emitting the code and then completing means the flatMap runs once for this code, and
        // resultObservable completes only after the mapped flow does.
        dialog.resultSubject.onNext(code);
        dialog.resultSubject.onCompleted();
    }

    public static void emitError(UserLockDialogFragment dialog, int code, String message, DialogInterface d, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, code, message, d, which}, null, changeQuickRedirect, true, "8b0b56a345fabeadcd8353682711334e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, code, message, d, which}, null, changeQuickRedirect, true, "8b0b56a345fabeadcd8353682711334e");
            return;
        }
        // Declining a 401 dialog is the only refusal that logs a view event before the error.
        if (code == CODE_UNAUTHORIZED) {
            SpHelper.trackView(dialog, "b_4v0y6glu", "c_4zobz6dy");
        }
        dialog.resultSubject.onError(new UserUnlockAbortedException(message));
    }

    public static void onUnlockConfirmed(UserLockDialogFragment dialog, DialogInterface.OnClickListener listener, DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, listener, dialogInterface, which}, null, changeQuickRedirect, true, "faa5c256878af5ef0677d25670d76b5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, listener, dialogInterface, which}, null, changeQuickRedirect, true, "faa5c256878af5ef0677d25670d76b5e");
            return;
        }
        // The UserCenter timeout is set to 20000 before the wrapped listener runs, so whatever
        // that listener triggers sees the new value.
        UserCenter.getInstance((Context) dialog.getActivity()).setTimeout(20000);
        SpHelper.trackView(dialog, "b_2s9pkzsu", "c_4zobz6dy");
        listener.onClick(dialogInterface, which);
    }

    @Override
    public void onCancel(DialogInterface d) {
        if (PatchProxy.isSupport(new Object[]{d}, this, changeQuickRedirect, false, "1ce77e86c313ab0489d0afde1ae22885", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{d}, this, changeQuickRedirect, false, "1ce77e86c313ab0489d0afde1ae22885");
            return;
        }
        super.onCancel(d);
        // Unlike emitError, this error carries no message, which lets subscribers tell a cancel
        // apart from a refused button by the missing text.
        resultSubject.onError(new UserUnlockAbortedException());
    }

    public final Observable<String> getResultObservable() {
        return resultObservable;
    }

    private void callServicePhone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5293dff264aa1c70b81d6486c9bbe48f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5293dff264aa1c70b81d6486c9bbe48f");
            return;
        }
        try {
            // The URI comes from a string resource; the toast is shown only if startActivity
            // returned without throwing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.passport_service_phone_uri)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            Toast.makeText(getActivity(), R.string.passport_service_phone_time, Toast.LENGTH_LONG).show();
        } catch (ActivityNotFoundException e) {
            // When no app handles the URI, a red warning appears on the activity content view and
            // no exception propagates to the caller.
            ToastUtils2.showRedWarning(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), R.string.passport_device_donot_support_phone_call).show();
        }
    }

    @Deprecated
    public static void startUnlockRequest(final Activity activity, int status, final String challenge) {
        if (PatchProxy.isSupport(new Object[]{activity, status, challenge}, null, changeQuickRedirect, true, "5b9de5e86d38d4eb19f49a57dc9dd3ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, status, challenge}, null, changeQuickRedirect, true, "5b9de5e86d38d4eb19f49a57dc9dd3ce");
        } else {
            // All work is delegated to SessionManager.refreshToken with the same arguments; no
            // dialog or subject of this class is involved.
            SessionManager.getInstance().refreshToken(activity, status, challenge);
        }
    }

}
