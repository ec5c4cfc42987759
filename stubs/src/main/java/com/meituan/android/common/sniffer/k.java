/*
 * Stand-in for the sniffer SDK's environment interface (obfuscated name): the app gives the
 * token (a), the city id (b) and a value read from the channel data (c).
 */
package com.meituan.android.common.sniffer;

public interface k {

    String a();

    String b();

    String c();
}
