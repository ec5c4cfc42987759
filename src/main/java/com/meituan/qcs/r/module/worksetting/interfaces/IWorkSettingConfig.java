package com.meituan.qcs.r.module.worksetting.interfaces;

/**
 * The app's settings for the work settings page.
 */
public interface IWorkSettingConfig {

    /**
     * Business id of the page's voice prompts in the app's voice priority table.
     */
    int getVoiceBusinessId();
}
