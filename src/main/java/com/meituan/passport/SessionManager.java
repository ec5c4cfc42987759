/*
 * Recovers a session after a request fails with an auth status (401 to 405). refreshToken builds a
 * LockRequest, requestToken pushes it into lockSubject, and tokenObservable shows a
 * UserLockDialogFragment for it and maps the dialog's first result to a token string. Requests
 * pass through concatMap one at a time, and the shared publish/refCount stream gives callers
 * subscribed at the same time the same first result. TokenResultAction and RefreshErrorAction then
 * store the token, log out, or wait for a login event before calling the ResultCallback.
 */
package com.meituan.passport;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.RestrictTo;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.pojo.User;

import java.lang.ref.WeakReference;

import rx.Notification;
import rx.Observable;
import rx.Subscriber;
import rx.exceptions.OnErrorThrowable;

public final class SessionManager {

    public static final int STATUS_UNAUTHORIZED = 401;
    public static final int STATUS_PAYMENT_REQUIRED = 402;
    public static final int STATUS_FORBIDDEN = 403;
    public static final int STATUS_NOT_FOUND = 404;
    public static final int STATUS_METHOD_NOT_ALLOWED = 405;

    public static final int MAX_RETRY_COUNT = 5;

    /**
     * Sentinel emitted when the dialog completes without a value; callers compare against it with
     * TextUtils.equals to tell that no usable token came back.
     */
    private static final String INVALID_TOKEN_MARK = "invalid_token_mark";

    private static SessionManager instance;
    /**
     * Because take(1) sits after refCount, each subscriber gets at most one token, and the shared
     * upstream stays connected only while someone is subscribed.
     */
    Observable<String> tokenObservable;
    /**
     * A PublishSubject does not replay, so only requests sent while tokenObservable has a
     * subscriber reach the dialog.
     */
    rx.subjects.PublishSubject<LockRequest> lockSubject;

    public SessionManager() {
        // concatMap runs one dialog at a time and starts the next queued request only after the
        // previous lock observable completes.
        lockSubject = rx.subjects.PublishSubject.create();
        // each lock request shows the lock dialog, its result is mapped to a token
        tokenObservable = lockSubject
                .concatMap(request -> createLockObservable(this, request))
                .publish()
                .refCount()
                .take(1)
                .map(SessionManager::extractToken);
    }

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls cannot build two.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    // no-op completion handler of refreshToken
    public static void init() {

    }

    /**
     * Nothing happens until subscription: each subscriber triggers handleTokenRequest, which sends
     * its own request into lockSubject.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public final Observable<String> requestToken(final int code, final String message, String username, Activity activity) {
        LockRequest request = new LockRequest(code, message, username, activity);
        return Observable.create((Observable.OnSubscribe<String>) subscriber -> handleTokenRequest(this, request, subscriber));
    }

    public static Observable<Notification<String>> createLockObservable(SessionManager manager, LockRequest request) {
        return Observable.create(LockDialogAction.create(manager, request));
    }

    /**
     * onNext yields the token, onCompleted yields INVALID_TOKEN_MARK, and an error notification is
     * rethrown so map turns it into onError for every current subscriber.
     */
    public static String extractToken(Notification notification) {
        // on next return case
        if (notification.isOnNext()) {
            return (String) notification.getValue();
        }
        if (notification.isOnCompleted()) {
            return INVALID_TOKEN_MARK;
        }
        // on error return case
        throw OnErrorThrowable.from(notification.getThrowable());
    }

    public static void handleTokenRequest(SessionManager manager, LockRequest request, Subscriber subscriber) {
        // Subscribing before emitting matters: lockSubject drops values that have no subscriber,
        // so sending the request first would lose it and no dialog would be shown for it.
        subscriber.add(manager.tokenObservable.subscribe(subscriber::onNext, subscriber::onError, subscriber::onCompleted));
        manager.lockSubject.onNext(request);
    }

    public static void subscribeLockDialog(SessionManager manager, LockRequest request, Subscriber subscriber) {
        Observable<Notification<String>> dialogResult = manager.showLockDialog(request);
        // Adding the inner subscription to the caller means unsubscribing the caller also stops
        // listening to the dialog.
        subscriber.add(dialogResult.subscribe(subscriber::onNext, subscriber::onError, subscriber::onCompleted));
    }

    /**
     * Accepts every notification kind, so takeFirst in showLockDialog keeps just the first event,
     * whether value, error or completion.
     */
    public static Boolean isTerminal(Notification notification) {
        return notification.isOnNext() || notification.isOnError() || notification.isOnCompleted();
    }

