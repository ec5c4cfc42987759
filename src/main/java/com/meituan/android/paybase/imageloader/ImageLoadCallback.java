package com.meituan.android.paybase.imageloader;

import android.graphics.Bitmap;

/**
 * Receives an image that the image loader loaded for a target that is not a view.
 */
public interface ImageLoadCallback {

    void onSuccess(Bitmap bitmap);

    void onFailure();
}
