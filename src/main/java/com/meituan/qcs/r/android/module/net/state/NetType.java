package com.meituan.qcs.r.android.module.net.state;

/**
 * Connection types that {@link NetStateMonitor} tells apart.
 */
public enum NetType {
    UNKNOW,
    WIFI,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G
}
