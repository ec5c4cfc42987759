/*
 * Stand-in for the locate SDK's offline scheduler, which plans the offline data's downloads; the
 * offline engine is not rebuilt (the code calls none of its members).
 */
package com.meituan.android.common.locate.offline;

public class OfflineScheduler {
}
