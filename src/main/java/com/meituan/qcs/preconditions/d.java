package com.meituan.qcs.preconditions;

/**
 * The default handler of the precondition checks, installed in {@link Preconditions} at app
 * start. It has no readable name in the code, and no caller asks anything of it.
 */
public final class d {
}
