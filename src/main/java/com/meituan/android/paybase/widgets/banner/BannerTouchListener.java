/*
 * Routes touch events from the banner's ViewPager into BannerView so that auto-scrolling pauses
 * while the user drags and restarts when the finger lifts or the gesture is cancelled. BannerView
 * installs it through createTouchListener, and onTouch hands each event to the static
 * BannerView.handleTouchEvent together with the banner it was created for.
 */
package com.meituan.android.paybase.widgets.banner;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BannerTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The banner whose auto-scroll timer the forwarded events stop and restart.
     */
    private final BannerView bannerView;

    public BannerTouchListener(BannerView bannerView2) {
        this.bannerView = bannerView2;
    }

    /**
     * BannerView.setViewPagerListener calls this factory; without a redirect reported by
     * PatchProxy.isSupport it simply wraps the banner in a new listener.
     */
    public static View.OnTouchListener createTouchListener(BannerView bannerView2) {
        Object[] objArr = {bannerView2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e1e424c9395447e630b264a61480c62e", 4611686018427387904L)) {
            return (View.OnTouchListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e1e424c9395447e630b264a61480c62e");
        }
        return new BannerTouchListener(bannerView2);
    }

    private static View.OnTouchListener newInstance(BannerView bannerView2) {
        Object[] objArr = {bannerView2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "54f3e8a43b61b39abce9d9574677b090", 4611686018427387904L)) {
            return (View.OnTouchListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "54f3e8a43b61b39abce9d9574677b090");
        }
        return new BannerTouchListener(bannerView2);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object[] objArr = {view, motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect, its dispatched Boolean becomes the result and the
        // banner is not consulted.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "05ed160386662c6674cb92a6cf55b0bc", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "05ed160386662c6674cb92a6cf55b0bc")).booleanValue();
        }
        // handleTouchEvent always returns false, so the pager still receives the event and
        // performs the swipe itself.
        return BannerView.handleTouchEvent(this.bannerView, view, motionEvent);
    }
}
