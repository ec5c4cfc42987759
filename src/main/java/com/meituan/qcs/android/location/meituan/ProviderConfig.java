package com.meituan.qcs.android.location.meituan;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.common.locate.util.LocationUtils;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * What the Meituan location SDK needs from the app: who asks, its key and channel, and the network
 * to send its requests through.
 */
public abstract class ProviderConfig {

    @Nullable
    public abstract String getUserId();

    @NonNull
    public abstract String getAuthKey();

    @NonNull
    public abstract String getUnionId();

    @NonNull
    public abstract LocationUtils.CHANNEL getChannel();

    @NonNull
    public abstract RawCall.Factory getCallFactory();

    /**
     * The device id sent with each SDK request: the union id.
     */
    public String getUuid() {
        return getUnionId();
    }
}
