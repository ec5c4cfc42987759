/*
 * Builds and keeps the app-wide location client in static state. init stores the wanted provider
 * type and an optional config for MTLocationProvider, and keeps the location SDK's foreground flag
 * in step with activity resume and pause. getLocationClient creates the client lazily: it adds
 * filters, a city interceptor, and a switching provider preloaded with every engine, points the
 * switch at the chosen engine, reports that choice and starts quality monitoring. init has to run
 * before the first client is built, because createLocationClient reads providerType and
 * meituanConfig. requestLocation uses the stored client directly.
 */
package com.meituan.qcs.rider.location;

import android.app.Activity;
import android.content.Context;

import com.meituan.qcs.android.location.amap.AMapLocationProvider;
import com.meituan.qcs.android.location.baidu.BaiduLocationProvider;
import com.meituan.qcs.android.location.client.LocationClient;
import com.meituan.qcs.android.location.client.LocationRequest;
import com.meituan.qcs.android.location.client.LocationSdk;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.interceptor.city.CityInterceptor;
import com.meituan.qcs.android.location.meituan.MTLocationProvider;
import com.meituan.qcs.android.location.meituan.ProviderConfig;
import com.meituan.qcs.android.location.switchh.SwitchLocationProvider;
import com.meituan.qcs.android.location.tencent.TencentLocationProvider;
import com.meituan.qcs.r.location.city.CityProvider;
import com.meituan.qcs.r.location.interceptor.LocationInterceptor;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LocationManager3 {
    /**
     * 腾讯sdk.
     */
    public static final int TYPE_TENCENT = 1;
    /**
     * 高德sdk.
     */
    public static final int TYPE_AMAP = 2;
    /**
     * 百度sdk.
     */
    public static final int TYPE_BAIDU = 4;
    /**
     * 美团sdk.
     */
    public static final int TYPE_MEITUAN = 8;

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set by init. createLocationClient overwrites it with TYPE_TENCENT when TYPE_MEITUAN was
     * asked for without a meituan config. LocationQualityReporter reads this field for its "sdk"
     * value.
     */
    public static int providerType;
    /**
     * When null, no MTLocationProvider is created or added to the switch.
     */
    public static ProviderConfig meituanConfig;

    /**
     * Rebuilt by getLocationClient whenever it is null or destroyed.
     */
    private static LocationClient locationClient;

    /**
     * Keeps the lifecycle callback from being registered again on repeated init calls. Without it,
     * each call would add one more listener.
     */
    private static boolean foregroundTrackerRegistered;

    /**
     * 更新定位sdk配置.
     * @param providerType 定位sdk, {@link #TYPE_MEITUAN} {@link #TYPE_BAIDU}
     *                 {@link #TYPE_AMAP} {@link #TYPE_TENCENT} 之一.
     * @param meituanConfig 美团定位sdk所需配置.
     */
    public static void init(int providerType, ProviderConfig meituanConfig) {
        Object[] objArr = {providerType, meituanConfig};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "cbb351688bdeeade78c771e69f13d218", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "cbb351688bdeeade78c771e69f13d218");
            return;
        }
        LocationManager3.providerType = providerType;
        LocationManager3.meituanConfig = meituanConfig;
        // Assumes the foreground at init time. The callbacks below take over from the next resume
        // or pause.
        LocationSdk.setForeground(true);
        // A repeat call still updates providerType and meituanConfig above but stops here. Those
        // new values only affect a client created after this point.
        if (foregroundTrackerRegistered) {
            return;
        }
        foregroundTrackerRegistered = true;
        ActivityTracker.getInstance().register(new ActivityTracker.SimpleActivityLifecycle() {

            @Override
            public void onActivityResumed(Activity activity) {
                LocationSdk.setForeground(true);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LocationSdk.setForeground(false);
            }
        });
    }

    /**
     * 创建定位客户端.
     * @param context 上下文
     * @return 定位客户端实例, context 为空时返回 null.
     */
    private static LocationClient createLocationClient(Context context) {
        String source;
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f10e8b29431a00d55e7232f295de6e94", 4611686018427387904L)) {
            return (LocationClient) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f10e8b29431a00d55e7232f295de6e94");
        } else if (context == null) {
            return null;
        } else {
            // 实例化 LocationClient
            LocationClient client = new LocationClient();
            // 设置通用的 provider 与拦截器.
            client.addFilter(LocationManager2.getInstance());
            client.addFilter(new LocationInterceptor());
            CityInterceptor cityInterceptor = new CityInterceptor<>();
            cityInterceptor.setCityProvider(new CityProvider());
            // The city interceptor attaches itself to the client instead of going through
            // addFilter, and takes its city data from a new CityProvider.
            cityInterceptor.attach(client);
            // 代理定位 provider
            SwitchLocationProvider switchProvider = AppContext.getInstance(context).switchProvider;
            // 提前初始化所有三方类型定位引擎.
            TencentLocationProvider tencentProvider = new TencentLocationProvider(context);
            // Every engine is created and added regardless of providerType, so selecting one below
            // only takes a switchTo with its name.
            switchProvider.addProvider(tencentProvider);
            AMapLocationProvider amapProvider = new AMapLocationProvider(context);
            switchProvider.addProvider(amapProvider);
            BaiduLocationProvider baiduProvider = new BaiduLocationProvider(context);
            switchProvider.addProvider(baiduProvider);
            // 未配置美团定位时回退到腾讯定位.
            MTLocationProvider meituanProvider = null;
            if (meituanConfig != null) {
                // The static initialize call runs with the config before the provider instance is
                // constructed.
                MTLocationProvider.initialize(context, meituanConfig);
                meituanProvider = new MTLocationProvider(context);
                switchProvider.addProvider(meituanProvider);
            }
            // Example: after init(TYPE_MEITUAN, null), meituanProvider is null, so providerType
            // becomes TYPE_TENCENT (1). The default branch then selects TencentLocationProvider,
            // and the strategy report sends 1 instead of 8.
            if (providerType == TYPE_MEITUAN
                    && meituanProvider == null) {
                providerType = TYPE_TENCENT;
            }
            // 依据初始化指令, 来确定当前代理路径指向哪一个三方SDK路径.
            switch (providerType) {
                case TYPE_AMAP:
                    switchProvider.switchTo(amapProvider.getName());
                    // source is the selected engine's track id, passed on to the strategy report.
                    source = amapProvider.getTrackId();
                    break;
                case TYPE_BAIDU:
                    switchProvider.switchTo(baiduProvider.getName());
                    source = baiduProvider.getTrackId();
                    break;
                case TYPE_MEITUAN:
                    source = "";
                    if (meituanProvider != null) {
                        switchProvider.switchTo(meituanProvider.getName());
                        source = meituanProvider.getTrackId();
                        break;
                    } else {
                        source = "";
                        break;
                    }
                // TYPE_TENCENT and any unlisted value, such as 3, fall here, which makes
                // TencentLocationProvider the fallback.
                default:
                    switchProvider.switchTo(tencentProvider.getName());
                    source = tencentProvider.getTrackId();
                    break;
            }
            // 设置当前的定位代理路径
            client.addProvider(switchProvider);
            // 上报定位策略.
            LocationQualityReporter.reportLocationStrategy(providerType, source);
            // The reporter is not kept anywhere, so nothing in this class later calls
            // stopMonitoring on it.
            new LocationQualityReporter(context).startMonitoring(client);
            return client;
        }
    }

    /**
     * 单例获取和初始化.
     * @param context 上下文
     * @return 定位客户端
     */
    public static LocationClient getLocationClient(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "cf2437d43a0b1ff46f35c6011bd06b4b", 4611686018427387904L)) {
            return (LocationClient) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "cf2437d43a0b1ff46f35c6011bd06b4b");
        }
        // A destroyed client is replaced on the next call. Otherwise, the same instance is
        // returned every time.
        if (locationClient == null
                || locationClient.isDestroyed()) {
            locationClient = createLocationClient(context);
        }
        return locationClient;
    }

    /**
     * 请求定位.
     * @return 定位结果.
     */
    public static rx.Observable<QcsLocation> requestLocation(final boolean gpsEnable, final boolean continuous, long timeOut) {
        Object[] objArr = {gpsEnable ? (byte) 1 : (byte) 0, continuous ? (byte) 1 : (byte) 0, 5000L};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "29a3db7ba92ad26421decb974ffa6d29", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "29a3db7ba92ad26421decb974ffa6d29");
        }
        // 超时固定为 5000ms
        return rx.Observable.create(subscriber -> {
            // The request keeps the builder defaults except useGps, which is taken from gpsEnable.
            LocationRequest request = new LocationRequest.Builder().build();
            request.useGps = gpsEnable;
            // Each subscription registers its own status listener on the shared client. The first
            // callback emits the location and then completes the stream.
            locationClient.addStatusListener(location -> {
                subscriber.onNext(location);
                subscriber.onCompleted();
            }, request);
        });
    }

    public static int getProviderType() {
        // Reflects any TYPE_TENCENT fallback applied while the client was built.
        return providerType;
    }
}
