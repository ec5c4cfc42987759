package com.meituan.android.common.fingerprint.info;

/**
 * The hash of the app's signing certificates and how many certificates went into it.
 */
public final class HashInfoWithNumber {

    public final String hash;
    public final int number;

    public HashInfoWithNumber(String hash, int number) {
        this.hash = hash;
        this.number = number;
    }
}
