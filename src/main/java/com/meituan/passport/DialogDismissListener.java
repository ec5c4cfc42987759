/*
 * Adapts a LoginDialog to Android's dismiss callback: create builds a listener holding the dialog,
 * and onDismiss notifies the dialog's callback and then dismisses the DialogInterface it was
 * given. Each entry point first asks Robust's PatchProxy whether a patch covers it, and if so
 * hands the arguments to accessDispatch and skips the built-in body.
 */
package com.meituan.passport;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Dialog whose callback is told about the dismiss; set once in the constructor and never
     * replaced.
     */
    private final LoginDialog loginDialog;

    public DialogDismissListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    /**
     * Static factory: returns the patch's result when PatchProxy reports support for this static
     * entry, otherwise a new listener wrapping the given dialog.
     */
    public static DialogInterface.OnDismissListener create(LoginDialog loginDialog) {
        Object[] objArr = {loginDialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4176f06c9c9f500c88e8ea2b3ea79986", 4611686018427387904L) ? (DialogInterface.OnDismissListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4176f06c9c9f500c88e8ea2b3ea79986") : new DialogDismissListener(loginDialog);
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Object[] objArr = {dialogInterface};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5cad85de60425e21f6e94a929616d632", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5cad85de60425e21f6e94a929616d632");
        } else {
            // Dismiss handling of the dialog, which has its own patch entry point
            LoginDialog dialog = this.loginDialog;
            Object[] dismissArgs = {dialog, dialogInterface};
            ChangeQuickRedirect dialogRedirect = LoginDialog.quickRedirect;
            if (PatchProxy.isSupport(dismissArgs, null, dialogRedirect, true, "6493350fa335c599934dcf8569ba0b75", 4611686018427387904L)) {
                PatchProxy.accessDispatch(dismissArgs, null, dialogRedirect, true, "6493350fa335c599934dcf8569ba0b75");
                // The return stops the built-in dismiss handling below from running after a patch
                // has already handled it.
                return;
            }
            // The callback is told before the interface is dismissed, so a null callback throws
            // NullPointerException and dismiss is never reached.
            dialog.callback.onDialogDismissed();
            dialogInterface.dismiss();
        }
    }
}
