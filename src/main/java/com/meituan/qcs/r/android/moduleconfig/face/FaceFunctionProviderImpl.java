/*
 * Supplies the face module with three values: a sound resource id resolved through
 * DynamicSoundManager, the shared executor, and the front-end URL from RocConstants. Each call
 * reads its source again, and nothing is cached in this class.
 */
package com.meituan.qcs.r.android.moduleconfig.face;

import com.meituan.qcs.android.voice.dynamic.DynamicSoundManager;
import com.meituan.qcs.roc.android.RocConstants;
import com.meituan.qcs.r.module.face.api.IFaceFunctionProvider;
import com.meituan.qcs.r.module.toolkit.ThreadPool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;

public class FaceFunctionProviderImpl implements IFaceFunctionProvider {
    /**
     * Lets PatchProxy take over a method call when a redirect is installed for it; otherwise the
     * method body runs.
     */
    public static ChangeQuickRedirect changeRedirect;

    @Override
    public final int getFaceConfigValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "11b0a6270c3d5c270cbf544930ae60a9", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "11b0a6270c3d5c270cbf544930ae60a9")).intValue();
        }
        // The face module gets whatever id DynamicSoundManager returns for key "00018" with 407
        // passed as the second argument; the value is not stored here.
        return DynamicSoundManager.getInstance().getSoundResId("00018", 407);
    }

    @Override
    public final ExecutorService getExecutor() {
        // Returns the shared pool rather than creating one, so tasks here run alongside every
        // other user of ThreadPool.defaultExecutor.
        return ThreadPool.defaultExecutor;
    }

    @Override
    public final String getFaceServiceUrl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e95d6f59ca8701484a93084af5c2067e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e95d6f59ca8701484a93084af5c2067e");
        }
        // Same URL source as QcsrFlutterHookImpl.baseUrl, so both point at one front-end address.
        return RocConstants.H5Urls.getFeUrl();
    }
}
