/*
 * Stand-in for the crash reporter SDK's crash callback type (obfuscated name). The app's
 * provider hands one to the SDK; the stand-in never calls it.
 */
package com.meituan.crashreporter.crash;

public abstract class c_2 {
}
