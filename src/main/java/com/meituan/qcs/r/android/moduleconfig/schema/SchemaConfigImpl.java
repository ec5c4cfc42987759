/*
 * Reads the web host whitelist for scheme routes from the current remote config on each call, so a
 * config refresh applies at the next lookup.
 */
package com.meituan.qcs.r.android.moduleconfig.schema;

import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.schema.config.ISchemeConfig;

import java.util.List;

/**
 * Scheme route settings from the remote config.
 */
public final class SchemaConfigImpl implements ISchemeConfig {

    @Override
    public List<String> getHostWhiteList() {
        return ConfigManager.getInstance().getConfig().webHostWhiteList;
    }
}
