/*
 * Turns a click on the lock dialog's sign-in button into a call to the static
 * UserLockDialogFragment.onUnlockConfirmed. The call passes the stored dialog, the wrapped
 * listener, and the clicked DialogInterface and button.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

/**
 * Click listener of the lock dialog's sign-in button: runs onUnlockConfirmed, which then calls the
 * wrapped listener.
 */
public final class LoginListenerFactory implements DialogInterface.OnClickListener {
    private final UserLockDialogFragment dialog;
    private final DialogInterface.OnClickListener listener;

    public LoginListenerFactory(UserLockDialogFragment dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    /**
     * Builds a new listener on each call, holding the given dialog and listener.
     */
    public static DialogInterface.OnClickListener create(UserLockDialogFragment dialog, DialogInterface.OnClickListener listener) {
        return new LoginListenerFactory(dialog, listener);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        UserLockDialogFragment.onUnlockConfirmed(dialog, listener, dialogInterface, which);
    }
}
