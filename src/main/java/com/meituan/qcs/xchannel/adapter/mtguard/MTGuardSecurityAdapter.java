package com.meituan.qcs.xchannel.adapter.mtguard;

import android.content.Context;

import com.meituan.qcs.xchannel.publish.SecurityAdapter;

/**
 * The channel library's security adapter over the MTGuard security SDK of the app.
 */
public final class MTGuardSecurityAdapter implements SecurityAdapter {

    private final Context context;

    public MTGuardSecurityAdapter(Context context) {
        this.context = context;
    }
}
