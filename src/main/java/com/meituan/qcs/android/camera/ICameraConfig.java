package com.meituan.qcs.android.camera;

import android.support.v4.app.Fragment;

/**
 * The app's choice of capture page for its camera screen, registered in the ServiceLoader table.
 */
public interface ICameraConfig {

    /**
     * The capture page for the camera type, or null when photos are taken with the system camera.
     */
    Fragment getCameraFragment(int cameraType);

    /** The camera feature from the remote config: 0..2 the app's pages, 3 the system camera. */
    int getCameraFeature();
}
