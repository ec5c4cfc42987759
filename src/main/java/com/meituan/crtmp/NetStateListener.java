package com.meituan.crtmp;

/**
 * Told by NetStateReceiver when the device gets or loses its network.
 */
public interface NetStateListener {

    void onConnected();

    void onDisconnected();
}
