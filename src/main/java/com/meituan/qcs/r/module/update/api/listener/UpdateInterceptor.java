package com.meituan.qcs.r.module.update.api.listener;

/**
 * Decides, for the update service, whether a found update is offered.
 */
public interface UpdateInterceptor {
}
