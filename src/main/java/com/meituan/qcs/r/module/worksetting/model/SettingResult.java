package com.meituan.qcs.r.module.worksetting.model;

/**
 * The back end's answer to a saved setting: the setting's key and the value it now holds.
 */
public class SettingResult {

    public String key;

    public String value;
}
