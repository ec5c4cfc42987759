/*
 * Stand-in for the risk-verify SDK's network plugin: the call factory that the host app lends it
 * for its requests (the last one registered).
 */
package com.meituan.android.yoda.plugins;

import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class NetworkPlugin {

    private volatile Provider provider;

    public void register(Provider provider) {
        this.provider = provider;
    }

    /** The lent call factory, or null. */
    public RawCall.Factory getCallFactory() {
        Provider current = provider;
        return current == null ? null : current.getCallFactory();
    }

    public interface Provider {

        RawCall.Factory getCallFactory();
    }
}
