/*
 * Bridges Flutter pages to native services. Config flags and URLs are read from ConfigManager,
 * DevConfig and RocConstants on each call. catReport and reportFlutterMetricsByCat turn maps sent
 * from Flutter into sound reports and metric uploads. The only state is the lazily created
 * MetricMonitor, which getMetricsReporter hands out and reportFlutterMetricsByCat reuses across
 * calls.
 */
package com.meituan.qcs.r.android.moduleconfig.flutter;

import android.support.annotation.NonNull;

import com.dianping.monitor.impl.MetricMonitor;
import com.meituan.android.time.ServerTimeSync;
import com.meituan.qcs.roc.android.RocConstants;
import com.meituan.qcs.r.android.report.SoundReportManager;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.dev.DevConfig;
import com.meituan.qcs.r.module.flutter.inter.IFlutterHook;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class QcsrFlutterHookImpl implements IFlutterHook {
    public static ChangeQuickRedirect changeRedirect;
    private static final String TAG = "QcsrFlutterHookImpl";
    /**
     * Public and created on first use by getMetricsReporter; a monitor assigned here beforehand is
     * used as is.
     */
    public MetricMonitor metricsReporter;

    /**
     * Empty, so business logs passed here are discarded.
     */
    @Override
    public void smellBusinessLog(Class cls, String str, String str2) {
    }

    @Override
    public boolean banFlutterPageExitAnimation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1a82cb009e8166e47c1849015eb95636", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1a82cb009e8166e47c1849015eb95636")).booleanValue();
        }
        return ConfigManager.getInstance().getConfig().banFlutterPageExitAnimation;
    }

    @Override
    public String baseUrl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ccc5ea8a409acf5790e14873a43b1948", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ccc5ea8a409acf5790e14873a43b1948");
        }
        return RocConstants.H5Urls.getFeUrl();
    }

    @Override
    public void catReport(Map<String, Object> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bb6dea6fd61387216fd1012a888fe5cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bb6dea6fd61387216fd1012a888fe5cc");
            return;
        }
        // Each optional key falls back to a default when absent: an empty string for command and
        // extend, and 0 for code and time. A present value of another type, such as a Long under
        // code, throws ClassCastException.
        String str = "";
        String str2 = map.containsKey("command") ? (String) map.get("command") : str;
        if (map.containsKey("extend")) {
            str = (String) map.get("extend");
        }
        int intValue = map.containsKey("code") ? ((Integer) map.get("code")).intValue() : 0;
        int intValue2 = map.containsKey("time") ? ((Integer) map.get("time")).intValue() : 0;
        // samplingRate is a fraction turned into a percentage by moving the decimal point two
        // places and truncating, so 0.05 becomes 5 and 0.123 becomes 12; when the key is absent,
        // 100 is sent. The timestamp comes from ServerTimeSync rather than
        // System.currentTimeMillis.
        SoundReportManager.getInstance().report(ServerTimeSync.currentTimeMillis(), str2, 0, 0, intValue, 0, 0, intValue2, "", str, map.containsKey("samplingRate") ? BigDecimal.valueOf(((Double) map.get("samplingRate")).doubleValue()).movePointRight(2).intValue() : 100);
    }

    @Override
    public boolean isOnLineNetEnv() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9e412e9e3fbc88cc2b0f261f1d687448", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9e412e9e3fbc88cc2b0f261f1d687448")).booleanValue();
        }
        // Only the integration (DEV, TEST) and staging (STAGE) environments count as offline. Every
        // other environment, including any new enum value, is treated as online.
        switch (DevConfig.getInstance().getNetEnvironment()) {
            case DEV:
            case TEST:
            case STAGE:
                return false;
            default:
                return true;
        }
    }

    @Override
    public String getIntelligentCustomerServiceUrl(Map<String, Object> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "184413b8a333f72f17cadeecd18cb047", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "184413b8a333f72f17cadeecd18cb047");
        }
        // map must hold an Integer under "type"; a missing key fails on unboxing with
        // NullPointerException. The whole map, including type, is passed on to build the URL.
        return RocConstants.CustomerServiceUrls.getServiceUrl(((Integer) map.get("type")).intValue(), map);
    }

    @Override
    public String getVersionName() {
        return "2.5.64";
    }

    @Override
    public void reportFlutterMetricsByCat(@NonNull String str, @NonNull List<Float> list, @NonNull Map<String, String> map) {
        Object[] objArr = {str, list, map};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0f558e9bccf134275b87fa500bcf30e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0f558e9bccf134275b87fa500bcf30e3");
            return;
        }
        // Values go under the metric name first, then each map entry becomes a tag, and send comes
        // last so the upload carries those tags.
        getMetricsReporter().addValues(str, list);
        for (Map.Entry<String, String> next : map.entrySet()) {
            getMetricsReporter().addTag(next.getKey(), next.getValue());
        }
        getMetricsReporter().send();
    }

    /**
     * Creates the monitor once with AppContextHolder.context on the first call and returns the
     * same instance afterwards.
     */
    private MetricMonitor getMetricsReporter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f0043b862bcb76971d25161a45f85d82", 4611686018427387904L)) {
            return (MetricMonitor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f0043b862bcb76971d25161a45f85d82");
        } else if (this.metricsReporter == null) {
            this.metricsReporter = new MetricMonitor(335, AppContextHolder.context);
        }
        return this.metricsReporter;
    }
}
