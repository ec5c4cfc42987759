package com.meituan.qcs.r.android.aop;

/**
 * The app's config of the AOP hooks; the hooks' defaults apply.
 */
public final class AopConfig {
}
