package com.dianping.networklog;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;

/**
 * Where the network log keeps its files and which switch keys its remote config allows.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public final Provider provider = new Provider();
    public final Storage storage = new Storage();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the switch config the app gives through LogSwitch.setConfigProvider.
     */
    public static final class Provider {

        private Provider() {
        }

        /**
         * A key the config sets to false is not allowed; a key it does not name, or no config,
         * is allowed.
         */
        public boolean isAllowed(String key) {
            JSONObject config = LogSwitch.getConfig();
            return config == null || config.optBoolean(key, true);
        }
    }

    /**
     * Directories of the network log under the app's files directory.
     */
    public static final class Storage {

        private Storage() {
        }

        /**
         * The directory of the name, or null before LogSwitch.init gave a context.
         */
        public File getDir(String name) {
            Context context = AppContext.getContext();
            return context == null ? null : new File(context.getFilesDir(), name);
        }
    }
}
