/*
 * Callback that lets HomepageHelper close the main activity's side drawer. It holds the drawer
 * layout and the drawer view to close, and closeDrawer does nothing when either of them is null.
 */
package com.meituan.qcs.r.module.homepage.mainpage;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.meituan.qcs.r.module.homepage.helper.HomepageHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MainActivity$10 implements HomepageHelper.HomepageCallback {
    public static ChangeQuickRedirect redirect;
    public final MainActivity activity;
    public final DrawerLayout drawerLayout;
    public final View drawerView;

    public MainActivity$10(MainActivity activity, DrawerLayout drawerLayout, View drawerView) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerView = drawerView;
    }

    @Override
    public final void closeDrawer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        // When a patch redirect is installed and reports support for this method,
        // PatchProxy.accessDispatch handles the call and the body is skipped. The same guard
        // recurs in the methods below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6ac3e1f0bc621de243a22b04c394b50b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6ac3e1f0bc621de243a22b04c394b50b");
        } else if (this.drawerLayout != null && this.drawerView != null) {
            this.drawerLayout.closeDrawer(this.drawerView);
        }
    }
}
