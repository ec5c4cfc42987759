/*
 * Stand-in for the NV network SDK's network service: the HTTP client that the retrofit call
 * factory (NVNetworkCallFactory.create) sends requests through. It only keeps its context.
 */
package com.dianping.nvnetwork;

import android.content.Context;

public class NVNetworkService {
    private final Context context;

    public NVNetworkService(Context context) {
        this.context = context;
    }
}
