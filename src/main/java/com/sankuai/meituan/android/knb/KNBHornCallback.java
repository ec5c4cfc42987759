/*
 * Handles a Horn config push. When the push is enabled and the payload is non-empty, it records
 * the update time and parses the JSON into a KNBConfigEntity. It then optionally clears listed
 * WebView cache entries, forwards any report query to TitansReporter and stores the entity in
 * KNBConfig. Failures are swallowed in release builds and rethrown, wrapped in a RuntimeException,
 * in debug builds.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.WebCacheUtil;
import com.sankuai.titans.statistics.report.TitansReporter;

import java.util.List;

public final class KNBHornCallback implements HornCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onChanged(boolean z, String str) {
        Object[] objArr = new Object[]{z ? (byte) 1 : (byte) 0, str};
        ChangeQuickRedirect changeQuickRedirect = KNBHornCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4ea22932586f000ac249bd260218ad6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4ea22932586f000ac249bd260218ad6b");
            return;
        }
        if (KNBDebug.isDebug()) {
            new StringBuilder("horn enable: ").append(z).append(" result: ").append(str);
        }
        // A disabled push, or a null or empty payload, leaves all config untouched.
        if (z && !TextUtils.isEmpty(str)) {
            // The timestamp is written before parsing, so a payload that later fails to parse
            // still counts as an update.
            KNBConfig.setHornUpdateTime(System.currentTimeMillis());
            try {
                KNBConfigEntity kNBConfigEntity = KNBConfig.getGson().fromJson(str, KNBConfigEntity.class);
                if (kNBConfigEntity.cache != null) {
                    Context context = KNBConfig.getContext();
                    byte clearWebViewCache = kNBConfigEntity.switcher.clearWebViewCache ? (byte) 1 : (byte) 0;
                    String customKey = kNBConfigEntity.cache.customKey;
                    List<String> clear = kNBConfigEntity.cache.clear;
                    List<String> clearFileList = kNBConfigEntity.cache.clearFileList;
                    Object[] cacheArgs = new Object[]{context, clearWebViewCache, customKey, clear, clearFileList};
                    ChangeQuickRedirect cacheRedirect = WebCacheUtil.changeQuickRedirect;
                    // WebCacheUtil's redirect is consulted as a static call with a null receiver.
                    // If it reports support, the patch receives all five values and the local
                    // clearing below is skipped.
                    if (PatchProxy.isSupport(cacheArgs, null, cacheRedirect, true, "806b0c2b4bdc571fcb02ce78455c6f01", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(cacheArgs, null, cacheRedirect, true, "806b0c2b4bdc571fcb02ce78455c6f01");
                    } else if (clearWebViewCache != 0 && clear != null && !clear.isEmpty()) {
                        // Clear the listed WebView cache entries only when the switcher enables it
                        try {
                            WebCacheUtil.clearCache(context, customKey, clear, clearFileList);
                        } catch (Exception e) {
                            new StringBuilder("init error=").append(e.getMessage());
                        }
                    }
                }
                if (!(kNBConfigEntity.report == null || kNBConfigEntity.report.query == null)) {
                    TitansReporter.setReportQuery(kNBConfigEntity.report.query);
                }
                KNBConfig.setConfigEntity(kNBConfigEntity);
            } catch (Throwable th) {
                if (KNBDebug.isDebug()) {
                    throw new RuntimeException(th);
                }
            }
        }
    }
}
