/*
 * Driver login screen built on BasePassPortLoginActivity; its constructor resolves the web view
 * service, the main activity router and the Action config through ServiceLocator and creates its
 * own AuthNetworkClient. On a business login success it stores the user's token and starts the
 * main activity, while startWebPage opens mWebUrl through the web view service instead. Both
 * success paths then report an event with the phone value and error code 0. onStart and onStop
 * take server-synced timestamps and report them as a page duration. Static helpers launch or build
 * intents through the base class, passing this class.
 */
package com.meituan.qcs.r.module.login.ui;

import android.content.Context;
import android.content.Intent;

import com.meituan.android.time.ServerTimeSync;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.login.config.Action;
import com.meituan.qcs.r.module.login.network.AuthNetworkClient;
import com.meituan.qcs.r.module.login.passport.ui.BasePassPortLoginActivity;
import com.meituan.qcs.r.module.toolkit.statics.PageStatics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class DriverLoginActivity extends BasePassPortLoginActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int DEFAULT_FLAG = 0;
    private static final String TAG = "DriverLoginActivity";
    /**
     * Created in the constructor, so it is never null; it holds the token and supplies the web
     * login observable.
     */
    private AuthNetworkClient authManager;
    private long endTime;
    private Action loginConfig;
    /**
     * ServiceLocator may give null; routeToHomepage checks for it and only logs in that case.
     */
    private IMainActivityRouter mainActivityRouter;
    /**
     * Set in every onStart and read in the next onStop.
     */
    private long startTime;
    /**
     * May be null; startWebPage logs instead of opening the page when it is.
     */
    private IWebViewService webViewService;

    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onBackPressed();
    }

    /**
     * The token is stored on authManager before navigating, so the homepage starts with it already
     * set; user must not be null.
     */
    public void businessLoginSuccess(User user, boolean z, String str) {
        // The boolean is packed into the argument array as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{user, Byte.valueOf(z ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user, Byte.valueOf(z ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, "");
        } else {
            this.authManager.setToken(user.id, user.token, user.mobile);
            routeToHomepage(user.mobile);
        }
    }

    public void businessLoginFail(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "");
        } else {
            // A failure is only logged; no navigation or event report happens here.
            CarrierLogger.log(TAG, "businessLoginFail", str);
        }
    }

    public void startWebPage(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "");
            return;
        }
        // The URL is tested first, so when both are missing only the empty-URL message is logged.
        if (mWebUrl == null || this.webViewService == null) {
            if (mWebUrl == null) {
                Logger.log(TAG, "loginSuccess,but webUrl is empty");
            } else {
                Logger.log(TAG, "loginSuccess,but webViewActivityService is null");
            }
        } else {
            this.webViewService.openWebView(this, mWebUrl);
            Logger.log(TAG, "loginSuccess,route to web,weburl is:" + mWebUrl);
        }
        // Reported with code 0 whether or not the page was opened; str goes under the "phone" key.
        reportLoginError(str, 0);
    }

    public Observable<String> getTokenObservable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        // Hands out authManager's web login observable without subscribing to it.
        return this.authManager.webLoginObservable();
    }

    public DriverLoginActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Resolved once when the activity object is instantiated, before any lifecycle callback
        // runs.
        this.webViewService = ServiceLocator.getService(IWebViewService.class);
        this.mainActivityRouter = ServiceLocator.getService(IMainActivityRouter.class);
        this.authManager = new AuthNetworkClient();
        this.loginConfig = ServiceLocator.getService(Action.class);
    }

    private void routeToHomepage(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "");
            return;
        }
        // With no router the user stays on this screen, though the event below is still reported.
        if (this.mainActivityRouter != null) {
            startActivity(this.mainActivityRouter.getMainActivityIntent(this));
            Logger.log(TAG, "loginSuccess,route to homepage");
        } else {
            Logger.log(TAG, "loginSuccess,but mainActivityRouter is null");
        }
        // Same report as startWebPage: the mobile number under "phone" and error code 0.
        reportLoginError(str, 0);
    }

    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onStart();
        // Server-synced time keeps the reported times comparable with server clocks.
        this.startTime = ServerTimeSync.currentTimeMillis();
    }

    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onStop();
        this.endTime = ServerTimeSync.currentTimeMillis();
        // Reported on every stop; e.g. onStart at 1000 and onStop at 4000 send start_time 1000 and
        // end_time 4000, leaving the difference to the receiver.
        reportDuration(this.startTime, this.endTime);
    }

    private void reportDuration(long j, long j2) {
        if (PatchProxy.isSupport(new Object[]{new Long(j), new Long(j2)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j), new Long(j2)}, this, changeQuickRedirect, false, "");
            return;
        }
        Map hashMap = new HashMap();
        hashMap.put("start_time", Long.valueOf(j));
        hashMap.put("end_time", Long.valueOf(j2));
        PageStatics.reportPageDuration(this, "", "", hashMap);
    }

    private void reportLoginError(String str, int i) {
        if (PatchProxy.isSupport(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, "");
            return;
        }
        Map hashMap = new HashMap();
        // The phone may be null when the user object had no mobile number.
        hashMap.put("phone", str);
        hashMap.put("error_code", Integer.valueOf(i));
        PageStatics.reportEvent(this, "", "", hashMap);
    }

    public static void start(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, str}, null, changeQuickRedirect, true, "");
        } else {
            // Passes the given URL to the base class show helper.
            show(context, str, DriverLoginActivity.class);
        }
    }

    public static void startWithoutUrl(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "");
        } else {
            // Passes null as the URL.
            show(context, null, DriverLoginActivity.class);
        }
    }

    public static void startFromWeb(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, str}, null, changeQuickRedirect, true, "");
        } else {
            // Uses the base class's web entry helper instead of show.
            showFromWeb(context, str, DriverLoginActivity.class);
        }
    }

    public static Intent newIntent(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "");
        }
        // Builds the intent without starting it, leaving launch to the caller.
        return getIntent(context, DriverLoginActivity.class);
    }
}
