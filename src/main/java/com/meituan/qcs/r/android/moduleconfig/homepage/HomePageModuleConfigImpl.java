package com.meituan.qcs.r.android.moduleconfig.homepage;

import android.app.Activity;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.roc.android.RocConstants;

/**
 * The app's settings of the home page module, registered in the service table. The main page is
 * the native one; its Flutter variants, picked while the remote config turns Flutter on, work as
 * the native ones. Nothing in the app names the page of the home entry (it stays hidden) or a
 * time after which the cancel notice closes (that part stays null: the notice stays open).
 */
public class HomePageModuleConfigImpl implements IHomePageConfig {

    /**
     * Business id of the main page's voice prompts, the first of the app's voice priority table.
     */
    private static final int VOICE_ID_HOME_PAGE = 101;

    /**
     * The customer service page of the Q&A entry, the entry type the app's feedback uses.
     */
    private static final int QA_SERVICE_TYPE = 1;

    private final FlutterConfig flutterConfig = new FlutterConfig() {
        @Override
        public boolean isFlutterEnabled() {
            RemoteConfig config = ConfigManager.getInstance().getConfig();
            return config != null && config.enableFlutter;
        }

        /**
         * The driver's status tells whether more than one provider can be chosen.
         */
        @Override
        public boolean isProviderSelectEnabled() {
            return true;
        }
    };

    private final EntryConfig entryConfig = new EntryConfig() {
        @Override
        public boolean isQaEntryEnabled() {
            return true;
        }

        @Override
        public void openQaPage(Activity activity) {
            ServiceLocator.getService(IWebViewService.class).openUrl(activity,
                    RocConstants.CustomerServiceUrls.getServiceUrl(QA_SERVICE_TYPE, null));
        }

        /**
         * The driver's status tells whether the provider has to be chosen on its page.
         */
        @Override
        public boolean isSwitchProviderPageEnabled() {
            return true;
        }
    };

    private final VoiceConfig voiceConfig = new VoiceConfig() {
        @Override
        public int getSoundConfig() {
            return VOICE_ID_HOME_PAGE;
        }
    };

    private final PageConfig pageConfig = new PageConfig() {
        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public boolean isVisible() {
            return false;
        }

        @Override
        public int getVoiceType() {
            return VOICE_ID_HOME_PAGE;
        }

        /**
         * The front-end pages' address without its closing slash: the home page adds its paths
         * with one.
         */
        @Override
        public String getBaseUrl() {
            String feUrl = RocConstants.H5Urls.getFeUrl();
            return feUrl.substring(0, feUrl.length() - 1);
        }

        @Override
        public String getUrl() {
            return "";
        }
    };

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
        return flutterConfig;
    }

    @Override
    public EntryConfig getEntryConfig() {
        return entryConfig;
    }

    @Override
    public VoiceConfig getVoiceConfig() {
        return voiceConfig;
    }

    @Override
    public PageConfig getPageConfig() {
        return pageConfig;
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
