package com.meituan.qcs.r.android.knb;

/**
 * The white set the app hands the KNB web container at start.
 */
public final class KnbWhiteSet {
}
