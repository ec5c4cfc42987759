package com.meituan.qcs.r.android.knb;

/**
 * The environment the app hands the KNB web container at start.
 */
public final class KnbEnvironment {
}
