package com.meituan.qcs.r.navigation.provider.passenger;

/**
 * Data source of a navigation session (nothing reads it yet).
 */
public class PassengerProvider {
}
