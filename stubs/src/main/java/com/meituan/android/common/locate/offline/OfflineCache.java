/*
 * Stand-in for the locate SDK's offline cache, which keeps the offline location data; the offline
 * engine is not rebuilt (the code calls none of its members).
 */
package com.meituan.android.common.locate.offline;

public class OfflineCache {
}
