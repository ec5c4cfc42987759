/*
 * Robolectric tests that start the app's Application class and check what its start sets up. With
 * no stored privacy consent, only the context holders and the service registry are ready, and the
 * network-state receiver and the TRACE logger wait for initDeferredModules. The AgreedApplication
 * subclass stores consent before the real start, so the full init runs. Later tests push Horn
 * payloads and check that the config, the driver-rest switch and the navigation strategies follow
 * them, that login and logout reach the app's listeners as log lines, and that memory trims empty
 * Glide's bitmap pool.
 */
package com.meituan.qcs.roc.android;

import static com.meituan.qcs.roc.android.TestSupport.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.net.state.QcsNetWorkBroadcastReceiver;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.general.api.flavor.IFlavor;
import com.meituan.qcs.r.module.splash.utils.SplashUtils;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.navigation.NaviSettings;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MApplicationTest {

    /** The app as it starts once the user has agreed to the privacy terms on an earlier run. */
    public static class AgreedApplication extends MApplication {
        @Override
        public void onCreate() {
            // Both steps run before super.onCreate so the parent's start already sees the stored
            // consent and takes the agreed path; setting the flag after the call would leave the
            // app on the consent-less start.
            ContextHolder.init(this);
            SplashUtils.setAgreed(true);
            super.onCreate();
        }
    }

    /**
     * Counts the registered receivers that are QcsNetWorkBroadcastReceiver instances, which shows
     * whether the deferred network setup has run; tests expect exactly 1, so a second registration
     * would also fail them.
     */
    private static int netStateReceivers(Application app) {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof QcsNetWorkBroadcastReceiver) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void firstStartWithoutConsentSetsUpOnlyTheBasicModules() {
        // Without a Config annotation the manifest's application starts, and no consent is stored,
        // so isAgreed is false and only the basic start has run.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MApplication);
        assertFalse(SplashUtils.isAgreed());
        assertSame(app, AppContextHolder.context);
        assertSame(app, MApplication.getAppContext());
        // the registry has the context: lookups work from any later screen
        assertNotNull(ServiceLocator.getService(IFlavor.class));
        // the full start (network state, logger) waits for consent
        assertEquals(0, netStateReceivers(app));
        assertFalse(messages("Logger").contains("started, level TRACE"));
    }

    @Test
    public void consentGivenLaterRunsTheDeferredModules() {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        // Calling initDeferredModules is what a first start does once consent arrives; after it
        // exactly one network receiver is registered and the logger has started.
        app.initDeferredModules();
        assertEquals(1, netStateReceivers(app));
        assertTrue(messages("Logger").contains("started, level TRACE"));
    }

    @Test
    @Config(application = AgreedApplication.class)
    public void startWithConsentStoredRunsTheMainProcessInit() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SplashUtils.isAgreed());
        assertEquals(1, netStateReceivers(app));
        assertTrue(messages("Logger").contains("started, level TRACE"));
        assertNotNull(ServiceLocator.getService(IFlavor.class));
    }

    @Test
    @Config(application = AgreedApplication.class)
    public void remoteConfigReachesTheModulesThatFollowIt() {
        // the config provider registered at start (HornInitializer) receives the server's answer
        Horn.update("qcsr_all", "{\"enableWsChannel\":false}");
        // The false value reaches both the config and DriverRestManager, and the second update
        // turns the manager back on, so the manager follows each pushed config, not only the one
        // read at start.
        assertFalse(ConfigManager.getInstance().getConfig().enableWsChannel);
        assertFalse(DriverRestManager.getInstance().isEnabled());
        Horn.update("qcsr_all", "{\"enableWsChannel\":true}");
        assertTrue(DriverRestManager.getInstance().isEnabled());
    }

    @Test
    @Config(application = AgreedApplication.class)
    public void navigationStrategiesDefaultToTheLocationConfigs() {
        // Both configs are pushed, the location one first; navStrategy 2 ends up in NaviSettings
        // and navLocationStrategy 3 in the main config.
        Horn.update("qcslbspickroute", "{\"navStrategy\":2,\"navLocationStrategy\":3}");
        Horn.update("qcsr_all", "{}");
        assertEquals(2, NaviSettings.getInstance().naviStrategy);
        assertEquals(3, ConfigManager.getInstance().getConfig().navLocationStrategy);
        // without them in the location config: 1
        Horn.update("qcslbspickroute", "{}");
        Horn.update("qcsr_all", "{}");
        assertEquals(1, NaviSettings.getInstance().naviStrategy);
    }

    @Test
    @Config(application = AgreedApplication.class)
    public void loginAndLogoutReachTheApplicationsListeners() {
        // Logging a user in with id 1001 makes the app's login listener log "xVoice onLogin" under
        // the MApplication tag; clearUser triggers the logout line.
        UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", null), true);
        assertTrue(messages("MApplication").contains("xVoice onLogin"));
        UserManager.getInstance().clearUser();
        assertTrue(messages("MApplication").contains("xVoice onLogout"));
    }

    @Test
    public void lowMemoryTrimsTheImageCaches() {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        BitmapPool pool = Glide.get(app).getBitmapPool();
        // put returns true only if the pool kept the 10x10 ARGB bitmap, so the null from get
        // afterwards shows TRIM_MEMORY_MODERATE emptied the pool.
        assertTrue(pool.put(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        assertNull(pool.get(10, 10, Bitmap.Config.ARGB_8888));

        // A fresh bitmap goes back in so the onLowMemory check cannot pass just because the pool
        // was already empty.
        assertTrue(pool.put(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        app.onLowMemory();
        assertNull(pool.get(10, 10, Bitmap.Config.ARGB_8888));
    }
}
