package com.meituan.qcs.xchannel.publish;

import android.support.annotation.NonNull;

/**
 * What the app gives the channel library: the connection config and the security adapter.
 */
public interface ChannelHost {

    @NonNull
    ChannelConfig getChannelConfig();

    @NonNull
    SecurityAdapter getSecurityAdapter();
}
