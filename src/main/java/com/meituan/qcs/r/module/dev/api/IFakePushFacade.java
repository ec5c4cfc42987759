package com.meituan.qcs.r.module.dev.api;

/**
 * Delivers a push message made on the device, for debugging, as if the push service had sent it.
 */
public interface IFakePushFacade {

    void sendMessage(String message);
}
