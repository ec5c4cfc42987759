package com.meituan.qcs.logger.impl;

/**
 * Settings of the app's logger, handed to the file logger config (logan.b.c) at app start. It has
 * no readable name in the code, and no caller reads or sets a value on it.
 */
public final class a_2 {
}
