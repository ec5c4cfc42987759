/*
 * A full-screen page that shows a newly assigned order, with AssignOrderFragment for the order
 * details and a map that previews the way to the order's start point. show and createIntent pack
 * the order into the launch intent, and onCreate reads it back, adds the fragment on first
 * creation and calls setupNavigation. setupNavigation either only locks the map on the start point
 * or, when the navigator is available and the last location is accurate enough, searches a route
 * without auto-start. With a session, this activity listens for its events: a successful search
 * sets the searching flag and animates the navi card, while a stop or an error clears the flag.
 * onDestroy releases the map aide and unregisters the listener.
 */
package com.meituan.qcs.r.neworder.assign;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.NaviEngine;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.navigation.page.api.INavigationRouter;
import com.meituan.qcs.r.module.toolkit.OrderTypeParser;
import com.meituan.qcs.r.module.toolkit.statics.StatisticsHelper;
import com.meituan.qcs.r.navigation.NavigationHost;
import com.meituan.qcs.r.navigation.NaviLauncher;
import com.meituan.qcs.r.navigation.bean.NaviInfo;
import com.meituan.qcs.r.navigation.fragment.NaviMapFragment;
import com.meituan.qcs.r.neworder.R;
import com.meituan.qcs.r.neworder.lbs.OrderNaviAide;
import com.meituan.qcs.r.neworder.report.OrderReporter;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AssignOrderActivity extends BaseActivity implements NavigationHost.NaviEventListener, AssignOrderFragment.AssignOrderListener {
    /**
     * Methods that open by passing their arguments to PatchProxy.isSupport with this field hand
     * the call to a registered patch when one supports it. In that case they skip the rest of
     * their body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key under which createIntent stores the parcelable order and onCreate reads it back.
     */
    private static final String EXTRA_NEW_ORDER = "extra_new_order";
    /**
     * Tag given to AssignOrderFragment when it is added, so that a recreated activity finds it
     * rather than adding a second one.
     */
    private static final String FRAGMENT_TAG_NEW_ORDER = "tag_new_order_fragment";
    private static final String TAG = "AssignOrderActivity";
    @Nullable
    private AcceptableOrder acceptableOrder;
    private FrameLayout naviCard;
    /**
     * The map fragment's navigation view, set in setupNavigation and read again in onSearchSuccess
     * to log the current route id.
     */
    @Nullable
    private NaviEngine naviEngine;
    /**
     * Set only on the pre-navigation path in setupNavigation, which registers this activity as its
     * listener; onDestroy removes it again.
     */
    @Nullable
    private NavigationHost naviSession;
    @Nullable
    private OrderNaviAide orderNaviAide;
    /**
     * Looked up once in the constructor; the lookup may give null, so onCreate checks it before
     * calling prepare.
     */
    @Nullable
    private INavigationRouter orderRouter;
    /**
     * False at start, true after a successful route search, and false again after a stop or a
     * navigation error; read through isSearching.
     */
    boolean searching;

    /**
     * Launches the page through a PendingIntent, and if that has been cancelled, starts the intent
     * directly; a failure of that direct start is only logged. acceptableOrder must not be null,
     * since its orderId is read for the log line.
     */
    public static void show(Context context, AcceptableOrder acceptableOrder) {
        Object[] params = {context, acceptableOrder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "5ca94ecb85086f104f79f546d8af3b0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "5ca94ecb85086f104f79f546d8af3b0b");
            return;
        }
        Intent createIntent = createIntent(context, acceptableOrder);
        try {
            StringBuilder sb = new StringBuilder("try show order ");
            sb.append(acceptableOrder.orderId);
            Logger.i("AssignOrderActivity", sb.toString());
            PendingIntent.getActivity(context, 1, createIntent, 1073741824).send();
        } catch (PendingIntent.CanceledException e) {
            Logger.e("AssignOrderActivity", "show new order failed ", e);
            try {
                context.startActivity(createIntent);
            } catch (Exception fallbackError) {
                Logger.e("AssignOrderActivity", "show new order failed", fallbackError);
            }
        }
    }

    /**
     * NEW_TASK is added only for a non-Activity context, because the platform needs it to start an
     * activity from outside an activity. CLEAR_TOP removes any activities above an existing
     * instance of this page in its task.
     */
    public static Intent createIntent(Context context, AcceptableOrder acceptableOrder) {
        Object[] params = {context, acceptableOrder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "2f246c2280b40d186346f0a124b2c23f", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(params, null, redirect, true, "2f246c2280b40d186346f0a124b2c23f");
        }
        Intent intent = new Intent(context, AssignOrderActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_NEW_ORDER, acceptableOrder);
        return intent;
    }

    public AssignOrderActivity() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "3641d45f868921d83e360d878692f493", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "3641d45f868921d83e360d878692f493");
            return;
        }
        // The router is resolved here, before onCreate, so onCreate can call prepare on it.
        this.searching = false;
        this.orderRouter = ServiceLocator.getService(INavigationRouter.class);
    }

    @Override
    public final void onNaviStopped() {
        // A stopped session ends the searching state.
        this.searching = false;
    }

    public final boolean isSearching() {
        return this.searching;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] params = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "0cbf1a7c343d43dc67104adb63bcfc14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "0cbf1a7c343d43dc67104adb63bcfc14");
            return;
        }
        super.onCreate(bundle);
        Logger.i("AssignOrderActivity", "onCreate===========");
        setContentView(R.layout.activity_assign_order);
        StatisticsHelper.register(this);
        StatisticsHelper.track(this);
        this.acceptableOrder = (AcceptableOrder) getIntent().getParcelableExtra(EXTRA_NEW_ORDER);
        // A null bundle means the first creation, so the fragment is added. After a recreation the
        // fragment manager restores it, and a second replace is avoided. commitAllowingStateLoss
        // lets the transaction go through even if the state was already saved.
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, AssignOrderFragment.newInstance(this.acceptableOrder), FRAGMENT_TAG_NEW_ORDER).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_NEW_ORDER);
        }
        // Found before setupNavigation runs, because OrderNaviAide is given this card.
        this.naviCard = (FrameLayout) findViewById(R.id.neworder_navi_card);
        setupNavigation();
        // The same enter and exit animation pair is used again in onClose.
        overridePendingTransition(R.anim.neworder_anim_enter, R.anim.neworder_anim_exit);
        OrderReporter.reportShowResult("success");
        if (this.orderRouter != null) {
            this.orderRouter.prepare();
        }
    }

    /**
     * Prepares the map for the order. Without an order, or without a navigation engine or map, it
     * returns early and leaves naviSession null, so no navigation callbacks are expected.
     */
    private void setupNavigation() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "ed1272e55070c09398ff4c972529e7fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "ed1272e55070c09398ff4c972529e7fb");
            return;
        }
        if (this.acceptableOrder == null) {
            return;
        }
        NaviMapFragment naviMapFragment = (NaviMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map_assign);
        this.naviEngine = naviMapFragment.getNaviView();
        if (this.naviEngine == null || this.naviEngine.getQcsMap() == null) {
            return;
        }
        // Zoom controls and traffic are turned off only when UiSettings is present.
        if (this.naviEngine.getQcsMap().getUiSettings() != null) {
            this.naviEngine.getQcsMap().getUiSettings().setZoomControlsEnabled(false);
            this.naviEngine.getQcsMap().setTrafficEnabled(false);
        }
        this.orderNaviAide = new OrderNaviAide(naviMapFragment, this.naviEngine, this.naviCard, findViewById(R.id.map_rect));
        // The order's start point serves both as the locked display target and as the route
        // destination.
        LatLng latLng = new LatLng(this.acceptableOrder.startLat, this.acceptableOrder.startLng);
        // Pre-navigation only runs when the navigator is available and the current location is accurate enough
        if (!this.naviEngine.getNavigator().isAvailable() || isLocationInaccurate()) {
            Logger.i("AssignOrderActivity", "no pre-navigation");
            // Fallback path: the aide is created with true and its map only locks onto the start
            // point. No route is searched and no listener is added, so searching stays false.
            NavigationHost naviHost = this.orderNaviAide.createNaviAide(true);
            if (naviHost != null) {
                naviHost.getMapView().getRectMonitor().updateLockData(this.orderNaviAide.buildDisplayOptions(latLng));
                return;
            }
            return;
        }
        Logger.i("AssignOrderActivity", "start pre-navigation");
        // Pre-navigation path: if no session is created for the order, the page keeps the plain
        // map without a locked target.
        this.naviSession = this.orderNaviAide.createOrderNaviAide(this.acceptableOrder);
        if (this.naviSession == null) {
            return;
        }
        this.naviSession.getMapView().getRectMonitor().updateLockData(this.orderNaviAide.buildDisplayOptions(latLng));
        // Registering here makes onSearchSuccess, onNaviStopped and onNaviError drive the
        // searching flag and the card.
        this.naviSession.addEventListener(this);
        // PICK stays in place if reportPhase throws.
        NaviScene naviScene = NaviScene.PICK;
        try {
            naviScene = reportPhase(this.acceptableOrder.orderType);
        } catch (Exception e) {
        }
        NaviLauncher.LaunchParams launchParams = new NaviLauncher.LaunchParams();
        launchParams.destination = latLng;
        launchParams.scene = naviScene;
        // The route is searched but navigation does not start by itself.
        launchParams.autoStart = false;
        launchParams.routeStrategy = this.acceptableOrder.routeStrategy;
        this.naviSession.startNavigation(launchParams.build());
    }

    /**
     * Maps the order type to a navigation scene. A type that OrderTypeParser parses to 0 gives
     * NONE, 1 gives PICK and 2 gives SEND. An empty or null type, or any other parsed value such
     * as 5, falls through to PICK.
     */
    public final NaviScene reportPhase(String type) {
        Object[] params = {type};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "3280d420a6a958e4dec6d585b372d04e", 4611686018427387904L)) {
            return (NaviScene) PatchProxy.accessDispatch(params, this, redirect, false, "3280d420a6a958e4dec6d585b372d04e");
        }
        NaviScene naviScene = NaviScene.PICK;
        if (!TextUtils.isEmpty(type)) {
            switch (OrderTypeParser.parseInt(type)) {
                case 0:
                    return NaviScene.NONE;
                case 1:
                    return NaviScene.PICK;
                case 2:
                    return NaviScene.SEND;
            }
        }
        return naviScene;
    }

    /**
     * Decides whether the last known location is too poor for pre-navigation. That is the case
     * when it is invalid, has no provider, comes from the network provider with accuracy above 30,
     * or comes from GPS with accuracy above 100. For example, a network fix with accuracy 45
     * counts as inaccurate, while a GPS fix with 45 does not. A valid fix from any other named
     * provider is accepted whatever its accuracy.
     */
    private boolean isLocationInaccurate() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "11e534770642fccb0e768f63aa79f12c", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(params, this, redirect, false, "11e534770642fccb0e768f63aa79f12c");
        }
        QcsLocation location = LocationManager2.getInstance().getLastLocation();
        String provider = location.getProvider();
        StringBuilder sb = new StringBuilder("location: ");
        sb.append(location.toString());
        sb.append("provider: ");
        sb.append(provider);
        sb.append(" acc:");
        sb.append(location.getAccuracy());
        Logger.i("AssignOrderActivity", sb.toString());
        return !location.isValid() || TextUtils.isEmpty(provider) || (provider.equalsIgnoreCase("network") && location.getAccuracy() > 30.0f) || (provider.equalsIgnoreCase("gps") && location.getAccuracy() > 100.0f);
    }

    @Override
    public void onDestroy() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "e445217b15b43eaa351fbeff3053776a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "e445217b15b43eaa351fbeff3053776a");
            return;
        }
        // After the superclass call, the aide is released and this listener is detached from the
        // session it joined in setupNavigation.
        super.onDestroy();
        if (this.orderNaviAide != null) {
            this.orderNaviAide.release();
        }
        if (this.naviSession != null) {
            this.naviSession.removeEventListener(this);
        }
        Logger.i("AssignOrderActivity", "onDestroy===========");
    }

    // Back navigation is intentionally ignored on this page.
    @Override
    public void onBackPressed() {
    }

    /**
     * Closing the page from the fragment calls finish, and the transition is overridden right
     * after it so the exit uses the page's animation pair.
     */
    @Override
    public final void onClose() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "5d3fe36d333ab4cf47ef7b1e1115874f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "5d3fe36d333ab4cf47ef7b1e1115874f");
            return;
        }
        finish();
        overridePendingTransition(R.anim.neworder_anim_enter, R.anim.neworder_anim_exit);
    }

    /**
     * Start, arrival, reroute, route update, state code and coded-error events need no reaction on
     * this page.
     */
    @Override
    public final void onNaviStarted() {
    }

    @Override
    public final void onArrivedDestination() {
    }

    @Override
    public final void onRerouted() {
    }

    @Override
    public final void onRouteUpdate(int i, @NonNull NaviInfo naviInfo) {
    }

    /**
     * Marks the search as succeeded and plays the card's entry animation. The route id and order
     * id are only logged, with null or "empty" used when the engine, route or order is missing.
     */
    @Override
    public final void onSearchSuccess(boolean isNewRoute, @NonNull NaviInfo naviInfo) {
        String routeId;
        // The boolean goes to PatchProxy as a byte, 1 for true and 0 for false.
        Object[] params = {Byte.valueOf(isNewRoute ? (byte) 1 : (byte) 0), naviInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "b880f6163889972e578d657f8ca1ea35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "b880f6163889972e578d657f8ca1ea35");
            return;
        }
        // Set before the route lookup, so the flag is true even when no current route is found.
        this.searching = true;
        if (this.naviEngine == null || this.naviEngine.getNavigator().getCurrentRoute() == null) {
            routeId = null;
            Logger.e("AssignOrderActivity", "onSearchSuccess-empty route");
        } else {
            routeId = this.naviEngine.getNavigator().getCurrentRoute().getRouteId();
        }
        AcceptableOrder order = this.acceptableOrder;
        String orderId = order == null ? "empty" : order.orderId;
        Logger.i("AssignOrderActivity", "onSearchSuccess: orderId :" + orderId + " routeId:" + routeId);
        if (this.naviCard != null) {
            this.naviCard.startAnimation(AnimationUtils.loadAnimation(this, R.anim.neworder_navi_card));
        }
    }

    @Override
    public final void onStateCode(int i) {
    }

    @Override
    public final void onErrorWithCode(int i, @NonNull NaviError naviError) {
    }

    @Override
    public final void onNaviError(@NonNull NaviError naviError) {
        Object[] params = {naviError};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "7156ba963ed8b24fdb0333efde8bf88c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "7156ba963ed8b24fdb0333efde8bf88c");
            return;
        }
        // A navigation error ends the searching state, as a stop does.
        this.searching = false;
        if (this.naviCard != null) {
            // The card stops taking layout space after an error.
            this.naviCard.setVisibility(View.GONE);
        }
    }
}
