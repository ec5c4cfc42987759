package com.meituan.qcs.r.android.module.net.state;

/**
 * Told by {@link NetStateMonitor} when the connection type changes or a network becomes usable.
 */
public interface NetStateListener {

    void onNetTypeChanged(NetType netType);

    void onNetAvailable();
}
