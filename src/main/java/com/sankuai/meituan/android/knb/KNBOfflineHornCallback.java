/*
 * Handles a Horn push of offline-package config, throttled by a five-minute window. It refreshes
 * offline data when the network is available and records the raw result. It then parses the
 * payload into an OfflineConfigEntity, saves it in OfflineManager's config store and updates the
 * offline items. Errors are reported through OfflineManager and rethrown only in debug builds.
 */
package com.sankuai.meituan.android.knb;

import android.text.TextUtils;

import com.dianping.titans.offline.OfflineManager;
import com.dianping.titans.offline.entity.OfflineConfigCallback;
import com.dianping.titans.offline.entity.OfflineConfigEntity;
import com.dianping.titans.offline.entity.OfflineItem;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.network.state.ConnectivityHelper;
import com.sankuai.titans.statistics.report.TitansReporter;

import java.util.List;

public final class KNBOfflineHornCallback implements HornCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onChanged(boolean z, String str) {
        Object[] objArr = new Object[]{z ? (byte) 1 : (byte) 0, str};
        ChangeQuickRedirect changeQuickRedirect = KNBOfflineHornCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5b7f5fcc027c995eaf2d81522b5aacbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5b7f5fcc027c995eaf2d81522b5aacbe");
            return;
        }
        // Updates within five minutes of the previous one are ignored
        if (KNBConfig.getOfflineHornUpdateTime() + 300000L > System.currentTimeMillis()) {
            return;
        }
        if (ConnectivityHelper.isAvailable()) {
            KNBConfig.refreshOffline();
        }
        // The time is recorded before the payload is checked, so a disabled or empty push still
        // restarts the window.
        KNBConfig.setOfflineHornUpdateTime(System.currentTimeMillis());
        if (!z || TextUtils.isEmpty(str)) {
            // The flag and payload are joined by a semicolon, so false with null is stored as
            // "false;null".
            KNBConfig.setOfflineHornResult(String.valueOf(z) + ";" + str);
            return;
        }
        KNBConfig.setOfflineHornResult(str);
        try {
            OfflineConfigEntity offlineConfigEntity = KNBConfig.getGson().fromJson(str, OfflineConfigEntity.class);
            // A payload that Gson maps to null, such as the JSON literal null, stops here after
            // the raw result was saved.
            if (offlineConfigEntity == null) {
                return;
            }
            OfflineManager.getInstance();
            OfflineManager.configStore.saveConfig("mtplatform_offline_horn_config", offlineConfigEntity, new OfflineConfigCallback());
            TitansReporter.report(2, "", 0);
            List<OfflineItem> list2 = offlineConfigEntity.items;
            OfflineManager.getInstance().updateOfflineItems(KNBConfig.getContext(), list2);
        } catch (Throwable th) {
            OfflineManager.reportError("horn", th.getMessage());
            if (KNBDebug.isDebug()) {
                th.getMessage();
                throw new RuntimeException(th);
            }
        }
    }
}
