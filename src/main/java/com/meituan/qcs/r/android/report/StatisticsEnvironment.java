package com.meituan.qcs.r.android.report;

/**
 * Environment handed to the statistics SDK at app start.
 */
public final class StatisticsEnvironment {
}
