/*
 * Stand-in for the passport (account) SDK's resume step of a bind: when the server answers that
 * the third-party account is bound to another account, it asks the user (a dialog with the
 * server's message) whether to bind it to the signed-in one instead. Yes sends the request again
 * with the confirmation (BindConfirmService), whose answer goes to the callback; no hands the
 * error on. Other errors go to the next step.
 */
package com.meituan.passport.oauthlogin.handler;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.ResultCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.oauthlogin.service.BindConfirmService;
import com.meituan.passport.pojo.request.PassportRequest;

import rx.Observable;

public class BindResumeHandler extends ResumeHandler {

    /** The server's code of a third-party account bound to another account. */
    public static final int CODE_BOUND_TO_OTHER = 101236;

    private final FragmentActivity activity;
    private final PassportRequest request;
    private final ResultCallback callback;
    private final ResultCallback bindCallback;

    public BindResumeHandler(FragmentActivity activity, PassportRequest request, ResultCallback callback,
            ResultCallback bindCallback) {
        this.activity = activity;
        this.request = request;
        this.callback = callback;
        this.bindCallback = bindCallback;
    }

    @Override
    public <T> Observable<T> resume(Throwable error) {
        if (!(error instanceof ApiException) || ((ApiException) error).code != CODE_BOUND_TO_OTHER) {
            return super.resume(error);
        }
        return Observable.create(subscriber -> new AlertDialog.Builder(activity)
                .setMessage(error.getMessage())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    BindConfirmService confirm = new BindConfirmService();
                    confirm.setActivity(activity);
                    confirm.setRequest(request);
                    confirm.callback = callback;
                    confirm.bindCallback = bindCallback;
                    confirm.execute();
                    subscriber.onCompleted();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> subscriber.onError(error))
                .show());
    }
}
