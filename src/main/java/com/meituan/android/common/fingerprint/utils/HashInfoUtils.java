/*
 * Computes one SHA-1 over the bytes of every signing certificate of the running app's package and
 * returns it as hex with the certificate count; with no certificates, no package or no SHA-1, it
 * returns DeviceUtils.defaultValue and 0.
 */
package com.meituan.android.common.fingerprint.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.meituan.android.common.fingerprint.info.HashInfoWithNumber;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The hash of the app's signing certificates.
 */
public final class HashInfoUtils {

    private HashInfoUtils() {
    }

    /**
     * SHA-1 over the app's signatures, as hex, with their number; DeviceUtils.defaultValue and 0
     * when the package has none or cannot be read.
     */
    public static HashInfoWithNumber getHashInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return new HashInfoWithNumber(DeviceUtils.defaultValue, 0);
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // The certificates are fed in the order the package manager returns them, so the same
            // set in another order gives another hash.
            for (Signature signature : signatures) {
                digest.update(signature.toByteArray());
            }
            // BigInteger with signum 1 reads the digest as non-negative and drops its leading zero
            // bytes; %040x pads back to 40 digits.
            return new HashInfoWithNumber(String.format("%040x", new BigInteger(1, digest.digest())), signatures.length);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return new HashInfoWithNumber(DeviceUtils.defaultValue, 0);
        }
    }
}
