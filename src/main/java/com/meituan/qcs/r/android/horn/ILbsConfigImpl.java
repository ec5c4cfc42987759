package com.meituan.qcs.r.android.horn;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.config.communication.ILbsConfig;
import com.meituan.qcs.r.module.config.model.RemoteConfig;

/**
 * The registered ILbsConfig: the navigation strategies RemoteConfig starts with come from the
 * location config of the remote-config service (Horn type "qcslbspickroute"), read on every call.
 * A strategy the location config does not hold, or a config that does not parse, gives 1.
 */
public class ILbsConfigImpl implements ILbsConfig {

    private static final String TAG = "ILbsConfigImpl";

    /** The Horn type of the location config. */
    private static final String HORN_TYPE = "qcslbspickroute";

    @Override
    public int getNavLocationStrategy() {
        return read().navLocationStrategy;
    }

    @Override
    public int getNavStrategy() {
        return read().navStrategy;
    }

    private static Strategies read() {
        String config = Horn.accessCache(HORN_TYPE);
        Strategies strategies = null;
        if (config != null) {
            try {
                strategies = new Gson().fromJson(config, Strategies.class);
            } catch (JsonParseException e) {
                Logger.e(TAG, "location config does not parse", e);
            }
        }
        return strategies == null ? new Strategies() : strategies;
    }

    /**
     * The strategies of the location config, under RemoteConfig's names.
     */
    private static final class Strategies {
        int navLocationStrategy = RemoteConfig.VALUE_ONE_ALT;
        int navStrategy = RemoteConfig.VALUE_ONE_ALT;
    }
}
