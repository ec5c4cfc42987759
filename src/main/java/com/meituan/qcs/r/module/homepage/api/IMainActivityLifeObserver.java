package com.meituan.qcs.r.module.homepage.api;

/**
 * Told the life of the main page, registered in the service table. The main page calls the
 * onMain* forms; each hands over to the plain life method of the same moment.
 */
public interface IMainActivityLifeObserver {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void onBackPressed();

    default void onMainCreate() {
        onCreate();
    }

    /**
     * The main page starts while a driver is signed in.
     */
    default void onMainStartWithLogin() {
        onStart();
    }

    default void onMainResume() {
        onResume();
    }

    default void onMainPause() {
        onPause();
    }

    default void onMainStop() {
        onStop();
    }

    default void onMainDestroy() {
        onDestroy();
    }

    /**
     * The main page's dangerous permissions are all granted.
     */
    default void onPermissionGranted() {
    }
}
