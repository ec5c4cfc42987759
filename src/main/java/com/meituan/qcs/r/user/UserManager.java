package com.meituan.qcs.r.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.qcs.r.bean.user.AccountStatus;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.user.bean.LoginUserBean;
import com.meituan.qcs.r.user.listener.CityIdChangeListener;
import com.meituan.qcs.r.user.listener.LoginListener;
import com.meituan.qcs.r.user.listener.LoginStateListener;
import com.meituan.qcs.r.user.listener.UserStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the signed-in user, stored as JSON in its own SharedPreferences file so that it survives
 * a restart, and tells the listeners when the user signs in or out, when the city id changes and
 * when the driver goes to work or stops. It also keeps the driver's work and account state from
 * the last driver status the back end sent. UserCenter.getInstance().getUserManager() and
 * getUserCenter() return this same instance.
 */
public final class UserManager implements UserService {

    private static final String PREFERENCE_NAME = "qcs_user";

    private static final String KEY_USER = "user";

    private static final UserManager INSTANCE = new UserManager();

    private final Gson gson = new Gson();

    private final List<LoginStateListener> loginListeners = new CopyOnWriteArrayList<>();

    private final List<CityIdChangeListener> cityIdListeners = new CopyOnWriteArrayList<>();

    /**
     * Null until it has been read from the store; the store is read once the application context
     * is known.
     */
    private User user;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in user, or an empty User when no one is signed in; never null.
     */
    public synchronized User getUser() {
        if (user == null) {
            SharedPreferences preferences = getPreferences();
            if (preferences == null) {
                return new User();
            }
            String json = preferences.getString(KEY_USER, null);
            User stored = json == null ? null : gson.fromJson(json, User.class);
            user = stored == null ? new User() : stored;
        }
        return user;
    }

    /**
     * The signed-in user as a read-only view; never null.
     */
    public UserInfo getUserInfo() {
        return getUser();
    }

    /**
     * Where login listeners are added: this manager.
     */
    public UserManager getListenerRegistry() {
        return this;
    }

    /**
     * Where the user state listeners are added; it tells them when the user changes and when the
     * driver starts or stops work.
     */
    public UserCenter getStateNotifier() {
        return UserCenter.getInstance();
    }

    public UserService getUserService() {
        return this;
    }

    /**
     * The user center of the main page: this same manager.
     */
    public UserManager getUserCenter() {
        return this;
    }

    /**
     * True while a user with a token is stored.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getUser().getToken());
    }

    @Override
    public String getUserId() {
        return getUser().getUserId();
    }

    @Override
    public String getToken() {
        return getUser().getToken();
    }

    @Override
    public int getCityId() {
        return getUser().getCityId();
    }

    public String getVendor() {
        return getUser().vendor;
    }

    public String getVoiceUserId() {
        return getUser().voiceUserId;
    }

    /**
     * True while the signed-in driver is at work.
     */
    public boolean isWorkOn() {
        return getUser().isOnDuty();
    }

    public AccountStatus getAccountStatus() {
        return getUser().getAccountStatus();
    }

    public int getDispatchType() {
        return getUser().getDispatchType();
    }

    public void addListener(LoginStateListener listener) {
        if (listener != null) {
            loginListeners.add(listener);
        }
    }

    @Override
    public void addLoginListener(LoginListener listener) {
        addListener(listener);
    }

    public void addLoginListener(LoginStateListener listener) {
        addListener(listener);
    }

    public void removeLoginListener(LoginStateListener listener) {
        loginListeners.remove(listener);
    }

    /**
     * Adds the user state listener to the listeners of {@link #getStateNotifier()}.
     */
    public void addListener(UserStateListener listener) {
        UserCenter.getInstance().addListener(listener);
    }

    public void removeListener(UserStateListener listener) {
        UserCenter.getInstance().removeListener(listener);
    }

    @Override
    public void addCityIdChangeListener(CityIdChangeListener listener) {
        if (listener != null) {
            cityIdListeners.add(listener);
        }
    }

    /**
     * Signs the given user in: stores it in place of the current one and, when notify is true,
     * tells the login listeners onLogin. notify is false when a login kept elsewhere is only
     * being restored.
     */
    public void updateUser(LoginUserBean bean, boolean notify) {
        User newUser = new User();
        newUser.userId = bean.userId;
        newUser.token = bean.token;
        newUser.phone = bean.phone;
        setUser(newUser);
        UserCenter.getInstance().notifyUserChanged();
        if (notify) {
            for (LoginStateListener listener : loginListeners) {
                listener.onLogin();
            }
        }
    }

    /**
     * Keeps the work and account state of the driver status the back end sent for the signed-in
     * driver and, when the driver went to work or stopped, tells the user state listeners.
     */
    public void updateDriverStatus(DriverStatus status) {
        synchronized (this) {
            User current = getUser();
            if (!current.isLogin()) {
                return;
            }
            current.dispatchType = status.dispatchType;
            updateAccountStatus(AccountStatus.valueOf(status.regStatus, status.auditStatus, status.newBanStatus));
        }
        setOnDuty(status.workStatus == 1);
    }

    /**
     * Signs the user out: drops the stored user and tells the login listeners onLogout.
     */
    public void clearUser() {
        setUser(new User());
        UserCenter.getInstance().notifyUserChanged();
        for (LoginStateListener listener : loginListeners) {
            listener.onLogout();
        }
    }

    /**
     * Records whether the driver is at work and tells the user state listeners when it changed.
     */
    public void setOnDuty(boolean onDuty) {
        synchronized (this) {
            User current = getUser();
            if (current.onDuty == onDuty) {
                return;
            }
            current.onDuty = onDuty;
            SharedPreferences preferences = getPreferences();
            if (preferences != null) {
                preferences.edit().putString(KEY_USER, gson.toJson(current)).apply();
            }
        }
        UserCenter.getInstance().notifyWorkStatusChanged(onDuty);
    }

    /**
     * Keeps the account status of the signed-in driver, as the driver's status from the server
     * gives it.
     */
    public synchronized void updateAccountStatus(AccountStatus status) {
        User current = getUser();
        current.accountStatus = status;
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putString(KEY_USER, gson.toJson(current)).apply();
        }
    }

    private void setUser(User newUser) {
        int oldCityId;
        synchronized (this) {
            oldCityId = getUser().getCityId();
            user = newUser;
            SharedPreferences preferences = getPreferences();
            if (preferences != null) {
                preferences.edit().putString(KEY_USER, gson.toJson(newUser)).apply();
            }
        }
        if (oldCityId != newUser.getCityId()) {
            for (CityIdChangeListener listener : cityIdListeners) {
                listener.onCityIdChanged(oldCityId, newUser.getCityId());
            }
        }
    }

    private static SharedPreferences getPreferences() {
        Context context = AppContextHolder.context;
        return context == null ? null : context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