    private Observable<Notification<String>> showLockDialog(LockRequest request) {
        Activity activity = request.activityRef.get();
        // A collected activity yields an empty stream, so no token is mapped for this request and
        // concatMap moves on to the next one.
        if (activity == null) {
            return Observable.empty();
        }
        if (!(activity instanceof FragmentActivity)) {
            // The error travels as a value through the materialized stream; extractToken rethrows
            // it, which leads to RefreshErrorAction.
            return Observable.just(Notification.createOnError(new IllegalArgumentException("Activity not an instance of FragmentActivity")));
        }
        UserLockDialogFragment fragment = new UserLockDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("username", request.username);
        bundle.putInt("code", request.code);
        bundle.putString("message", request.message);
        fragment.setArguments(bundle);
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost of the transaction not surviving a restore.
        fm.beginTransaction().add(fragment, "userlock").commitAllowingStateLoss();
        // materialize wraps the dialog's result events as notifications; keeping the first one
        // makes this observable finish after a single result.
        return fragment.resultObservable.materialize().takeFirst(SessionManager::isTerminal);
    }

    public final void refreshToken(Activity activity, @IntRange(from = STATUS_UNAUTHORIZED, to = STATUS_METHOD_NOT_ALLOWED) int code, String message) {
        refreshToken(activity, code, message, null);
    }

    public final void refreshToken(final Activity activity, @IntRange(from = STATUS_UNAUTHORIZED, to = STATUS_METHOD_NOT_ALLOWED) final int code, String message, final ResultCallback callback) {
        // Activity is a Context, so the cast only widens the type for UserCenter.getInstance.
        final UserCenter userCenter = UserCenter.getInstance((Context) activity);
        String username = null;
        if (userCenter.isLogin()) {
            User user = userCenter.getUser();
            username = user.username;
        }
        // TokenResultAction handles the emitted token, RefreshErrorAction handles failure, and
        // init serves as the empty completion handler.
        requestToken(code, message, username, activity)
                .subscribe(TokenResultAction.create(this, code, userCenter, callback, activity), RefreshErrorAction.create(userCenter, callback), SessionManager::init);
    }

    /**
     * Example: with code 403, a logged-in user and a fresh token, the user's token is replaced and
     * the callback gets (true, null). With code 403 and INVALID_TOKEN_MARK, the user is untouched
     * and the callback gets (false, null). With code 401 and INVALID_TOKEN_MARK, there is no
     * immediate callback; a SessionUpdateSubscriber reports once the login event stream emits.
     */
    public static void handleRefreshResult(SessionManager manager, int code, UserCenter userCenter, ResultCallback callback, Activity activity, String s) {
        if (code != STATUS_UNAUTHORIZED && userCenter.isLogin()
                && !TextUtils.equals(s, INVALID_TOKEN_MARK)) {
            User currentUser = userCenter.getUser();
            currentUser.token = s;
            userCenter.updateUser(currentUser);
        }
        if (code != STATUS_UNAUTHORIZED && callback != null) {
            callback.onResult(!TextUtils.equals(s, INVALID_TOKEN_MARK), null);
        }

        if (code == STATUS_UNAUTHORIZED &&
                TextUtils.equals(s, INVALID_TOKEN_MARK)) {
            UserCenter.getInstance((Context) activity).loginEventObservable().subscribe(manager.new SessionUpdateSubscriber(callback));
        }
    }

    /**
     * Any error in the token stream ends an existing session, then reports failure together with
     * its cause.
     */
    public static void handleRefreshError(UserCenter userCenter, ResultCallback callback, Throwable throwable) {
        if (userCenter.isLogin()) {
            userCenter.logout();
        }
        if (callback != null) {
            callback.onResult(false, throwable);
        }
    }

    public interface ResultCallback {
        void onResult(boolean ok, Throwable error);
    }

    /**
     * Holds the activity weakly so a queued request does not keep it alive; showLockDialog treats
     * a cleared reference as nothing to show.
     */
    static final class LockRequest {
        public final int code;
        public final String message;
        public final String username;
        public final WeakReference<Activity> activityRef;

        public LockRequest(int code, String message, String username, Activity activity) {
            this.code = code;
            this.message = message;
            this.username = username;
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Created through manager.new; reports success to the callback on each login event and failure
     * if the login event stream errors.
     */
    private class SessionUpdateSubscriber extends Subscriber<Object> {
        private final ResultCallback callback;

        public SessionUpdateSubscriber(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            if (callback != null) {
                callback.onResult(false, e);
            }
        }

        @Override
        public void onNext(Object event) {
            if (callback != null) {
                callback.onResult(true, null);
            }
        }
    }
}
