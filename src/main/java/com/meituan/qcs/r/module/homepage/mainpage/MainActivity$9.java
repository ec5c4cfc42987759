/*
 * Click listener that opens the main activity's side drawer and quiets the rest of the homepage
 * while it is open. It dismisses any booking popup, pauses the workbench, and collapses the
 * provider selector if it is showing.
 */
package com.meituan.qcs.r.module.homepage.mainpage;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.meituan.qcs.r.module.homepage.workbench.WorkbenchManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MainActivity$9 implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    public final MainActivity activity;
    public final DrawerLayout drawerLayout;
    public final View drawerView;

    public MainActivity$9(MainActivity activity, DrawerLayout drawerLayout, View stretchView) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerView = stretchView;
    }

    @Override
    public final void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "78109b847b23b98dd3263fa495b1e79d", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "78109b847b23b98dd3263fa495b1e79d");
            return;
        }
        // The drawer is opened first, and the remaining steps clear whatever would otherwise sit
        // over or beside it.
        this.drawerLayout.openDrawer(this.drawerView);
        // A null popup means none is showing, so nothing is dismissed.
        if (MainActivity.getBookingPopup(this.activity) != null) {
            MainActivity.getBookingPopup(this.activity).dismiss();
        }
        WorkbenchManager.getInstance().pauseWorkbench();
        // The selector is collapsed only when the fragment exists and is not hidden. An absent or
        // hidden fragment is left untouched.
        if (MainActivity.getProviderSelectFragment(this.activity) != null && !MainActivity.getProviderSelectFragment(this.activity).isHidden()) {
            MainActivity.getProviderSelectFragment(this.activity).setExpanded(false);
        }
    }
}
