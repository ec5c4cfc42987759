package com.meituan.qcs.r.user.listener;

/**
 * Told when the signed-in user changes and when the driver starts or stops work.
 */
public interface UserStateListener {

    void onUserChanged();

    void onWorkStatusChanged(boolean isWorking);
}
