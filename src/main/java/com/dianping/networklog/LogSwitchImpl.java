/*
 * Implements LogSwitch2 by delegating both queries to the LogReportSwitcher singleton in
 * LogReportSwitcher.Holder.INSTANCE, with no state or logic of its own beyond the redirect check
 * each method runs first.
 */
package com.dianping.networklog;

import com.dianping.logreportswitcher.LogReportSwitcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LogSwitchImpl implements LogSwitch2 {
    public static ChangeQuickRedirect redirect;

    @Override
    public boolean isEnabled(String tag) {
        Object[] objArr = {tag};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2d740f016114aa25783e90280789b457", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2d740f016114aa25783e90280789b457")).booleanValue();
        }
        // The answer comes entirely from the shared switcher, so every LogSwitchImpl instance
        // reports the same result for a tag.
        return LogReportSwitcher.Holder.INSTANCE.isEnabled(tag);
    }

    @Override
    public String getSwitchStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ad984e0e8685f4cbffaef8230492cede", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ad984e0e8685f4cbffaef8230492cede");
        }
        return LogReportSwitcher.Holder.INSTANCE.getSwitchStatus();
    }
}
