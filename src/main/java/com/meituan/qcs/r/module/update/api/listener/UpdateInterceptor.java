package com.meituan.qcs.r.module.update.api.listener;

/**
 * Decides, for the update service, whether a found update is offered: the checker of the update
 * listener of the main page.
 */
public interface UpdateInterceptor extends UpdateChecker {
}
