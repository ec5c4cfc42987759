package com.meituan.android.paybase.idcard.compress;

/**
 * Outcome of compressing one image; called on the compressor's thread.
 */
public interface CompressCallback {

    void onStart(String imagePath);

    /** compressPath is the compressed file, or imagePath itself when it was small enough. */
    void onSuccess(String imagePath, String compressPath);

    void onFailure(String imagePath, Exception error);
}
