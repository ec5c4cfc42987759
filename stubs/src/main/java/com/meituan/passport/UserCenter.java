/*
 * Stand-in for the passport (account) SDK's user centre: holds the passport user of this process
 * (in memory; the app keeps its own signed-in user in UserManager) and tells its subscribers when
 * a user signs in, signs out or gets a new token. The sign-in itself is answered by the sign-in
 * server's stand-in, standin.passport.PassportServer; a logout is reported to it (LogoutService).
 */
package com.meituan.passport;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.sharkpush.SharkPush;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.LogoutRequest;
import com.meituan.passport.service.LogoutService;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

public class UserCenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int LOGIN_TYPE_DYNAMIC = 1;

    public static final int LOGIN_TYPE_PASSWORD = 2;

    private static UserCenter instance;

    private final PublishSubject<LoginEvent> loginEvents = PublishSubject.create();

    private User user;

    /** How the user signed in (LOGIN_TYPE_*), 0 when no one is signed in. */
    public int loginType;

    private UserCenter(Context context) {
        // the SDK listens to the server's device logout pushes from the start
        SharkPush.subscribe(UserDeviceLogoutHandler.USER_DEVICE_LOGOUT_TOPIC,
                new UserDeviceLogoutHandler(context == null ? null : context.getApplicationContext()));
    }

    public static synchronized UserCenter getInstance(Context context) {
        if (instance == null) {
            instance = new UserCenter(context);
        }
        return instance;
    }

    public synchronized boolean isLogin() {
        return user != null && !TextUtils.isEmpty(user.token);
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public synchronized User getUser() {
        return user;
    }

    /** The signed-in user's id, -1 when no one is signed in. */
    public synchronized long getUserId() {
        return user == null ? -1 : user.id;
    }

    /** Time-out of the SDK's requests in ms; the stand-in server answers at once. */
    public void setTimeout(int timeout) {
    }

    /** The user lives in memory only, so there is nothing to read again. */
    public void loadUser() {
    }

    /** Sign-in, sign-out and token events, on the thread that caused them. */
    public Observable<LoginEvent> loginEventObservable() {
        return Observable.create(LoginResultAction.create(this, new WeakReference<>(this)));
    }

    /**
     * Subscribes one subscriber of loginEventObservable to the events (LoginResultAction); its
     * unsubscribing ends it. The weak reference is of the user centre, which lives as long as the
     * process here.
     */
    static void subscribeLogin(UserCenter center, WeakReference centerRef, Subscriber<? super LoginEvent> subscriber) {
        subscriber.add(center.loginEvents.subscribe(LoginEventAction.create(subscriber)));
    }

    /** Hands one event to one subscriber (LoginEventAction). */
    static void emitLoginEvent(Subscriber<? super LoginEvent> subscriber, LoginEvent event) {
        subscriber.onNext(event);
    }

    /** Keeps the user the server signed in and tells the subscribers (login). */
    public void login(User newUser, int type) {
        synchronized (this) {
            user = newUser;
            loginType = type;
        }
        loginEvents.onNext(new LoginEvent(LoginEventType.login, newUser));
    }

    /** Gives the signed-in user a new token and tells the subscribers (update). */
    public void updateToken(String token) {
        User updated;
        synchronized (this) {
            if (user == null) {
                return;
            }
            user.token = token;
            updated = user;
        }
        loginEvents.onNext(new LoginEvent(LoginEventType.update, updated));
    }

    /** Keeps the changed signed-in user (a new token) and tells the subscribers (update). */
    public void updateUser(User changed) {
        synchronized (this) {
            user = changed;
        }
        loginEvents.onNext(new LoginEvent(LoginEventType.update, changed));
    }

    public void logout() {
        User old;
        synchronized (this) {
            old = user;
            user = null;
            loginType = 0;
        }
        loginEvents.onNext(new LoginEvent(LoginEventType.logout, old));
        if (old != null && !TextUtils.isEmpty(old.token)) {
            // the server hears that the session ended
            LogoutService service = new LogoutService();
            service.setRequest(new LogoutRequest(old.token));
            service.execute();
        }
    }

    /** A sign-out the server asked for, with its reason code. */
    public void logout(int code) {
        logout();
    }

    public enum LoginEventType {
        login,
        logout,
        update,
        cancel
    }

    public static class LoginEvent {

        public final LoginEventType type;

        public final User user;

        public LoginEvent(LoginEventType type, User user) {
            this.type = type;
            this.user = user;
        }
    }
}
