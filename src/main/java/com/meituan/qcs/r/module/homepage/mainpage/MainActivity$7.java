/*
 * Drawer listener for the main activity that reports drawer visibility to DrawerPageTracker.
 * Opening the drawer records a page view and closing it records the page disappearing, so the two
 * calls pair up for each open and close cycle. Sliding and state changes are not tracked.
 */
package com.meituan.qcs.r.module.homepage.mainpage;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.meituan.qcs.r.module.homepage.drawer.DrawerPageTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainActivity$7 implements DrawerLayout.DrawerListener {
    public static ChangeQuickRedirect redirect;
    public final MainActivity activity;

    public MainActivity$7(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.support.v4.widget.DrawerLayout.DrawerListener
    public void onDrawerOpened(View drawerView) {
        Object[] objArr = {drawerView};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e89ab92e7200ae1a1b4a58ab05cecb11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e89ab92e7200ae1a1b4a58ab05cecb11");
        } else {
            // This fires only once the drawer is fully open, not at the start of a drag.
            DrawerPageTracker.getInstance().pageView();
        }
    }

    @Override // android.support.v4.widget.DrawerLayout.DrawerListener
    public void onDrawerClosed(View drawerView) {
        Object[] objArr = {drawerView};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1fc71bea9a6d1fbf429cc7eff9280091", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1fc71bea9a6d1fbf429cc7eff9280091");
        } else {
            // This fires only once the drawer has fully closed, matching the pageView sent on
            // open.
            DrawerPageTracker.getInstance().pageDisappear();
        }
    }

    /**
     * Left empty, so slide offsets between 0 and 1 produce no tracking.
     */
    @Override // android.support.v4.widget.DrawerLayout.DrawerListener
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    /**
     * Left empty, so idle, dragging and settling transitions are not reported.
     */
    @Override // android.support.v4.widget.DrawerLayout.DrawerListener
    public void onDrawerStateChanged(int newState) {
    }
}
