/*
 * Runs the splash screen. The constructor pulls the login and main routers, the web view service
 * and the splash life observers from ServiceLocator. onCreate inflates the layout, attaches the
 * presenter and starts the privacy-agreement step through a PreAgreementController that shares
 * this activity's handler. The presenter then drives the screen through the SplashView callbacks
 * here: showing an ad, updating the skip label, opening a web page, going to main or going to
 * login. A SplashHandler turns message 1 into scheduleNext and message 2 into
 * presenter.dispatchNext, and onDestroy clears both before releasing the controller.
 */
package com.meituan.qcs.r.module.splash.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.metrics.MetricsRecorder;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter;
import com.meituan.qcs.r.module.splash.R;
import com.meituan.qcs.r.module.splash.api.ISplashLifeObserver;
import com.meituan.qcs.r.module.splash.prelegal.DelayedAgreementTask;
import com.meituan.qcs.r.module.splash.prelegal.PreAgreementController;
import com.meituan.qcs.r.module.splash.utils.SplashFlags;
import com.meituan.qcs.r.module.splash.utils.SplashLoadMonitor;
import com.meituan.qcs.r.module.toolkit.statics.StatisticsHelper;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Splash 页面，以 {@link #onCreate(Bundle)} 作为业务起始。
 */
public class SplashActivity extends BaseActivity implements SplashContract.SplashView, View.OnClickListener {
    /**
     * Shared by the PatchProxy checks in this class. Each check passes its arguments and a fixed
     * string, and when isSupport answers true the method hands its work to accessDispatch instead
     * of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SplashActivity";
    private static final int MSG_NAVIGATE = 1;
    /**
     * Created in the constructor, so it exists before initViews passes it to the controller. It
     * carries message 1 (scheduleNext) and message 2 (presenter.dispatchNext).
     */
    private Handler handler;
    private TextView skipView;
    private ImageView adImageView;
    private FrameLayout logoContainer;
    @Nullable
    private List<ISplashLifeObserver> lifeObservers;
    @Nullable
    private IMainActivityRouter mainActivityRouter;
    @Nullable
    private IWebViewService webViewService;
    @Nullable
    private ILoginRouter loginRouter;
    /**
     * Read once in the constructor from the privacy-agreed flag. scheduleNext uses it to wait 2000
     * ms before message 2, or 0 ms when it is false, so agreeing later in this activity's life
     * does not change the delay.
     */
    private boolean needsDelay;
    /**
     * Built in the constructor and never replaced, because setPresenter ignores its argument.
     * onCreate attaches this view to it and onDestroy detaches it.
     */
    @NonNull
    private SplashContract.SplashPresenter presenter;
    /**
     * Stays null until initViews runs inside onCreate, which is why onDestroy checks it before
     * releasing it.
     */
    private PreAgreementController preAgreementController;
    /**
     * Taken from the launch extras under "key". When it resolves to an activity in this package,
     * scheduleNext starts it in place of the presenter flow.
     */
    public Intent pendingIntent;

    /**
     * Resolves services and flags before onCreate. Any ServiceLocator lookup may yield null, and
     * each later use of the router, service and observer fields checks for that.
     */
    public SplashActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8d34ac1e132a4054ce8434cc8e96a171", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8d34ac1e132a4054ce8434cc8e96a171");
            return;
        }
        this.handler = new SplashHandler();
        this.presenter = new SplashPresenterImpl();
        this.needsDelay = SplashFlags.isPrivacyAgreed();
        this.loginRouter = ServiceLocator.get(ILoginRouter.class);
        this.webViewService = ServiceLocator.get(IWebViewService.class);
        this.mainActivityRouter = ServiceLocator.get(IMainActivityRouter.class);
        this.lifeObservers = ServiceLocator.getAll(ISplashLifeObserver.class);
        this.pendingIntent = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "46551a10d7604c002fe15f07a5d25e2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "46551a10d7604c002fe15f07a5d25e2c");
            return;
        }
        super.onCreate(savedInstanceState);
        // The agreement flag gates both the create metric and the onSplashCreate notification
        // below.
        boolean openQcsSplash = SplashFlags.isPrivacyAgreed();
        if (openQcsSplash) {
            MetricsRecorder.getInstance().record("qcs_splash_activity_create");
        }
        // Extras are read first, so pendingIntent is set before any path that can reach
        // scheduleNext.
        parseIntentExtras();
        // The layout must be inflated before initViews, because findViewById returns null without
        // it.
        setContentView(R.layout.splash_activity);
        initViews();
        // Attaching after initViews lets presenter callbacks find the ad, skip and logo views
        // already looked up.
        this.presenter.onAttachView(this);
        // Observers hear onSplashCreate only when the list is non-empty and the user has agreed.
        // The other lifecycle callbacks notify them whether or not the user agreed.
        if (!(this.lifeObservers == null || this.lifeObservers.size() <= 0 || !openQcsSplash)) {
            for (ISplashLifeObserver lifeObserver : this.lifeObservers) {
                lifeObserver.onSplashCreate();
            }
        }
        // Starts the agreement step on the controller built in initViews, so this block must stay
        // after initViews. A PatchProxy hit or a missing agreementPresenter ends onCreate here
        // with no agreement work.
        PreAgreementController controller = this.preAgreementController;
        Object[] initArgs = new Object[0];
        ChangeQuickRedirect initRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(initArgs, controller, initRedirect, false, "145920e10878a0f9c3215bb28958f080", 4611686018427387904L)) {
            PatchProxy.accessDispatch(initArgs, controller, initRedirect, false, "145920e10878a0f9c3215bb28958f080");
            return;
        }
        if (controller.agreementPresenter == null) {
            return;
        }
        // Already agreed: the controller proceeds at once with false, and no progress bar is
        // shown.
        if (SplashFlags.isPrivacyAgreed()) {
            CarrierLogger.log("xin an", "getPreAgreements,agreed,init process normal", "");
            Object[] proceedArgs = new Object[0];
            ChangeQuickRedirect proceedRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(proceedArgs, controller, proceedRedirect, false, "470698f986fe455d3b0bc52d4d0ccc9b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(proceedArgs, controller, proceedRedirect, false, "470698f986fe455d3b0bc52d4d0ccc9b");
            } else {
                controller.proceed(false);
            }
        } else {
            Object[] progressArgs = new Object[0];
            ChangeQuickRedirect progressRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(progressArgs, controller, progressRedirect, false, "f7a8956be113412baa4e171280607c9a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(progressArgs, controller, progressRedirect, false, "f7a8956be113412baa4e171280607c9a");
            } else {
                // Not agreed yet: a non-cancelable progress bar is created on first use and reused
                // after that. Any exception from show() is swallowed, so the agreement load still
                // goes ahead.
                if (controller.progressBar == null) {
                    controller.progressBar = new QcsProgressBar(controller.activity);
                    controller.progressBar.setCancelable(false);
                }
                try {
                    controller.progressBar.show();
                } catch (Exception ignored) {
                }
            }
            // With a handler, the agreement load is deferred 300 ms through DelayedAgreementTask.
            // Without one, the pre-agreements are loaded at once.
            if (controller.handler != null) {
                controller.handler.postDelayed(new DelayedAgreementTask(controller), 300L);
            } else {
                controller.agreementPresenter.loadPreAgreements();
            }
        }
    }

    /**
     * Copies the Intent parcelable under "key" into pendingIntent. A missing intent or bundle, or
     * an extra that fails to unparcel or cast (ClassCastException), leaves pendingIntent null.
     */
    private void parseIntentExtras() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0083ea78ac27ec5661ebeff7fd6267ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0083ea78ac27ec5661ebeff7fd6267ba");
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    this.pendingIntent = (Intent) bundle.getParcelable("key");
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void initViews() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5055fe15b15940ae0763528b602d1ff8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5055fe15b15940ae0763528b602d1ff8");
            return;
        }
        this.skipView = (TextView) findViewById(R.id.tv_advertising_skips);
        this.adImageView = (ImageView) findViewById(R.id.iv_advertising);
        this.logoContainer = (FrameLayout) findViewById(R.id.fl_logo_container);
        // The controller gets this activity, the shared handler and the observer list. onDestroy
        // dismisses its progress bar and detaches its presenter.
        this.preAgreementController = new PreAgreementController(this, this.handler, this.lifeObservers);
    }

    @Override
    public void onStart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "eb270d1a09c50e0eb1a785fc1810a3d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "eb270d1a09c50e0eb1a785fc1810a3d6");
            return;
        }
        super.onStart();
        // The page name is reset for statistics only after agreement.
        if (SplashFlags.isPrivacyAgreed()) {
            Statistics.resetPageName(AppUtil.generatePageInfoKey(this), "c_v1arg9gq");
        }
        if (this.lifeObservers != null && this.lifeObservers.size() > 0) {
            for (ISplashLifeObserver lifeObserver : this.lifeObservers) {
                lifeObserver.onSplashStart();
            }
        }
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a025a68cce0a397a45e7368217035eb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a025a68cce0a397a45e7368217035eb3");
            return;
        }
        super.onResume();
        if (SplashFlags.isPrivacyAgreed()) {
            MetricsRecorder.getInstance().record("qcs_splash_activity_resume");
        }
        if (this.lifeObservers != null && this.lifeObservers.size() > 0) {
            for (ISplashLifeObserver lifeObserver : this.lifeObservers) {
                lifeObserver.onSplashResume();
            }
        }
    }

    @Override
    public void onPause() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e05952883a2b471b0dd8e81c890208df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e05952883a2b471b0dd8e81c890208df");
            return;
        }
        super.onPause();
        if (this.lifeObservers != null && this.lifeObservers.size() > 0) {
            for (ISplashLifeObserver lifeObserver : this.lifeObservers) {
                lifeObserver.onSplashPause();
            }
        }
    }

    @Override
    public void onStop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6608dfd39201fcaccce3d07265ed3516", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6608dfd39201fcaccce3d07265ed3516");
            return;
        }
        // Observers are told before super.onStop runs, whereas onStart calls super first and
        // notifies them afterwards.
        if (this.lifeObservers != null && this.lifeObservers.size() > 0) {
            for (ISplashLifeObserver lifeObserver : this.lifeObservers) {
                lifeObserver.onSplashStop();
            }
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Object[] args = {hasFocus ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "30d92cf9ca7d9b2ba06fb30e7c2ec181", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "30d92cf9ca7d9b2ba06fb30e7c2ec181");
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Commits the interactive metric each time the window gains focus while the user has
        // agreed.
        if (hasFocus && SplashFlags.isPrivacyAgreed()) {
            MetricsRecorder.getInstance().record("qcs_interactive").commit();
        }
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "297b2a1678af02f9ccea9337f1262c7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "297b2a1678af02f9ccea9337f1262c7e");
            return;
        }
        // Detaches the presenter first, then drops queued messages 1 and 2, so no pending
        // scheduleNext or dispatchNext runs on the destroyed screen.
        this.presenter.onDetachView(this);
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        if (this.preAgreementController != null) {
            PreAgreementController controller = this.preAgreementController;
            Object[] releaseArgs = new Object[0];
            ChangeQuickRedirect releaseRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(releaseArgs, controller, releaseRedirect, false, "71740301c81181778f5bed4b19697bfb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(releaseArgs, controller, releaseRedirect, false, "71740301c81181778f5bed4b19697bfb");
            } else {
                // Dismisses any progress bar the controller showed, then detaches the controller
                // from its agreement presenter when one exists.
                controller.dismissProgress();
                if (controller.agreementPresenter != null) {
                    controller.agreementPresenter.onDetachView(controller);
                }
            }
        }
        // Stops the fade-in that reportPhase may have started on the ad image.
        if (this.adImageView != null) {
            this.adImageView.clearAnimation();
        }
        if (this.lifeObservers != null && this.lifeObservers.size() > 0) {
            for (ISplashLifeObserver lifeObserver : this.lifeObservers) {
                lifeObserver.onSplashDestroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] args = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f8f2b6dbd432b6d8c1452f20d58e1f26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f8f2b6dbd432b6d8c1452f20d58e1f26");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code openWebView uses, so returning from the ad web page goes to
        // main whatever the result code is.
        if (requestCode == 1) {
            navigateToMain();
        }
    }

    /**
     * 有待跳转的 Intent 时直接跳转，否则延迟交给 presenter 处理下一步。
     */
    private void scheduleNext() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8b4bacac725dd2a3ddbf596c14694faa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8b4bacac725dd2a3ddbf596c14694faa");
            return;
        }
        // Forwards pendingIntent only when it resolves to an activity inside this package.
        // Otherwise the presenter prepares and message 2 is scheduled.
        if (this.pendingIntent != null && resolvesToOwnPackage(this.pendingIntent)) {
            // Clears the four FLAG_GRANT_* URI permission bits, so starting the forwarded intent
            // grants the target no URI access through this activity.
            this.pendingIntent.setFlags(this.pendingIntent.getFlags()
                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            startActivity(this.pendingIntent);
            // Finishing after the forward keeps the splash out of the back stack.
            finish();
            return;
        }
        this.presenter.prepare();
        // For example, with needsDelay true, message 2 and presenter.dispatchNext run 2000 ms
        // after prepare(). With it false, they run on the next handler turn.
        long delay = this.needsDelay ? 2000L : 0L;
        sendDelayedMessage(2, delay);
    }

    /**
     * resolveActivity yields null when nothing matches, which counts as not this package.
     * Otherwise the resolved component's package must equal getPackageName().
     */
    private boolean resolvesToOwnPackage(@NonNull Intent intent) {
        ComponentName component = intent.resolveActivity(getPackageManager());
        return component != null && getPackageName().equals(component.getPackageName());
    }

    /**
     * Reached from message 1 through launchNext, and only delegates to scheduleNext.
     */
    private void startNext() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "796cde6e3c7bb5c172c416c47e41bf2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "796cde6e3c7bb5c172c416c47e41bf2e");
            return;
        }
        scheduleNext();
    }

    @Override
    public final void reportPhase(@NonNull String adImageUrl) {
        Object[] args = {adImageUrl};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "96d4e0ad9edd4823adc620d2ba7803c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "96d4e0ad9edd4823adc620d2ba7803c2");
            return;
        }
        // Picasso loads the image asynchronously, so the view's drawable stays null until the load
        // completes. reportAdLoadResult reads that drawable to pick success or failure.
        Picasso.with(this).load(Uri.parse(adImageUrl)).into(this.adImageView);
        // The logo, ad and skip views are shown together once an ad URL is
        // reported.
        this.logoContainer.setVisibility(View.VISIBLE);
        // The ad image fades from alpha 0 to 1 over 500 ms while the ad and skip views become
        // visible.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500L);
        this.adImageView.setAnimation(alphaAnimation);
        this.adImageView.startAnimation(alphaAnimation);
        this.adImageView.setVisibility(View.VISIBLE);
        this.skipView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showSkipCountdown(int second) {
        Object[] args = {Integer.valueOf(second)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2a230dbae635987694ae78ca67a75291", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2a230dbae635987694ae78ca67a75291");
        } else if (this.skipView != null) {
            // Fills the splash_skip_adv string with the remaining seconds. The update is skipped
            // while skipView is still null.
            this.skipView.setText(getString(R.string.splash_skip_adv, new Object[]{Integer.valueOf(second)}));
        }
    }

    @Override
    public void onClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "86d02e567f61e2c96d5270811c69ffe1", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "86d02e567f61e2c96d5270811c69ffe1");
            return;
        }
        // Only the skip label and the ad image are handled. Clicks on any other view do nothing
        // after the PatchProxy check.
        int viewId = view.getId();
        if (viewId == R.id.tv_advertising_skips) {
            // The ad load result is recorded before leaving the screen, while the ad view still
            // holds whatever drawable it has.
            reportAdLoadResult();
            String pageInfoKey = AppUtil.generatePageInfoKey(this);
            Object[] trackArgs = {pageInfoKey};
            ChangeQuickRedirect trackRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(trackArgs, null, trackRedirect, true, "7fd839e023e5312aadbce4347004b9b3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(trackArgs, null, trackRedirect, true, "7fd839e023e5312aadbce4347004b9b3");
            } else {
                StatisticsHelper.writeModelClick(this, "b_7rknwcpb", "c_v1arg9gq", null);
            }
            navigateToMain();
            return;
        }
        if (viewId == R.id.iv_advertising) {
            String pageInfoKey = AppUtil.generatePageInfoKey(this);
            SplashAdManager adManager = SplashAdManager.getInstance();
            int adId;
            // Uses the ad id of SplashAdManager's current ad, or -1001 when there is none, as the
            // ad_id click parameter.
            if (adManager.currentAd != null) {
                adId = adManager.currentAd.adId;
            } else {
                adId = -1001;
            }
            Object[] trackArgs = {pageInfoKey, Integer.valueOf(adId)};
            ChangeQuickRedirect trackRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(trackArgs, null, trackRedirect, true, "6f503a8bfe40eabb92e9ae000bfd3314", 4611686018427387904L)) {
                PatchProxy.accessDispatch(trackArgs, null, trackRedirect, true, "6f503a8bfe40eabb92e9ae000bfd3314");
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("ad_id", Integer.valueOf(adId));
                StatisticsHelper.writeModelClick(this, "b_il3u21d4", "c_v1arg9gq", params);
            }
            // What an ad click does next is left to the presenter, which may call openWebView.
            this.presenter.onAdClicked();
        }
    }

    @Override
    public final void openWebView(@NonNull String url) {
        Object[] args = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ffbb8123f3f430ddcdd1716d065ecf65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ffbb8123f3f430ddcdd1716d065ecf65");
        } else if (this.webViewService != null) {
            // Request code 1 ties the web page's return to onActivityResult, which then calls
            // navigateToMain. Without the service, only an error is logged and the splash stays
            // open.
            startActivityForResult(this.webViewService.getWebViewIntent(this, url), 1);
        } else {
            Logger.e(TAG, "WebViewActivityService is null.");
        }
    }

    @Override
    public final void navigateToMain() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d53781faba6a4e7dd26dffffc4da03d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d53781faba6a4e7dd26dffffc4da03d6");
            return;
        }
        // The presenter is told before leaving. finish() runs even when no main router was found,
        // so the screen closes either way.
        this.presenter.onNavigateToMain();
        if (this.mainActivityRouter != null) {
            this.mainActivityRouter.startMainActivity(this);
        }
        finish();
    }

    private void sendDelayedMessage(int what, long delay) {
        Object[] args = {Integer.valueOf(what), new Long(delay)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "42a1c225150f35c0fd6fc972dc84fc39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "42a1c225150f35c0fd6fc972dc84fc39");
            return;
        }
        // Keeps at most one queued message per code. For example, sending code 2 with a 2000 ms
        // delay at t=0 and again at t=500 gives a single delivery at t=2500.
        if (this.handler.hasMessages(what)) {
            this.handler.removeMessages(what);
        }
        this.handler.sendEmptyMessageDelayed(what, delay);
    }

    @Override
    public final void isPreAgreementMockLegal() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f68dca2d0f4d03c07c5f20f43add06cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f68dca2d0f4d03c07c5f20f43add06cd");
            return;
        }
        // Same exit as the skip button, without the click tracking: record the ad load result,
        // then go to main.
        reportAdLoadResult();
        navigateToMain();
    }

    private void reportAdLoadResult() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6c64aa96e3d3137cdcaa94a4e414e367", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6c64aa96e3d3137cdcaa94a4e414e367");
            return;
        }
        // Counts as success only when the ad view exists and holds a drawable; otherwise it
        // reports error_load_failed.
        if (this.adImageView == null || this.adImageView.getDrawable() == null) {
            SplashLoadMonitor.getInstance().reportLoadFailure("error_load_failed");
        } else {
            SplashLoadMonitor.getInstance().reportLoadSuccess();
        }
    }

    @Override
    public final void setupToolbar() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ea194fc95bae2dfa453f7eaa473fd9c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ea194fc95bae2dfa453f7eaa473fd9c1");
            return;
        }
        // Opens login through the login router when one was found. A SecurityException from
        // starting it is printed and logged.
        try {
            if (this.loginRouter != null) {
                this.loginRouter.goToLogin((Context) this);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            Logger.e(TAG, "go to login page,security error:" + e.getMessage());
        } finally {
            // The finally block closes the splash whether login started, the router was null or an
            // exception was caught.
            finish();
        }
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
    }

    /**
     * An inner, non-static Handler that holds this activity. Its no-argument constructor binds it
     * to the looper of the thread that constructs the activity.
     */
    @SuppressLint({"HandlerLeak"})
    final class SplashHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        // These mirror the raw codes 1 and 2 used by scheduleNext, onDestroy and handleMessage.
        private static final int MSG_DELAYED_NEXT = 2;
        private static final int MSG_LAUNCH_NEXT = 1;

        private SplashHandler() {
            Object[] args = {SplashActivity.this};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "d093364c47e7f9dd4c5ed3e6d87068b2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "d093364c47e7f9dd4c5ed3e6d87068b2");
            }
        }

        @Override
        public final void handleMessage(Message msg) {
            Object[] args = {msg};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "68d9bc6dffaf9705e158c12299895b03", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "68d9bc6dffaf9705e158c12299895b03");
                return;
            }
            super.handleMessage(msg);
            // Message 1 runs scheduleNext through launchNext, message 2 asks the presenter to
            // dispatch its next step, and other codes are ignored.
            switch (msg.what) {
                case 1:
                    SplashActivity.launchNext(SplashActivity.this);
                    return;
                case 2:
                    SplashActivity.getPresenter(SplashActivity.this).dispatchNext();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Static entry used by SplashHandler to reach the private startNext.
     */
    public static void launchNext(SplashActivity activity) {
        activity.startNext();
    }

    /**
     * Static accessor used by SplashHandler to reach the private presenter field for message 2.
     */
    public static SplashContract.SplashPresenter getPresenter(SplashActivity splashActivity) {
        return splashActivity.presenter;
    }
}
