package com.meituan.qcs.r.android.moduleconfig.homepage;

import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;

/**
 * The app's settings of the home page module, registered in the service table. The app runs the
 * native main page: only the order part is set; the other parts keep the home page's defaults.
 */
public class HomePageModuleConfigImpl implements IHomePageConfig {

    private final OrderConfig orderConfig = new OrderConfig() {
        @Override
        public boolean skipPreOrderPromotion() {
            return false;
        }

        @Override
        public boolean isDartOrderCenter() {
            return false;
        }

        @Override
        public int getPollInterval() {
            RemoteConfig config = ConfigManager.getInstance().getConfig();
            return config == null ? 0 : config.getRunningOrderTime;
        }
    };

    @Override
    public FlutterConfig getFlutterConfig() {
        return null;
    }

    @Override
    public EntryConfig getEntryConfig() {
        return null;
    }

    @Override
    public VoiceConfig getVoiceConfig() {
        return null;
    }

    @Override
    public PageConfig getPageConfig() {
        return null;
    }

    @Override
    public OrderConfig getOrderConfig() {
        return orderConfig;
    }

    @Override
    public CancelOrderConfig getCancelOrderConfig() {
        return null;
    }
}
