package com.meituan.android.common.fingerprint.utils;

/**
 * Gives one value of the fingerprint. The suppliers answer under one of four names (get, resolve,
 * getValue, getFingerprint); each name not overridden passes the call on to the next, so whichever
 * one a supplier overrides, every name gives its value.
 */
public interface InfoSupplier {

    default Object get() {
        return resolve();
    }

    default Object resolve() {
        return getValue();
    }

    default Object getValue() {
        return getFingerprint();
    }

    default Object getFingerprint() {
        return get();
    }
}
