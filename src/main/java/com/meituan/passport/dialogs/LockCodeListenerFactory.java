package com.meituan.passport.dialogs;

import android.content.DialogInterface;

/**
 * Click listener of the lock dialog's action button: reports the dialog's code as the chosen one.
 */
public final class LockCodeListenerFactory implements DialogInterface.OnClickListener {
    private final UserLockDialogFragment dialog;
    private final int code;

    public LockCodeListenerFactory(UserLockDialogFragment dialog, int code) {
        this.dialog = dialog;
        this.code = code;
    }

    public static DialogInterface.OnClickListener create(UserLockDialogFragment dialog, int code) {
        return new LockCodeListenerFactory(dialog, code);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        UserLockDialogFragment.emitCode(dialog, code, dialogInterface, which);
    }
}
