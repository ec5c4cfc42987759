package com.meituan.qcs.carrier;

import android.support.annotation.Nullable;

/**
 * Gives the carrier logger the user, device and build values that go with its records. The
 * logger asks for them when it needs them, so an implementation may read them late.
 */
public interface CarrierInfoProvider {

    @Nullable
    String getUserId();

    @Nullable
    String getDeviceId();

    @Nullable
    String getChannel();

    @Nullable
    String getMtHash();
}
