package com.meituan.qcs.r.module.update.api;

/**
 * The app-update service.
 */
public interface IVersionUpdateService {

    /**
     * Turns the update SDK's debug mode on or off.
     */
    void setDebugMode(boolean debug);
}
