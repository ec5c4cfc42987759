package com.meituan.qcs.r.android.moduleconfig.worksetting;

import com.meituan.qcs.r.module.worksetting.interfaces.IWorkSettingConfig;

/**
 * The app's settings for the work settings page.
 */
public class WorkSettingModuleConfigImpl implements IWorkSettingConfig {

    /**
     * Business id of the work settings prompts; it is not in the voice priority table, so they play
     * at the lowest priority.
     */
    private static final int VOICE_ID_WORK_SETTING = 106;

    @Override
    public int getVoiceBusinessId() {
        return VOICE_ID_WORK_SETTING;
    }
}
