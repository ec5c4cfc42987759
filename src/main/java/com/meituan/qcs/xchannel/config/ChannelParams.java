/*
 * Maps the host's ChannelConfig onto the parameter names the socket uses, without caching. Each
 * getter calls the config again, so a changed token or network shows on the next call.
 */
package com.meituan.qcs.xchannel.config;

import com.meituan.qcs.xchannel.publish.ChannelConfig;

/**
 * The connection parameters the socket sends, read from the host's config each time they are asked
 * for.
 */
public final class ChannelParams {

    private final ChannelConfig config;

    public ChannelParams(ChannelConfig config) {
        this.config = config;
    }

    public String getUrl() {
        return config.getUrl();
    }

    public String getUid() {
        return config.getUserId();
    }

    public String getToken() {
        return config.getToken();
    }

    /**
     * The install's uuid serves as the device id.
     */
    public String getDeviceId() {
        return config.getUuid();
    }

    public String getNet() {
        return config.getNet();
    }

    public String getProtocolVersion() {
        return config.getVersion();
    }

    /**
     * The origin is an int in the config and goes out as its decimal text, so origin 3 gives "3".
     */
    public String getBizType() {
        return String.valueOf(config.getOrigin());
    }

    public int getAppType() {
        return config.getClientType();
    }

    public String getDeviceType() {
        return config.getDeviceType();
    }

    public String getPlatform() {
        return config.getPlatform();
    }

    public String getBrand() {
        return config.getBrand();
    }

    public String getModel() {
        return config.getModel();
    }

    public String getManufacturer() {
        return config.getManufacturer();
    }

    public String getOsVersion() {
        return config.getOsVersion();
    }
}
