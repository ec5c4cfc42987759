/*
 * Stand-in for the passport (account) SDK's sign-in dialog: only the part its dismiss listener
 * (DialogDismissListener) reaches, the callback told when the dialog is dismissed.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;

public class LoginDialog {

    public static ChangeQuickRedirect quickRedirect;

    public final Callback callback;

    public LoginDialog(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onDialogDismissed();
    }
}
