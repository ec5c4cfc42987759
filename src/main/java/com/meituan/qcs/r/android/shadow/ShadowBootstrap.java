/*
 * Connects the Shadow environment-sniffing service to the app through static state shared by all
 * callers. init sets up ShadowManager with the "mtbuildtime" channel extra and marks the module
 * initialized. start snapshots the current user id, token and city to start ShadowService. It also
 * registers listeners that keep ShadowUserInfo current on later login, logout and city changes.
 * sniffEnv collects an environment string through Arbiter when the remote config allows it,
 * optionally throttled with a cached result. postAppEnv and postSniffAppEnv forward such a string
 * to ShadowManager, and they only take effect after init has run.
 */
package com.meituan.qcs.r.android.shadow;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.banma.arbiter.Arbiter;
import com.meituan.banma.shadow.ShadowManager;
import com.meituan.banma.shadow.ShadowService;
import com.meituan.banma.shadow.ShadowServiceIntentExtra;
import com.meituan.banma.shadow.ShadowUserInfo;
import com.meituan.banma.shadow.session.LocationRecord;
import com.meituan.android.common.channel.ChannelReader;
import com.meituan.android.time.ServerTimeSync;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.client.LocationFilter;
import com.meituan.qcs.android.location.client.LocationRequest2;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.rider.location.LocationManager3;
import com.meituan.qcs.roc.android.MApplication;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.UserService;
import com.meituan.qcs.r.user.listener.CityIdChangeListener;
import com.meituan.qcs.r.user.listener.LoginListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Shadow 管理器，负责初始化，启动 Shadow 服务
 *
 */
public final class ShadowBootstrap {

    /**
     * PatchProxy reads this on entry to each static method; when a redirect applies, the body
     * below is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;

    private static final String TAG = "QcsShadowManager";

    // Shadow 服务的业务类型
    private static final int SHADOW_SERVICE_TYPE = 10;

    // Shadow 是否已初始化，未初始化时不上报环境信息
    private static boolean initialized = false;

    // 是否节流采集，开启时每60s最多采集一次环境
    private static boolean throttleSniff = false;
    /**
     * Starts at 0, so with a current epoch time the first throttled sniff runs immediately.
     */
    private static long lastSniffTime;
    /**
     * 60 * 1000 = 60000 ms, one minute between throttled sniffs.
     */
    private static long SNIFF_INTERVAL_MS = 60 * 1000;
    /**
     * Last sniff output; throttled calls inside the interval return this cached value, which stays
     * "" until a sniff succeeds.
     */
    private static String sniffResult = "";


    // Shadow 是否已经启动
    private static boolean started = false;

    /**
     * 启动 Shadow 服务时传入的标记
     */
    private static final String SERVICE_FLAG = "1";

    /**
     * Shadow 模块初始化
     *
     * @param context 上下文
     */
    public static void init(Context context, boolean isDebug, boolean isRelease) {

        if (PatchProxy.isSupport(new Object[]{context, (byte) 1, (byte) 0}, null, changeRedirect, true, "3b0e683e770700ae4b2f96aada3591be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, (byte) 1, (byte) 0}, null, changeRedirect, true, "3b0e683e770700ae4b2f96aada3591be");
            return;
        }
        // The build time is read through the application context, not the context argument.
        ShadowManager.init(context, ChannelReader.getExtra(MApplication.getContext(), "mtbuildtime"), false);

        // postSniffAppEnv checks this flag and drops results until it is set.
        initialized = true;
        // With throttling off, every sniffEnv call runs a fresh Arbiter.sniff.
        throttleSniff = false;

        started = true;

    }

    /**
     * 注册登录与城市变化监听，并启动 Shadow 服务
     */
    public static void start() {

        if (PatchProxy.isSupport(new Object[]{}, null, changeRedirect, true, "b4ffafe8190622868286549efd591184", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeRedirect, true, "b4ffafe8190622868286549efd591184");
            return;
        }
        // These values are read once and only feed the service start below; the listeners re-read
        // userInfo on each callback, so they see the values current at that moment.
        final UserService userInfo = UserManager.getInstance().getUserService();
        final String uid = userInfo.getUserId();
        final String token = userInfo.getToken();
        final int cityId = userInfo.getCityId();
        // Each call to start passes new listener instances to addLoginListener.
        userInfo.addLoginListener(new LoginListener() {

            public static ChangeQuickRedirect changeRedirect;

            @Override // com.meituan.qcs.r.user.listener.LoginListener
            public final void onLogin() {

                if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "fb411a36efedb9b83afcec2c103f71a9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "fb411a36efedb9b83afcec2c103f71a9");
                    return;
                }
                // Copies the id and token as they stand after the login completes.
                ShadowUserInfo.setMtuserid(userInfo.getUserId());
                ShadowUserInfo.setToken(userInfo.getToken());
                Logger.log(TAG, "Shadow onLogin");
            }

            @Override // com.meituan.qcs.r.user.listener.LoginListener
            public final void onLogout() {

                if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "69cc2d98dca29800fa1d8b01d3e7298a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "69cc2d98dca29800fa1d8b01d3e7298a");
                    return;
                }
                // Clears the Shadow user data on logout; a later onLogin sets it again.
                ShadowManager.clearUserInfo();
                Logger.log(TAG, "Shadow onLogout");
            }

            @Override // com.meituan.qcs.r.user.listener.LoginListener
            public final void onLogCancel() {
            }

            @Override // com.meituan.qcs.r.user.listener.LoginListener
            public final void onLogUpdate() {
            }
        });
        userInfo.addCityIdChangeListener(new CityIdChangeListener() {

            public static ChangeQuickRedirect changeRedirect;

            @Override // com.meituan.qcs.r.user.listener.CityIdChangeListener
            public final void onCityIdChanged(int oldCityId, int newCityId) {

                if (PatchProxy.isSupport(new Object[]{Integer.valueOf(oldCityId), Integer.valueOf(newCityId)}, this, changeRedirect, false, "c44a15691116b10f5f416d8670d4730e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{Integer.valueOf(oldCityId), Integer.valueOf(newCityId)}, this, changeRedirect, false, "c44a15691116b10f5f416d8670d4730e");
                    return;
                }
                Logger.log(TAG, "onDriverCityIdChanged old:" + oldCityId + ",new:" + newCityId);
                // The city id is sent as a string, e.g. a new id of 10 becomes "10".
                ShadowUserInfo.setCityId(String.valueOf(newCityId));
            }
        });
        // Arguments in order: business type 10, the snapshot uid, an empty string, the token, the
        // city id as text, the app key and secret, and the flag "1".
        ShadowService.start(MApplication.getContext(), new ShadowServiceIntentExtra(SHADOW_SERVICE_TYPE, uid, "", token, String.valueOf(cityId), "YOUR_SHADOW_APP_KEY", "YOUR_SHADOW_APP_SECRET", SERVICE_FLAG));
    }

