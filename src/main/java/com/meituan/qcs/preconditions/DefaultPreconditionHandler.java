package com.meituan.qcs.preconditions;

/**
 * The default handler of the precondition checks, installed in {@link Preconditions} at app
 * start. No caller asks anything of it.
 */
public final class DefaultPreconditionHandler {
}
