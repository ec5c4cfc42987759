package com.meituan.qcs.logger.impl;

/**
 * Settings of the app's logger, handed to the file logger config (LoganConfig) at app start. No
 * caller reads or sets a value on it.
 */
public final class QcsLoggerConfig {
}
