/*
 * Reads the device's connectivity state and writes it to LogSwitch as "networkstatus" events.
 * ConnectivityManager and TelephonyManager are fetched lazily from the stored Context and cached
 * in fields, so one instance reuses them across calls. getActiveNetworkInfo, getNetworkGeneration
 * and getOperatorName all go through those cached getters. reportNetworkStatus logs either every
 * IPv4 address with the operator and generation, or the Wi-Fi BSSID, SSID and IP, depending on the
 * type passed in. getNetworkTypeName folds the same state into a code from 0 to 4 and then into a
 * short label.
 */
package com.dianping.networklog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class NetworkStatusHelper {
    /**
     * These values match the literal ints returned by getNetworkType and getNetworkGeneration and
     * switched on in getNetworkTypeName.
     */
    public static final int NET_2G = 2;
    public static final int NET_3G = 3;
    public static final int NET_4G = 4;
    public static final int NET_UNKNOWN = 0;
    public static final int NET_WIFI = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String BSSID_KEY = "bssid";
    private static final String IP_KEY = "ip";
    private static final String LABEL_2G = "2g";
    private static final String LABEL_3G = "3g";
    private static final String LABEL_4G = "4g";
    private static final String MNO_KEY = "mno";
    /**
     * Every status event's message starts with this prefix. The mobile branch appends the
     * upper-cased generation label and the Wi-Fi branch appends WIFI_LABEL.
     */
    private static final String MONITOR_START_MESSAGE = "启动网络监控 , 当前网络 ： ";
    private static final String UNKNOWN_LABEL = "unknown";
    private static final String WIFI_KEY = "wifi";
    private static final String WIFI_LABEL = "WIFI";
    /**
     * getNetworkTypeName returns this lower-case label, while the Wi-Fi event message uses the
     * upper-case WIFI_LABEL instead.
     */
    private static final String WIFI_NAME = "wifi";
    /**
     * Set only by the constructor. It is the source of every system service this class looks up.
     */
    Context context;
    /**
     * Filled on the first getConnectivityManager call. It stays null if that lookup threw, and the
     * next call then tries again.
     */
    private ConnectivityManager connectivityManager;
    private TelephonyManager telephonyManager;

    /**
     * The argument is a ConnectivityManager network type. Type 0 logs one event per qualifying
     * address, type 1 logs at most one event, and any other value logs nothing.
     */
    public final void reportNetworkStatus(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3400aae681781ccb846a25942e95a4fe", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3400aae681781ccb846a25942e95a4fe");
            return;
        }
        // 0 is a mobile connection: report every non-loopback IPv4 address with operator and generation
        if (i == 0) {
            try {
                // A SocketException here is printed and ends the report. Events already logged for
                // earlier addresses remain logged.
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        // Loopback and IPv6 addresses are skipped. Two interfaces that each hold
                        // an IPv4 address therefore produce two separate events.
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            String hostAddress = inetAddress.getHostAddress();
                            // The operator and generation are looked up again for each qualifying
                            // address, not once per report.
                            String operatorName = getOperatorName();
                            // Upper-casing turns the stored label into text such as "4G" or
                            // "UNKNOWN" for the message.
                            String generation = getNetworkGenerationLabel().toUpperCase();
                            Map<String, String> extras = new HashMap<>();
                            extras.put(IP_KEY, hostAddress);
                            extras.put(MNO_KEY, operatorName);
                            // With generation "4g", the message is the prefix followed by "4G",
                            // and the extras hold the keys ip and mno.
                            LogSwitch.logEvent("networkstatus", MONITOR_START_MESSAGE + generation, extras);
                        }
                    }
                }
                return;
            } catch (SocketException e) {
                e.printStackTrace();
                return;
            }
        }
        // 1 is a wifi connection
        if (i == 1) {
            // This asks the Wi-Fi system service for the current connection. A null result means
            // no event is logged.
            WifiInfo connectionInfo = ((WifiManager) this.context.getSystemService("wifi")).getConnectionInfo();
            if (connectionInfo != null) {
                String bssid = connectionInfo.getBSSID();
                // The Wi-Fi address arrives as a packed int and is turned into dotted text by
                // formatIpAddress.
                String ipAddress = formatIpAddress(connectionInfo.getIpAddress());
                String ssid = connectionInfo.getSSID();
                StringBuilder builder = new StringBuilder(MONITOR_START_MESSAGE + WIFI_LABEL);
                Map<String, String> extras = new HashMap<>();
                extras.put(BSSID_KEY, bssid);
                extras.put(WIFI_KEY, ssid);
                extras.put(IP_KEY, ipAddress);
                // HashMap accepts null values, so a missing BSSID or SSID is passed on to
                // LogSwitch as null. The message is the prefix plus "WIFI".
                LogSwitch.logEvent("networkstatus", builder.toString(), extras);
            }
        }
    }

    /**
     * Stores only the context. The system services are looked up on first use by their getters.
     */
    public NetworkStatusHelper(Context context2) {
        Object[] objArr = {context2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "33cd250797de1f8ca672be07a99225c7", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "33cd250797de1f8ca672be07a99225c7");
            return;
        }
        this.context = context2;
    }

    public static String formatIpAddress(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e39349c38dbfc4c53e6e4ee7b456c5a3", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e39349c38dbfc4c53e6e4ee7b456c5a3");
        }
        return (i & 255) + "." + ((i >> 8) & 255) + "." + ((i >> 16) & 255) + "." + ((i >> 24) & 255);
    }

    private int getNetworkType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2b74d0129e5ede167063a1d37ddbd92d", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2b74d0129e5ede167063a1d37ddbd92d")).intValue();
        }
        // Returns 0 when there is no active network, when the type is neither 0 nor 1, or when an
        // exception occurs. Type 1 returns 1, and type 0 defers to getNetworkGeneration, which
        // returns 0, 2, 3 or 4.
        try {
            NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return 0;
            }
            int type = activeNetworkInfo.getType();
            if (type == 0) {
                return getNetworkGeneration();
            }
            if (type != 1) {
                return 0;
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final ConnectivityManager getConnectivityManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8e699b1f05c79c99ffb6eaa8a796fa48", 5188146770730811392L)) {
            return (ConnectivityManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8e699b1f05c79c99ffb6eaa8a796fa48");
        }
        // A failed lookup is swallowed and null is returned. Callers must null-check the result,
        // as getActiveNetworkInfo does.
        if (this.connectivityManager == null) {
            try {
                this.connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
            } catch (Exception unused) {
            }
        }
        return this.connectivityManager;
    }

    public final TelephonyManager getTelephonyManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c35950c3cd691703a770744b96ce90c2", 5188146770730811392L)) {
            return (TelephonyManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c35950c3cd691703a770744b96ce90c2");
        }
        // Same lazy, retrying lookup as getConnectivityManager, but cached in telephonyManager.
        if (this.telephonyManager == null) {
            try {
                this.telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
            } catch (Exception unused) {
            }
        }
        return this.telephonyManager;
    }

    public final String getNetworkTypeName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "06feddbfb91dffd4b9627231cd1f7fe4", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "06feddbfb91dffd4b9627231cd1f7fe4");
        }
        // Code 0 maps to "unknown", code 1 to "wifi", and codes 2 to 4 to "2g", "3g" and "4g". Any
        // other code, possible only through a patched getNetworkType, yields an empty string.
        int networkType = getNetworkType();
        String str = "";
        switch (networkType) {
            case 0:
                return UNKNOWN_LABEL;
            case 1:
                return WIFI_NAME;
            case 2:
                return LABEL_2G;
            case 3:
                return LABEL_3G;
            case 4:
                return LABEL_4G;
            default:
                return str;
        }
    }

    public final NetworkInfo getActiveNetworkInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f5f033d87be89fff0fdc19705765a949", 5188146770730811392L)) {
            return (NetworkInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f5f033d87be89fff0fdc19705765a949");
        }
        // Returns null either when no ConnectivityManager could be obtained or when it reports no
        // active network. Both callers in this document test for null.
        ConnectivityManager connectivityManager2 = getConnectivityManager();
        if (connectivityManager2 == null) {
            return null;
        }
        return connectivityManager2.getActiveNetworkInfo();
    }

    public final String getOperatorName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "44a6525d52aa8ac080443a7bf6b90074", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "44a6525d52aa8ac080443a7bf6b90074");
        }
        // The result fills the mno extra of each mobile status event.
        return getTelephonyManager().getNetworkOperatorName();
    }

    public final int getNetworkGeneration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "203b67506d93d1f5b7dff7d08511144b", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "203b67506d93d1f5b7dff7d08511144b")).intValue();
        }
        TelephonyManager telephonyManager2 = getTelephonyManager();
        if (telephonyManager2 == null) {
            return 0;
        }
        try {
            // The raw TelephonyManager code is grouped into generations. Code 13 alone gives 4,
            // the nine codes in the second group give 3, and the five codes in the first group
            // give 2. For example, code 8 returns 3.
            int networkType = telephonyManager2.getNetworkType();
            if (networkType != 0) {
                switch (networkType) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return 2;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return 3;
                    case 13:
                        return 4;
                }
            }
            // Reached for code 0, which skips the switch, and for any code not listed, such as 16.
            // Both report the generation as unknown.
            return 0;
        } catch (Exception unused) {
            return 0;
        }
    }

    public final String getNetworkGenerationLabel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "de956afe22b72afc5468271d9b348801", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "de956afe22b72afc5468271d9b348801");
        }
        // Converts the generation code into the lower-case label: 2 gives "2g", 3 gives "3g", 4
        // gives "4g", and anything else, including 0, gives "unknown".
        int networkGeneration = getNetworkGeneration();
        if (networkGeneration == 2) {
            return LABEL_2G;
        }
        if (networkGeneration == 3) {
            return LABEL_3G;
        }
        if (networkGeneration != 4) {
            return UNKNOWN_LABEL;
        }
        return LABEL_4G;
    }
}
