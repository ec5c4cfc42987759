/*
 * Tracks network connectivity through one shared monitor. register attaches a broadcast receiver
 * for connectivity-change broadcasts to a Context. Listeners sit in a copy-on-write list, and the
 * two notify methods pass a NetType or an availability event to each of them. The static and
 * instance helpers query ConnectivityManager to test the connection and to sort the active network
 * into Wi-Fi, 2G, 3G, 4G or unknown. Every method first asks PatchProxy whether a patch takes it
 * over; if so, it returns the dispatched result and skips its own body.
 */
package com.meituan.qcs.r.android.module.net.state;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态监控.
 */
public class NetStateMonitor {
    /**
     * Patch hook read by every method. When PatchProxy.isSupport reports a patch for that method's
     * key, PatchProxy.accessDispatch runs in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile makes the double-checked locking in getInstance work: a thread that reads a
     * non-null value also sees a fully built object.
     */
    private static volatile NetStateMonitor instance;
    /**
     * A copy-on-write list lets the notify loops iterate over a snapshot. A listener that adds or
     * removes listeners during dispatch causes no ConcurrentModificationException and does not
     * change the current round.
     */
    public List<NetStateListener> listeners;

    /**
     * The constructor is public, so getInstance does not stop other instances from existing. Each
     * instance has its own listener list.
     */
    public NetStateMonitor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a75dbdb0a3cf1e47d36589051dc1dcc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a75dbdb0a3cf1e47d36589051dc1dcc6");
            return;
        }
        this.listeners = new CopyOnWriteArrayList();
    }

    public static NetStateMonitor getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3d7a6e4f5b648083279ed1982a6e118a", 4611686018427387904L)) {
            return (NetStateMonitor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "3d7a6e4f5b648083279ed1982a6e118a");
        }
        // The first check skips the lock once the instance exists. The second check, made under
        // the class lock, stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (NetStateMonitor.class) {
                if (instance == null) {
                    instance = new NetStateMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Each call registers a new receiver object, so calling it twice on the same Context delivers
     * every broadcast to two receivers.
     */
    public final void register(@NonNull Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4003b5280d6a8f6d6ba818e92dd9fbbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4003b5280d6a8f6d6ba818e92dd9fbbf");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        // This string is the value of ConnectivityManager.CONNECTIVITY_ACTION.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(new QcsNetWorkBroadcastReceiver(), intentFilter);
    }

    public final void addListener(@NonNull NetStateListener netStateListener) {
        Object[] objArr = {netStateListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "84328e4746e34c97871c3276ef9f3d7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "84328e4746e34c97871c3276ef9f3d7f");
        } else if (!this.listeners.contains(netStateListener)) {
            this.listeners.add(netStateListener);
        }
    }

    public final void removeListener(@NonNull NetStateListener netStateListener) {
        Object[] objArr = {netStateListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9bbde26263b083cc581ed84fe931158e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9bbde26263b083cc581ed84fe931158e");
        } else {
            // Removing a listener that is not in the list changes nothing.
            this.listeners.remove(netStateListener);
        }
    }

    public final void notifyNetTypeChanged(NetType netType) {
        Object[] objArr = {netType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d7ca9b382f00a3b8e0c883ca0032712a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d7ca9b382f00a3b8e0c883ca0032712a");
            return;
        }
        // Listeners run on the caller's thread in the order they were added. An unchecked
        // exception from one listener stops the loop, and the listeners after it are not called.
        for (NetStateListener netStateListener : this.listeners) {
            netStateListener.onNetTypeChanged(netType);
        }
    }

    public final void notifyNetAvailable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ba31c592d3175161f2f9d9b972c0b509", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ba31c592d3175161f2f9d9b972c0b509");
            return;
        }
        for (NetStateListener netStateListener : this.listeners) {
            netStateListener.onNetAvailable();
        }
    }

    /**
     * Returns true only when an active network exists, reports isConnected, and is in state
     * CONNECTED. A null manager or no active network gives false.
     */
    public static boolean isNetworkConnected(@NonNull Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "76560167f72cb17d794941a397fd1090", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "76560167f72cb17d794941a397fd1090")).booleanValue();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Classifies the active network the same way as netTypeOf, but reads type and subtype from the
     * current NetworkInfo. Any Throwable raised here, such as a SecurityException from
     * getActiveNetworkInfo, yields UNKNOW.
     */
    public final NetType getNetType(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ea515d98f27480d61bb364f5152c6321", 4611686018427387904L)) {
            return (NetType) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ea515d98f27480d61bb364f5152c6321");
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo;
            if (connectivityManager == null) {
                networkInfo = null;
            } else {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            NetType netType = NetType.UNKNOW;
            // No active network stays UNKNOW, and so does any type other than 1 (Wi-Fi) or 0
            // (mobile).
            if (networkInfo == null) {
                netType = NetType.UNKNOW;
            } else if (networkInfo.getType() == 1) {
                netType = NetType.WIFI;
            } else if (networkInfo.getType() == 0) {
                // Subtype 13 (LTE) maps to 4G, and the nine listed subtypes (UMTS, EVDO and HSPA
                // variants, eHRPD, HSPA+) map to 3G. Every other value falls to 2G, for example 1,
                // 2 or 0 (unknown).
                switch (networkInfo.getSubtype()) {
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        netType = NetType.MOBILE_3G;
                        break;
                    case 13:
                        netType = NetType.MOBILE_4G;
                        break;
                    default:
                        netType = NetType.MOBILE_2G;
                        break;
                }
            }
            return netType;
        } catch (Throwable th) {
            return NetType.UNKNOW;
        }
    }

    // type: 1 = ConnectivityManager.TYPE_WIFI, 0 = TYPE_MOBILE; subtype: a TelephonyManager.NETWORK_TYPE_* value
    public static NetType netTypeOf(int type, int subtype) {
        Object[] objArr = {Integer.valueOf(type), Integer.valueOf(subtype)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c62e5c9974b8187c0678a5b27f8488d5", 4611686018427387904L)) {
            return (NetType) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c62e5c9974b8187c0678a5b27f8488d5");
        }
        try {
            NetType netType = NetType.UNKNOW;
            // Worked cases: (1, 13) gives WIFI, since the subtype is ignored for Wi-Fi; (0, 13)
            // gives MOBILE_4G; (0, 8) gives MOBILE_3G; (0, 20) gives MOBILE_2G; (9, 0) gives
            // UNKNOW.
            if (type == 1) {
                netType = NetType.WIFI;
            } else if (type == 0) {
                switch (subtype) {
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        netType = NetType.MOBILE_3G;
                        break;
                    case 13:
                        netType = NetType.MOBILE_4G;
                        break;
                    default:
                        netType = NetType.MOBILE_2G;
                        break;
                }
            }
            return netType;
        } catch (Throwable th) {
            return NetType.UNKNOW;
        }
    }
}