    private static void registerLocationListener() {

        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "8f360763be822e8a16785aba57183afb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "8f360763be822e8a16785aba57183afb");
            return;
        }
        // The filter counts each location for Shadow's session record and returns it unchanged, so
        // the filter leaves location delivery as it was.
        LocationManager3.getLocationClient(MApplication.getContext()).addFilter(new LocationFilter() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public QcsLocation filter(@NonNull QcsLocation qcsLocation, @NonNull LocationRequest2 locationRequest) {

                if (PatchProxy.isSupport(new Object[]{qcsLocation, locationRequest}, this, changeRedirect, false, "3b6ad60298e25bd652bf69a256c7f8f4", 4611686018427387904L)) {
                    return (QcsLocation) PatchProxy.accessDispatch(new Object[]{qcsLocation, locationRequest}, this, changeRedirect, false, "3b6ad60298e25bd652bf69a256c7f8f4");
                }
                LocationRecord.countLocation(qcsLocation);
                return qcsLocation;
            }
        });
    }


    /**
     * 采集当前运行环境信息
     */
    public static String sniffEnv() {

        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "0700dd73ca5a939b7d32fb629cef9c51", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "0700dd73ca5a939b7d32fb629cef9c51");
        }
        // When the config switch is off, this returns "" without touching the cache or the
        // timestamp.
        if (!ConfigManager.getInstance().getConfig().shadowSniffEnabled) {
            return "";
        }
        // Only Error subclasses thrown during sniffing are caught; exceptions still reach the
        // caller.
        try {
            if (throttleSniff) {
                long now = ServerTimeSync.currentTimeMillis();
                // 按照预定采集间隔进行
                if (now - lastSniffTime > SNIFF_INTERVAL_MS) {
                    sniffResult = Arbiter.sniff(MApplication.getContext(), new ArrayList<>(), 1);
                    // The timestamp is updated only after a successful sniff, so an Error leaves
                    // the next call free to retry.
                    lastSniffTime = now;
                }
            } else {
                sniffResult = Arbiter.sniff(MApplication.getContext(), new ArrayList<>(), 1);
            }

            return sniffResult;
        } catch (Error error) {
            // sniffResult keeps its previous value here, but the caller receives "".
            return "";
        }
    }

    public static void postAppEnv(String result) {

        if (PatchProxy.isSupport(new Object[]{result}, null, changeRedirect, true, "3c2dbc31e029bfa5c8818213ddccde5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, null, changeRedirect, true, "3c2dbc31e029bfa5c8818213ddccde5f");
        } else {
            // Forwards with an empty tag.
            postSniffAppEnv("", result);
        }
    }

    public static void postSniffAppEnv(String tag, String result) {

        if (PatchProxy.isSupport(new Object[]{tag, result}, null, changeRedirect, true, "ddb8b446dc0bffbda389a2e623ea5eff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, result}, null, changeRedirect, true, "ddb8b446dc0bffbda389a2e623ea5eff");
            return;
        }
        // Before init has run, the result is dropped without logging.
        if (initialized) {
            try {
                // Any exception from ShadowManager is logged and swallowed, so posting never
                // throws to the caller.
                ShadowManager.getInstance().postSniffAppEnv(tag, result);
            } catch (Exception e2) {
                Logger.log(TAG, e2.toString());
            }
        }
    }
}
