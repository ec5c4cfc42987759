package com.meituan.passport.dialogs;

import android.content.DialogInterface;

/**
 * Click listener of the lock dialog's cancel button: ends the dialog's result with the server
 * message as an error.
 */
public final class ErrorListenerFactory implements DialogInterface.OnClickListener {
    private final UserLockDialogFragment dialog;
    private final int code;
    private final String message;

    public ErrorListenerFactory(UserLockDialogFragment dialog, int code, String message) {
        this.dialog = dialog;
        this.code = code;
        this.message = message;
    }

    public static DialogInterface.OnClickListener create(UserLockDialogFragment dialog, int code, String message) {
        return new ErrorListenerFactory(dialog, code, message);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        UserLockDialogFragment.emitError(dialog, code, message, dialogInterface, which);
    }
}
