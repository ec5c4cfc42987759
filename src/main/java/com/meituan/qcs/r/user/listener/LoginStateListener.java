package com.meituan.qcs.r.user.listener;

/**
 * Told by UserManager when the driver signs in or out.
 */
public interface LoginStateListener {

    void onLogin();

    void onLogout();

    void onLogCancel();

    void onLogUpdate();
}
