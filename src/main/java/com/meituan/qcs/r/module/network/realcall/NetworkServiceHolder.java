package com.meituan.qcs.r.module.network.realcall;

import android.content.Context;

import com.dianping.nvnetwork.NVNetworkService;

/**
 * Holds the one network service of the app, built by NetworkInitializer at start and shared by
 * every call factory.
 */
public final class NetworkServiceHolder {
    private static final NetworkServiceHolder INSTANCE = new NetworkServiceHolder();

    private volatile NVNetworkService networkService;

    private NetworkServiceHolder() {
    }

    public static NetworkServiceHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the service on the first call; later calls keep it.
     */
    public synchronized void init(Context context) {
        if (networkService == null) {
            networkService = new NVNetworkService(context.getApplicationContext());
        }
    }

    /**
     * The shared service, or null before init.
     */
    public NVNetworkService getNetworkService() {
        return networkService;
    }
}
