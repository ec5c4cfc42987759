package com.meituan.qcs.android.location.client;

/**
 * A source of location fixes that a {@link LocationClient} starts and stops. The fixes go to the
 * callbacks added with {@link #addCallback}.
 */
public interface LocationProvider {

    String getName();

    /** A short description of the provider for status reports. */
    String getProviderInfo();

    void setOption(LocationRequest2 option);

    void addCallback(LocationCallback callback);

    void removeCallback(LocationCallback callback);

    /**
     * @return whether the provider is locating now.
     */
    boolean start();

    void stop();

    void destroy();

    boolean isLocating();
}
