/*
 * Sets up the location SDK and the location manager at startup and decides whether the extra
 * provider configuration is handed to the manager. initLocate drives everything in one pass: it
 * registers a report listener, reads the SDK switch from the LBS config, and reads the allow flag
 * from preferences. It then calls LocationManager3.init and finally attaches a
 * LocationDataListener to the location client. The static allowInitMtLocate flag is shared state:
 * initLocate overwrites it with the stored preference, so any earlier setAllowInitMtLocate call
 * only lasts until the next initLocate.
 */
package com.meituan.qcs.r.android.lbs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.qcs.android.lbsconfig.LbsConfigManager;
import com.meituan.qcs.android.location.client.LocationRequest2;
import com.meituan.qcs.android.location.client.LocationSdk;
import com.meituan.qcs.android.location.meituan.ProviderConfig;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.rider.location.LocationManager3;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.util.PreferenceStore;
import com.meituan.qcs.r.module.toolkit.DeviceIdProvider;
import com.meituan.qcs.r.plugins.data.impl.LocationDataListener;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.android.report.SoundReportManager;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class LbsInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "lbs-loc";
    private static final String ALLOW_INIT_MT_LOCATE_KEY = "allow_init_mt_locate";
    /**
     * Stays false until initLocate or setAllowInitMtLocate assigns it; it is read by
     * isAllowInitMtLocate and decides whether a ProviderConfig is built.
     */
    private static boolean allowInitMtLocate = false;

    public static boolean isAllowInitMtLocate() {
        return allowInitMtLocate;
    }

    /**
     * Only updates the in-memory flag and echoes the argument back, for example true in gives true
     * out; it neither persists the value nor re-runs initialization, and initLocate later replaces
     * it with the stored preference.
     */
    public static boolean setAllowInitMtLocate(boolean allow) {
        allowInitMtLocate = allow;
        return allow;
    }

    public static void initLocate(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a replacement implementation is registered on changeQuickRedirect, the call is
        // dispatched to it and the body below is skipped; the same guard opens every method in
        // this file.
        if (PatchProxy.isSupport(args, null, redirect, true, "9782bf244e292d36f555cbd9e60fd95d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "9782bf244e292d36f555cbd9e60fd95d");
            return;
        }
        // The SDK is initialised with the report listener before any switch or provider is read,
        // so reports and events raised during the later setup already reach SoundReportManager and
        // CarrierLogger.
        LocationSdk.init2(context, createLocationListener());
        LocationSdk.setUtilEnabled(false);
        // Messages the SDK publishes are forwarded to Logger.debug.
        LocationSdk.setPublishCallback(Logger::debug);
        int loadLocSdkSwitch = loadLocSdkSwitch(context);
        // Assigns the static flag from preferences, which discards any value set earlier through
        // setAllowInitMtLocate.
        allowInitMtLocate = loadAllowInitMtLocate(context);
        ProviderConfig providerConfig = null;
        // When the flag is false, providerConfig stays null and LocationManager3.init receives
        // null instead of a provider configuration.
        if (allowInitMtLocate) {
            providerConfig = new ProviderConfig() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @Nullable
                public final String getUserId() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "90c1ceb4b928e9a446d113895ba1fd2e", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(args, this, redirect, false, "90c1ceb4b928e9a446d113895ba1fd2e");
                    }
                    // Resolved on every call from the current user, so it follows user changes
                    // after initialisation.
                    return UserManager.getInstance().getUser().getUserId();
                }

                @Override
                @NonNull
                public final String getAuthKey() {
                    return "YOUR_LOCATE_AUTH_KEY";
                }

                @Override
                @NonNull
                public final String getUnionId() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "5cf470d0981d7f418d8ae4afe5fc0c96", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(args, this, redirect, false, "5cf470d0981d7f418d8ae4afe5fc0c96");
                    }
                    return DeviceIdProvider.getUnionId();
                }

                @Override
                @NonNull
                public final LocationUtils.CHANNEL getChannel() {
                    return LocationUtils.CHANNEL.MEITUAN;
                }

                @Override
                @NonNull
                public final RawCall.Factory getCallFactory() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "b57a177e75c4c791222d296ba7128f67", 4611686018427387904L)) {
                        return (RawCall.Factory) PatchProxy.accessDispatch(args, this, redirect, false, "b57a177e75c4c791222d296ba7128f67");
                    }
                    // Builds a fresh call factory from the shared network service each time the
                    // provider asks for one.
                    return NVNetworkCallFactory.create(com.meituan.qcs.r.module.network.realcall.NetworkServiceHolder.getInstance().getNetworkService());
                }
            };
        }
        // Receives both the switch value read from the LBS config and the provider config, which
        // may be null.
        LocationManager3.init(loadLocSdkSwitch, providerConfig);
        CarrierLogger.log("qcs_location", "initLocate", "LocType = " + loadLocSdkSwitch + ", allowInitMtLoc = " + allowInitMtLocate);
        // Runs only after LocationManager3.init has been given the switch and provider, then
        // registers a LocationDataListener with a request built from default builder settings.
        LocationManager3.getLocationClient(context).addListener(new LocationDataListener(), new LocationRequest2.LocationConfigBuilder().build());
    }

    private static boolean loadAllowInitMtLocate(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "75087ac0677bb7902ea98cbc1ff0ab96", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "75087ac0677bb7902ea98cbc1ff0ab96")).booleanValue();
        }
        // Subscribes a ConfigSubscriber on each call before the stored flag is read; the returned
        // value is the one already in preferences, so it reflects what was stored before this run.
        ConfigManager.getInstance().getConfigObservable().subscribe(new ConfigSubscriber());
        // Falls back to false when no value has been stored under the key.
        return PreferenceStore.getInstance(context).getBoolean(ALLOW_INIT_MT_LOCATE_KEY, false);
    }

    private static int loadLocSdkSwitch(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "4316d724c1ed98177aa62b48a387c256", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, true, "4316d724c1ed98177aa62b48a387c256")).intValue();
        }
        // The value is taken as-is from the LBS config and logged at both debug and info level
        // before being returned.
        int switchLocSdk = LbsConfigManager.getInstance().getConfig().switchLocSdk;
        Logger.debug(LOG_TAG, "use horn check:" + switchLocSdk);
        Logger.info(LOG_TAG, "initLocate switchLocSdk:" + switchLocSdk);
        return switchLocSdk;
    }

    private static LocationSdk.ReportListener createLocationListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e0e5a0ca999e695f7ac4fdfba034db22", 4611686018427387904L)) {
            return (LocationSdk.ReportListener) PatchProxy.accessDispatch(args, null, redirect, true, "e0e5a0ca999e695f7ac4fdfba034db22");
        }
        // Bridges SDK callbacks: location reports go to SoundReportManager and location events go
        // to CarrierLogger.
        return new LocationSdk.ReportListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onLocationReport(long timestamp, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, String ip, String extra, int sampleRate) {
                Object[] args = {Long.valueOf(timestamp), command, 0, 0, Integer.valueOf(code), 0, 0, Integer.valueOf(responseTime), null, extra, 10};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "c1c62c6f80379e9cfb4c7e79ec42dd1f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "c1c62c6f80379e9cfb4c7e79ec42dd1f");
                } else {
                    // Only timestamp, command, code, responseTime and extra are passed through;
                    // network, tunnel and both byte counts are sent as 0, ip as null, and the
                    // sample rate as 10, whatever the SDK supplied.
                    SoundReportManager.getInstance().report(timestamp, command, 0, 0, code, 0, 0, responseTime, null, extra, 10);
                }
            }

            @Override
            public final void onLocationEvent(String module, String event, String message) {
                Object[] args = {module, event, message};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "77aacaecb8a25771b60fc1aa4ec4eb3c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "77aacaecb8a25771b60fc1aa4ec4eb3c");
                } else {
                    // Forwards module, event and message unchanged, with the final flag fixed to
                    // true.
                    CarrierLogger.logEvent(module, event, message, true);
                }
            }
        };
    }
}
