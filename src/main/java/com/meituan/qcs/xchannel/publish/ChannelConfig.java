package com.meituan.qcs.xchannel.publish;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The connection config the host gives the channel library. It is read again on every connect, so
 * a user who signs in later is sent with the next connection.
 */
public interface ChannelConfig {

    /** The version the host sends as the protocol version of its connections. */
    @NonNull
    String getVersion();

    @NonNull
    String getSource();

    @Nullable
    String getUserId();

    @Nullable
    String getToken();

    /** The business the connections belong to. */
    int getOrigin();

    /** The id of this install, sent as the device id. */
    @NonNull
    String getUuid();

    /** The gateway's websocket URL. */
    @NonNull
    String getUrl();

    int getClientType();

    /** The network the device is on: "wifi", "mobile" or "none". */
    @NonNull
    String getNet();

    @NonNull
    String getBrand();

    @NonNull
    String getModel();

    @NonNull
    String getManufacturer();

    @NonNull
    String getOsVersion();

    @NonNull
    String getDeviceType();

    @NonNull
    String getPlatform();
}
