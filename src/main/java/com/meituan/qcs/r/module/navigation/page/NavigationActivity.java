/*
 * Runs a navigation screen toward a destination carried in intent extras. The static launchers
 * pack latitude, longitude and an optional POI id and name into an Intent. onCreate builds a
 * NaviBuilder from the shared AppContext, gets a NavigationHost from a NaviAideFactory found
 * through ServiceLocator, and then startNavigationFromIntent reads those extras and starts a
 * session. The activity also acts as the NaviPageHost that supplies layout containers, and it
 * reacts to mode changes (toolbar visibility), map menu events (reporting), arrival (finish) and
 * the running-state stream (page-time reporting through navStartTime). Most methods first ask
 * PatchProxy whether a redirect applies; if one does, it runs in place of the body.
 */
package com.meituan.qcs.r.module.navigation.page;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.android.time.ServerTimeSync;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.NaviEngine;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.ActivityStack;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.ToolbarConfig;
import com.meituan.qcs.r.module.map.menu.api.MapMenuItem;
import com.meituan.qcs.r.navigation.NaviAideFactory;
import com.meituan.qcs.r.navigation.NaviBuilder;
import com.meituan.qcs.r.navigation.NaviLauncher;
import com.meituan.qcs.r.navigation.NaviMapTypeManager;
import com.meituan.qcs.r.navigation.NaviModeEnum;
import com.meituan.qcs.r.navigation.NaviPageHost;
import com.meituan.qcs.r.navigation.NavigationHost;
import com.meituan.qcs.r.navigation.fragment.NaviMapFragment;
import com.meituan.qcs.r.navigation.tools.EmptyNaviSessionListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class NavigationActivity extends BaseActivity implements MapMenuItem.OnClickListener, MapMenuItem.OnVisibilityListener,
        NavigationPage, NavigationHost.NaviModeListener, NaviPageHost {
    /**
     * Redirect checked by every PatchProxy guard in the outer class; the anonymous listener below
     * has its own.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "NavigationActivity";
    /**
     * These four extra keys are shared by the launchers, startNavigationFromIntent and
     * onNewIntent, so renaming one on only one side silently drops that value.
     */
    private static final String KEY_DESTINATION_LAT = "destination_lat";
    private static final String KEY_DESTINATION_LON = "destination_lon";
    private static final String KEY_DESTINATION_POI_ID = "destination_poi_id";
    private static final String KEY_DESTINATION_NAME = "destination_name";
    /**
     * Attached in onCreate and detached in onDestroy; it receives the page-time report and resets
     * its page name on each onStart.
     */
    NaviPageReporter pageTracker;
    /**
     * Subscription to the naviCore running-state stream, assigned in startNavigationFromIntent and
     * unsubscribed in onDestroy if still active.
     */
    private Subscription subscription;
    /**
     * Stays null when onCreate leaves early because the factory service is missing, which is why
     * the later uses check it for null.
     */
    private NavigationHost naviAide;
    @NonNull
    private AppContext naviConfig;
    @NonNull
    private NaviPageReporter menuReporter;
    private NaviEngine naviMapView;
    private View toolbar;
    /**
     * Set to -1 when no running interval is open; onPageStateChanged sets it to server time when
     * navigation starts running.
     */
    long navStartTime;

    /**
     * Creates both reporters and sets the -1 sentinel, and reads the AppContext the manager holds
     * at construction time, before onCreate runs.
     */
    public NavigationActivity() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "34c6a32ceeb8856cdeedc24e663496e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "34c6a32ceeb8856cdeedc24e663496e0");
            return;
        }
        this.pageTracker = new NaviPageReporter();
        this.navStartTime = -1L;
        this.naviConfig = NavigationPageManager.getInstance().getAppContext();
        this.menuReporter = new NaviPageReporter();
    }

    /**
     * Builds the launch Intent without starting it. A null or empty poiId or name is left out, so
     * the reader later gets null from getStringExtra.
     */
    public static Intent createIntent(Context context, double destinationLat, double destinationLon,
                                      @Nullable String poiId, @Nullable String name) {
        Object[] objArr = {context, destinationLat, destinationLon, poiId, name};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "972dbc1045d7967ff8464c27762df7d1", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "972dbc1045d7967ff8464c27762df7d1");
        }
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra(KEY_DESTINATION_LAT, destinationLat);
        intent.putExtra(KEY_DESTINATION_LON, destinationLon);
        if (!TextUtils.isEmpty(poiId)) {
            intent.putExtra(KEY_DESTINATION_POI_ID, poiId);
        }
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(KEY_DESTINATION_NAME, name);
        }
        // Android needs NEW_TASK to start an activity from a non-Activity context; CLEAR_TOP also
        // removes any activities above an existing instance of this one in that task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * Packs the same extras and flags as createIntent and starts the activity at once.
     */
    public static void start(Context context, double destinationLat, double destinationLon,
                             @Nullable String poiId, @Nullable String name) {
        Object[] objArr = {context, destinationLat, destinationLon, poiId, name};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4be9234ac824017e303e6e2dccd44cdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4be9234ac824017e303e6e2dccd44cdb");
            return;
        }
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra(KEY_DESTINATION_LAT, destinationLat);
        intent.putExtra(KEY_DESTINATION_LON, destinationLon);
        if (!TextUtils.isEmpty(poiId)) {
            intent.putExtra(KEY_DESTINATION_POI_ID, poiId);
        }
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(KEY_DESTINATION_NAME, name);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Needs no task flags because the caller is always an Activity; the result it gets back is the
     * RESULT_OK set in finish.
     */
    public static void startForResult(int requestCode, @NonNull Activity activity, double destinationLat,
                            double destinationLon, @Nullable String poiId, @Nullable String name) {
        Object[] objArr = {requestCode, activity, destinationLat, destinationLon, poiId, name};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f0372bb7cd61e7481f2f59ae88a5ea84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f0372bb7cd61e7481f2f59ae88a5ea84");
            return;
        }
        Intent intent = new Intent(activity, NavigationActivity.class);
        intent.putExtra(KEY_DESTINATION_LAT, destinationLat);
        intent.putExtra(KEY_DESTINATION_LON, destinationLon);
        if (!TextUtils.isEmpty(poiId)) {
            intent.putExtra(KEY_DESTINATION_POI_ID, poiId);
        }
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(KEY_DESTINATION_NAME, name);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The order matters here: the layout must be set before any findViewById, toolbar must be
     * found before onModeChanged uses it, and naviAide must exist before
     * startNavigationFromIntent, which finishes the page if it is null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4b144971afc3fe50d7f5c7c4bd60085a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4b144971afc3fe50d7f5c7c4bd60085a");
            return;
        }
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "onCreate ==============");
        setContentView(R.layout.activity_navigation);
        // The tracker is attached and the page is pushed on ActivityStack before the service
        // check, so both have already happened even when the method returns early.
        this.pageTracker.attach(this);
        ActivityStack.getInstance().add(this);
        keepScreenOn();
        this.toolbar = findViewById(R.id.toolbar);
        NaviAideFactory helper = ServiceLocator.getService(NaviAideFactory.class);
        // With no factory the activity finishes and naviAide stays null; onDestroy copes with this
        // through its null checks.
        if (helper == null) {
            Logger.e(TAG, "load service error");
            finish();
            return;
        }
        // The fragment must be declared in activity_navigation under navi_map_fragment; the cast
        // and the getNaviView call assume it is present.
        NaviMapFragment mapFragment = (NaviMapFragment) getSupportFragmentManager().findFragmentById(R.id.navi_map_fragment);
        this.naviMapView = mapFragment.getNaviView();
        this.naviAide = helper.create(this, buildNaviConfig());
        // Sets the toolbar for the starting mode once, with no old mode, before the listener is
        // registered, so the first state is not missed.
        onModeChanged(null, this.naviAide.getNaviMode());
        this.naviAide.addModeListener(this);
        startNavigationFromIntent();
        // Logs the map strategy through the tracker's own PatchProxy guard: a JSON extra with
        // source 5 and the current map type, for example {"source":5,"mapTypeID":2} when the
        // manager reports type 2.
        NaviPageReporter pageTracker = this.pageTracker;
        int mapTypeId = NaviMapTypeManager.getInstance().getMapType();
        Object[] objArr2 = {Integer.valueOf(mapTypeId), 5};
        if (PatchProxy.isSupport(objArr2, pageTracker, NaviPageReporter.patchRedirect, false, "e0e6fb9e4de00b644606430312a4b6e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, pageTracker, NaviPageReporter.patchRedirect, false, "e0e6fb9e4de00b644606430312a4b6e8");
        } else {
            JSONObject extra = new JSONObject();
            try {
                extra.put("source", 5);
                extra.put("mapTypeID", mapTypeId);
            } catch (JSONException unused) {
            }
            CarrierLogger.log("QCSCommonNav", "mapStrategy", extra.toString(), true);
        }
        // Set last so the manager only points at a page that finished setup; onDestroy clears it.
        NavigationPageManager.getInstance().currentPage = this;
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "095bfbef406687e0284607f75c4c0d39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "095bfbef406687e0284607f75c4c0d39");
            return;
        }
        super.onStart();
        // Runs every time the page becomes visible again, not only after onCreate.
        this.pageTracker.resetPageName(this);
    }

    /**
     * Copies the route, guide, camera, map and voice settings from naviConfig into a fresh
     * builder. Registering this activity as both menu listeners is what routes onClick and
     * onVisibilityChanged here.
     */
    private NaviBuilder buildNaviConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cf48296bcbe2f07997bf15b4bed2f2fa", 4611686018427387904L)) {
            return (NaviBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cf48296bcbe2f07997bf15b4bed2f2fa");
        }
        NaviBuilder naviBuilder = new NaviBuilder();
        naviBuilder.naviOptions.set(this.naviConfig.getRouteConfig());
        naviBuilder.naviOptions.set(this.naviConfig.getGuideConfig());
        naviBuilder.naviOptions.set(this.naviConfig.getCameraConfig());
        naviBuilder.mapOptions.set(this.naviConfig.getMapConfig());
        naviBuilder.mapOptions.set(0.8199999928474426);
        naviBuilder.voiceOptions.setVoiceConfig(this.naviConfig.getVoiceConfig());
        naviBuilder.voiceOptions.setTtsPlayer(this.naviConfig.getTtsPlayer());
        naviBuilder.voiceOptions.setVoiceCallback(this.naviConfig.getVoiceCallback());
        naviBuilder.menuOptions.addListener((MapMenuItem.OnClickListener) this);
        naviBuilder.menuOptions.addListener((MapMenuItem.OnVisibilityListener) this);
        return naviBuilder;
    }

    /**
     * Called from onCreate and from onNewIntent after setIntent, so it always reads the current
     * intent. It either finishes the page or starts a session, adds the arrival listener and
     * subscribes to the running state.
     */
    private void startNavigationFromIntent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "659b9cd7d2ed2f8c512b6fd8d139a62c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "659b9cd7d2ed2f8c512b6fd8d139a62c");
        } else if (getIntent() == null || this.naviAide == null) {
            Logger.e(TAG, "invalid intent or naviAide");
            finish();
        } else {
            double destinationLat = getIntent().getDoubleExtra(KEY_DESTINATION_LAT, 0.0d);
            double destinationLon = getIntent().getDoubleExtra(KEY_DESTINATION_LON, 0.0d);
            // getDoubleExtra returns 0.0 when a key is absent, so a coordinate of exactly 0 counts
            // as missing. For example, lat 39.9 with no lon extra gives lon 0.0, and the page
            // finishes.
            if (destinationLat == 0.0d || destinationLon == 0.0d) {
                Logger.e(TAG, "invalid lat or lng");
                finish();
                return;
            }
            LatLng latLng = new LatLng(destinationLat, destinationLon);
            NaviLauncher.LaunchParams launchParams = new NaviLauncher.LaunchParams();
            // The session is prepared with autoStart false, with no description or scene, and with
            // a POI id and name that may be null when the launcher left them out.
            launchParams.destination(latLng).description((CharSequence) null).scene((NaviScene) null).autoStart(false)
                    .poiId(getIntent().getStringExtra(KEY_DESTINATION_POI_ID))
                    .poiName(getIntent().getStringExtra(KEY_DESTINATION_NAME));
            this.naviAide.startNavigation(launchParams.build());
            // Only arrival is overridden; every other session event falls back to the empty base
            // listener.
            this.naviAide.addEventListener(new EmptyNaviSessionListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onArrivedDestination() {
                    Object[] objArr2 = new Object[0];
                    if (PatchProxy.isSupport(objArr2, this, patchRedirect, false, "a324e648126dc8e77c9b305cb485fd79", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, patchRedirect, false, "a324e648126dc8e77c9b305cb485fd79");
                        return;
                    }
                    // A positive navStartTime means a running interval is open, so it is reported
                    // up to the arrival time and reset to -1 before the page finishes with
                    // RESULT_OK.
                    if (NavigationActivity.this.navStartTime > 0L) {
                        NavigationActivity.this.pageTracker.reportPageTime(NavigationActivity.this.navStartTime, ServerTimeSync.currentTimeMillis());
                        NavigationActivity.this.navStartTime = -1L;
                    }
                    NavigationActivity.this.finish();
                }
            });
            // Each running-state emission is delivered to onPageStateChanged through the method
            // reference.
            this.subscription = this.naviAide.getNaviCore().observeNaviRunning().subscribe(this::onPageStateChanged);
        }
    }

    /**
     * true opens an interval at server time; false reports from navStartTime to now and resets it
     * to -1. For example, true at 1000 and then false at 61000 gives reportPageTime(1000, 61000).
     * isShown is unboxed, so it must not be null.
     */
    public final void onPageStateChanged(Boolean isShown) {
        Object[] objArr = {isShown};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "57ec83f994c1b18a19565c7ee4d69a0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "57ec83f994c1b18a19565c7ee4d69a0b");
        } else if (isShown.booleanValue()) {
            this.navStartTime = ServerTimeSync.currentTimeMillis();
        } else {
            this.pageTracker.reportPageTime(this.navStartTime, ServerTimeSync.currentTimeMillis());
            this.navStartTime = -1L;
        }
    }

    @Override
    public final void configureToolbar(ToolbarConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7eb6f2070de9b2274f8f5653331fdd70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7eb6f2070de9b2274f8f5653331fdd70");
            return;
        }
        // The toolbar has no back button and shows the app name as its title.
        config.setBackEnabled(false).setTitle(R.string.app_name);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "54268cab912f3201909687c64416f976", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "54268cab912f3201909687c64416f976");
            return;
        }
        super.onNewIntent(intent);
        Logger.i(TAG, "onNewIntent ==============" + intent);
        // Only an intent that carries both coordinate keys restarts navigation; any other new
        // intent is logged and leaves the current session running.
        if (intent != null && intent.hasExtra(KEY_DESTINATION_LAT) && intent.hasExtra(KEY_DESTINATION_LON)) {
            if (this.naviAide != null) {
                // The current session is destroyed before the intent is swapped, so
                // startNavigationFromIntent reads the new extras through getIntent.
                this.naviAide.destroy();
            }
            setIntent(intent);
            startNavigationFromIntent();
        }
    }

    @Override
    public final void stopNavigation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0bc111d8dd9e2b3270d7d88fa4195c08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0bc111d8dd9e2b3270d7d88fa4195c08");
        } else if (this.naviAide != null) {
            this.naviAide.destroy();
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a89b188148f38eae2c60b7a41fd0fe71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a89b188148f38eae2c60b7a41fd0fe71");
            return;
        }
        Logger.i(TAG, "onDestroy ==============");
        // The mode listener is removed before teardown, and the stop message is spoken through the
        // same TTS player that was passed to the builder.
        if (this.naviAide != null) {
            this.naviAide.removeModeListener(this);
            this.naviAide.getSession().broadcast(getString(R.string.navigation_stop_navi), this.naviConfig.getTtsPlayer());
        }
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
        super.onDestroy();
        this.pageTracker.detach();
        // Cleared after super.onDestroy so the manager no longer refers to this page.
        NavigationPageManager.getInstance().currentPage = null;
    }

    private void keepScreenOn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c81954080d1b430d2a8aeb878f034031", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c81954080d1b430d2a8aeb878f034031");
        } else {
            // The screen stays on only while this window is shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @NonNull
    @Override // com.meituan.qcs.r.navigation.NaviPageHost
    public final FrameLayout getCardContainer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0e992b31720c5e7988cb6b7bb86945ba", 4611686018427387904L)) {
            return (FrameLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0e992b31720c5e7988cb6b7bb86945ba");
        }
        return (FrameLayout) findViewById(R.id.card_container);
    }

    @NonNull
    @Override // com.meituan.qcs.r.navigation.NaviPageHost
    public final FrameLayout getMenuContainer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "157758b8fd8762ae6e8605dd51c03c8a", 4611686018427387904L)) {
            return (FrameLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "157758b8fd8762ae6e8605dd51c03c8a");
        }
        return (FrameLayout) findViewById(R.id.menu_container);
    }

    @NonNull
    @Override // com.meituan.qcs.r.navigation.NaviPageHost
    public final ImageView getLaneView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e23405ec0c176ddccf82b4e5f5877311", 4611686018427387904L)) {
            return (ImageView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e23405ec0c176ddccf82b4e5f5877311");
        }
        return (ImageView) findViewById(R.id.lane_container);
    }

    @NonNull
    @Override // com.meituan.qcs.r.navigation.NaviPageHost
    public final FrameLayout getRetryContainer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dc62903b7eb68b41777426c5e1f87d2c", 4611686018427387904L)) {
            return (FrameLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dc62903b7eb68b41777426c5e1f87d2c");
        }
        return (FrameLayout) findViewById(R.id.retry_container);
    }

    @NonNull
    @Override // com.meituan.qcs.r.navigation.NaviPageHost
    public final View getMapRect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a534d51d52390e56b7ae908fa509d85e", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a534d51d52390e56b7ae908fa509d85e");
        }
        return findViewById(R.id.map_rect);
    }

    @NonNull
    @Override // com.meituan.qcs.r.navigation.NaviPageHost
    public final NaviEngine getNaviView() {
        // Null until onCreate reads it from the map fragment.
        return this.naviMapView;
    }

    @Override // com.meituan.qcs.r.navigation.NaviPageHost
    @NonNull
    public final LifecycleOwner getLifecycleOwner() {
        // The activity itself serves as the lifecycle owner that the navigation host observes.
        return this;
    }

    @Nullable
    @Override // com.meituan.qcs.r.navigation.NaviPageHost
    public final Activity getHostActivity() {
        return this;
    }

    @Override // com.meituan.qcs.r.navigation.NavigationHost.NaviModeListener
    public final void onModeChanged(@Nullable NaviModeEnum oldNaviMode, @NonNull NaviModeEnum newNaviMode) {
        Object[] objArr = {oldNaviMode, newNaviMode};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9b3f6d5974e47ee655bf634018e7bf13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9b3f6d5974e47ee655bf634018e7bf13");
        } else if (newNaviMode == NaviModeEnum.Professional) {
            this.toolbar.setVisibility(View.GONE);
        } else {
            this.toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.meituan.qcs.r.module.map.menu.api.MapMenuItem.OnClickListener
    public final void onClick(int mid, @NonNull MapMenuItem item) {
        Object[] objArr = {Integer.valueOf(mid), item};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ce96e3ea9a94447cb5f2aec7fc47b105", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ce96e3ea9a94447cb5f2aec7fc47b105");
            return;
        }
        if (mid == 7) {
            boolean isMapRotateChecked = this.naviMapView != null && this.naviMapView.getNaviViewSetting() != null && this.naviMapView.getNaviViewSetting().isMapRotateEnabled();
            NaviModeEnum currentNaviMode = this.naviAide != null ? this.naviAide.getNaviMode() : NaviModeEnum.Empty;
            this.menuReporter.reportMenuClick(item.isEnabled(), isMapRotateChecked, currentNaviMode);
        }
        Logger.i(TAG, "on map menu clicked:" + mid + " enable:" + item.isEnabled());
    }

    @Override // com.meituan.qcs.r.module.map.menu.api.MapMenuItem.OnVisibilityListener
    public final void onVisibilityChanged(int mid, @NonNull MapMenuItem item, boolean visible, boolean highlighted) {
        // The booleans are boxed as 1 or 0 bytes to fill the guard's argument array.
        Object[] objArr = {Integer.valueOf(mid), item, Byte.valueOf(visible ? (byte) 1 : (byte) 0), Byte.valueOf(highlighted ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dff0053e3a0bc984923bf3a8744e5e58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dff0053e3a0bc984923bf3a8744e5e58");
        } else if (mid == 7 && visible) {
            boolean isMapRotateChecked = this.naviMapView != null && this.naviMapView.getNaviViewSetting() != null && this.naviMapView.getNaviViewSetting().isMapRotateEnabled();
            NaviModeEnum currentNaviMode = this.naviAide != null ? this.naviAide.getNaviMode() : NaviModeEnum.Empty;
            this.menuReporter.reportMenuShow(item.isEnabled(), isMapRotateChecked, currentNaviMode);
            Logger.i(TAG, "reportElevatedShow: stateOn: " + highlighted);
        }
    }

    @Override // android.app.Activity
    public void finish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1a43df5abcc2eba935ea19c46ec7206b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1a43df5abcc2eba935ea19c46ec7206b");
            return;
        }
        // RESULT_OK is set on every finish, including the early exits for a missing service or
        // invalid coordinates, so a startForResult caller cannot tell these cases apart by the
        // result code.
        setResult(-1);
        super.finish();
    }
}
