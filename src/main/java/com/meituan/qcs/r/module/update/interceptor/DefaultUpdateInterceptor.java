package com.meituan.qcs.r.module.update.interceptor;

import com.meituan.qcs.r.module.update.api.listener.UpdateInterceptor;

/**
 * Offers every update found.
 */
public class DefaultUpdateInterceptor implements UpdateInterceptor {
}
