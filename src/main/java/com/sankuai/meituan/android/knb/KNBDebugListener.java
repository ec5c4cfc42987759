/*
 * Supplies a debug-panel listener whose value lookup returns KNBConfig's debug info string, while
 * its event hook has no local behaviour. Each method first offers its arguments to PatchProxy and
 * returns early when a supported redirect takes the call.
 */
package com.sankuai.meituan.android.knb;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.debug.panel.DebugEvent;
import com.sankuai.meituan.android.knb.debug.panel.DebugListener;

public final class KNBDebugListener implements DebugListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onEvent(int i, DebugEvent debugEvent) {
        Object[] objArr = new Object[]{Integer.valueOf(i), debugEvent};
        ChangeQuickRedirect changeQuickRedirect = KNBDebugListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9e6f861d25355d4a25a12fbefc070e1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9e6f861d25355d4a25a12fbefc070e1e");
            return;
        }
    }

    @Override
    public final String getValue(int i) {
        Object[] objArr = new Object[]{Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = KNBDebugListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "868f48a43e4699a31d0fc48cb4454208", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "868f48a43e4699a31d0fc48cb4454208");
        }
        return KNBConfig.getDebugInfo();
    }
}
