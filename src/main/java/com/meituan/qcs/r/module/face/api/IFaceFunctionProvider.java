package com.meituan.qcs.r.module.face.api;

import java.util.concurrent.ExecutorService;

/**
 * What the app gives the face module: the sound of its voice prompts, a thread pool and the
 * address of its web pages.
 */
public interface IFaceFunctionProvider {

    /** The business id under which the face module's voice prompts are played. */
    int getFaceConfigValue();

    ExecutorService getExecutor();

    /** Where the face module's web pages (appeal, spot check) are served from. */
    String getFaceServiceUrl();

    default int getVoiceConfig() {
        return getFaceConfigValue();
    }

    default String getUrlPrefix() {
        return getFaceServiceUrl();
    }
}
