package com.meituan.qcs.r.android.network;

import android.content.Context;

import com.meituan.qcs.r.module.network.realcall.NetworkServiceHolder;

/**
 * Sets up the HTTP stack at app start: the shared network service that the call factories send
 * requests through.
 */
public final class NetworkInitializer {

    private NetworkInitializer() {
    }

    public static void init(Context context) {
        NetworkServiceHolder.getInstance().init(context);
    }
}
