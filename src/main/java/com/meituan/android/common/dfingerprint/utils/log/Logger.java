package com.meituan.android.common.dfingerprint.utils.log;

/**
 * The logger that an app may hand to the fingerprint SDK (DfpLogger.setLogger).
 */
public interface Logger {
}
