/*
 * Rx function that passes each lock code to the static UserLockDialogFragment.handleLockCode with
 * the stored dialog. It returns that Observable as it is.
 */
package com.meituan.passport.dialogs;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps the code chosen in the lock dialog to its follow-up flow (handleLockCode).
 */
public final class ResultMapperFactory implements Func1<Integer, Observable<String>> {
    private final UserLockDialogFragment dialog;

    public ResultMapperFactory(UserLockDialogFragment dialog) {
        this.dialog = dialog;
    }

    public static Func1<Integer, Observable<String>> create(UserLockDialogFragment dialog) {
        return new ResultMapperFactory(dialog);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<String> call(Integer code) {
        return UserLockDialogFragment.handleLockCode(dialog, code);
    }
}
