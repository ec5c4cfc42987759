package com.meituan.qcs.r.module.knb;

import com.meituan.qcs.android.camera.ICameraConfig;
import com.meituan.qcs.magnet.ServiceLocator;

import java.util.Map;

/**
 * The app's settings of the web container, registered in the ServiceLoader table.
 */
public interface IKnbConfig {

    boolean isKnbEnabled();

    int getKnbLevel();

    boolean isKnbStrategyThree();

    /** Extra values sent with every page. */
    Map<String, String> getExtraParams();

    /**
     * The headers sent with every page load: the extra values.
     */
    default Map<String, String> getHeaders() {
        return getExtraParams();
    }

    /**
     * True when photos must be taken with the system camera: the camera config's feature 3.
     */
    default boolean useSystemCamera() {
        ICameraConfig cameraConfig = ServiceLocator.getService(ICameraConfig.class);
        return cameraConfig != null && cameraConfig.getCameraFeature() == 3;
    }
}
