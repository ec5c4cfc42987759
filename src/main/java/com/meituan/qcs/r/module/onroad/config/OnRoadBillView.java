package com.meituan.qcs.r.module.onroad.config;

/**
 * What the check-bill page needs from the app for its voice prompts.
 */
public interface OnRoadBillView {

    /**
     * The business id under which the page's voice prompts play.
     */
    int getVoiceId();
}
