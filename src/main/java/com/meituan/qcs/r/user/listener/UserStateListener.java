package com.meituan.qcs.r.user.listener;

/**
 * Told when the signed-in user changes and when the driver starts or stops work.
 */
public interface UserStateListener {

    /**
     * Does nothing unless a listener needs it; the main page follows the work status only.
     */
    default void onUserChanged() {
    }

    void onWorkStatusChanged(boolean isWorking);

    /**
     * A login listener that ignores every event a subclass does not override.
     */
    abstract class Adapter implements LoginStateListener {

        @Override
        public void onLogin() {
        }

        @Override
        public void onLogout() {
        }

        @Override
        public void onLogCancel() {
        }

        @Override
        public void onLogUpdate() {
        }
    }
}
