package com.meituan.qcs.r.user.listener;

/**
 * Told by UserManager when the driver goes to work or stops working.
 */
public interface UserStateListener {

    void onWorkStatusChanged(boolean working);
}
