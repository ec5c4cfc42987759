/*
 * Holds the app's user state listeners and fans out two events raised by UserManager: a changed
 * user and a changed work status. The list is copy-on-write, so a listener may add or remove
 * itself while being notified.
 */
package com.meituan.qcs.r.user;

import com.meituan.qcs.r.user.listener.UserStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry to the user module; its manager is UserManager.getInstance().
 */
public final class UserCenter {

    private static final UserCenter INSTANCE = new UserCenter();

    private final List<UserStateListener> stateListeners = new CopyOnWriteArrayList<>();

    private UserCenter() {
    }

    public static UserCenter getInstance() {
        return INSTANCE;
    }

    public UserManager getUserManager() {
        return UserManager.getInstance();
    }

    /**
     * A null listener, or one that is already present, is ignored, so each listener is told once
     * per event.
     */
    public void addListener(UserStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeListener(UserStateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * Package-private, so only classes of this package, UserManager among them, raise these
     * events.
     */
    void notifyUserChanged() {
        for (UserStateListener listener : stateListeners) {
            listener.onUserChanged();
        }
    }

    void notifyWorkStatusChanged(boolean isWorking) {
        for (UserStateListener listener : stateListeners) {
            listener.onWorkStatusChanged(isWorking);
        }
    }
}
