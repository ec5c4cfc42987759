package com.meituan.banma.bioassay.camera.util;

/**
 * Told when a picture was written: with null on success, else with the failure.
 */
public interface PictureSaveCallback {

    void onResult(Exception exception);
}
